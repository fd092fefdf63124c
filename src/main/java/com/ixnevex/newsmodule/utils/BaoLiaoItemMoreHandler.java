/*
 * Shows a tip-off row's more menu through a SimpleBottomSheetDialog, whose caller-supplied
 * listener handles the chosen entry. showReportDialog lists the report reasons from resources in
 * an ActionSheet. Tapping a reason sends it with the sender's uid to the server through report.
 * The outcome appears as a toast: the server's message on success, a fixed failure text otherwise.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.baoyz.actionsheet.ActionSheet;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.SimpleBottomSheetDialog;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.model.UserInfo;

/**
 * The more menu of a tip-off row (0 block the sender, 1 block the tip-off, 2 report) and the
 * report sheet, whose chosen reason is sent to the server; its answer is shown as a toast.
 */
public class BaoLiaoItemMoreHandler {

    public static void showMoreAction(Context context, SimpleBottomSheetDialog.ItemClickListener listener) {
        SimpleBottomSheetDialog dialog = new SimpleBottomSheetDialog(context,
                context.getResources().getStringArray(R.array.baoliao_more_actions), listener);
        dialog.show();
    }

    /** Asks for the reason to report the sender uid, then reports it. */
    public static void showReportDialog(final Context context, final String uid, FragmentManager fragmentManager) {
        // Final so the listener can map the tapped index back to its reason text; the sheet's
        // buttons come from this same array, so the index stays in range.
        final String[] reasons = context.getResources().getStringArray(R.array.baoliao_report_reasons);
        ActionSheet.createBuilder(context, fragmentManager)
                .setCancelButtonTitle(context.getString(R.string.baoliao_cancel))
                .setOtherButtonTitles(reasons)
                .setListener(new ActionSheet.ActionSheetListener() {
                    // Dismissing or cancelling the sheet sends nothing.
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        report(context, uid, reasons[index]);
                    }
                })
                .show();
    }

    private static void report(final Context context, String uid, String reason) {
        UserInfo user = UserInfo.getUserInfo(context);
        // A signed-out user still reports, with an empty userid, rather than being sent to sign
        // in.
        DataInvokeUtil.baoLiaoReport(user.isLogin() ? user.getUserid() : "", uid, reason,
                new LoadNetworkBack<BaseMessageReciver>() {
                    @Override
                    public void Suceess(BaseMessageReciver result) {
                        ToastUtil.show(context, result.message);
                    }

                    @Override
                    public void Failure(Object reason) {
                        ToastUtil.show(context, R.string.baoliao_report_failed);
                    }

                    // A reply that the receiver could not take shows the same failure toast as a
                    // failed request.
                    @Override
                    public void otherData(String result) {
                        ToastUtil.show(context, R.string.baoliao_report_failed);
                    }
                }, new BaseMessageReciver());
    }
}
