/*
 * Static helpers that build and show the app's dialogs: a login dialog, a logout confirmation, a
 * full-screen red envelope dialog, and the user agreement and privacy dialogs. Each public method
 * creates its dialog, configures the window or content, and calls show, so callers pass only a
 * Context or FragmentActivity. Most of the logic sits in the logout dialog. Confirming runs a
 * fixed sequence of sign-out calls across user storage, cookies, the toolbar, the event bus and
 * the SDKs, then dismisses and notifies the optional callback.
 */
package com.ixnevex.appfactory.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrelia.app.user.broad.LoginBroadcast;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.nav2.ToolBarIconUtilsKt;
import com.pelrelia.sb.live.sdk.HqyLiveModule;
import com.pelrelia.sdk.model.sdk_activity.SDKUserTransfer;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.model.RedEnvelopeListData;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.utils.JiNanLiveSDKRefelect;
import com.ixnevex.model.view.WebBrowserCookie;
import com.ixnevex.reslib.util.JiNanTenant;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class DialogUtils {

    private static final String TAG = "DialogUtils";

    /**
     * Called by showExitDialog only after the user confirms, every sign-out step has run and the
     * dialog is dismissed; a null callback is skipped.
     */
    public interface IOnLoginOutCallback {
        void onLoginOut();
    }

    /**
     * Builder.show both creates and displays the dialog with a fully transparent style, and no
     * reference is kept, so it cannot be dismissed from here.
     */
    public static void showLoginDialog(Context context) {
        View view = initLoginDialogView(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.bottom_sheet_fully_transparent);
        builder.setView(view);
        builder.show();
    }

    @NotNull
    private static View initLoginDialogView(Context context) {
        View view = View.inflate(context, R.layout.dialog_login, null);
        LinearLayout linearLoginContent = view.findViewById(R.id.linear_login_content);
        return view;
    }

    public static void showExitDialog(Context context, IOnLoginOutCallback loginOutCallback) {
        // An anonymous subclass lets the window be resized in onCreate, once the dialog's window
        // exists; it stretches to match parent in both directions and makes the status bar
        // transparent.
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.ProgressDialogStyle) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                if (getWindow() != null && getWindow().getAttributes() != null) {
                    WindowManager.LayoutParams windowParams = getWindow().getAttributes();
                    windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    getWindow().setAttributes(windowParams);
                    setTranslucentStatus();
                }
            }

            protected void setTranslucentStatus() {
                // Lollipop and later can draw the status bar background, so it is painted
                // transparent; earlier versions only get the translucent-status flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        };
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_exit, null, false);
        view.findViewById(R.id.tv_sure_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current user is read here, before UserInfo.loginOut runs. The calls after it
                // clear cookies, switch the toolbar to its logged-out state, post a LoginEvent and
                // sign out of the SDKs.
                HqyLiveModule.loginOutReLogin(UserInfo.getUserInfo(context), false);
                UserInfo.loginOut(context);
                WebBrowserCookie.clearCookie(v.getContext());
                ToolBarIconUtilsKt.noLoginUI();
                EventBus.getDefault().post(new LoginEvent());
                SDKUserTransfer.mofunLoginOut();
                // This extra SDK sign-out runs only when the tenant check for this context passes.
                if (JiNanTenant.isJiNanQunCheng(context)) {
                    JiNanLiveSDKRefelect.signOut();
                }
                // Broadcasts a newly constructed UserInfo, not the one read above, with the flag
                // set to true.
                LoginBroadcast.sendLoginStatusBorad(new UserInfo(), context, true);
                dialog.dismiss();
                if (loginOutCallback != null) {
                    loginOutCallback.onLoginOut();
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Sizes the window to the display's real size, which includes the system bar areas, and
     * centers it. For example, a 1080 by 2340 display gives lp.width 1080 and lp.height 2340.
     */
    public static void showRedEnvelopeDialog(Context context, RedEnvelopeListData data) {
        RedEnvelopeDialog redEnvelopeDialog = new RedEnvelopeDialog(context);
        redEnvelopeDialog.setRedEnvelopeListData(data);
        Window window = redEnvelopeDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                WindowManager wm = window.getWindowManager();
                Point size = new Point();
                wm.getDefaultDisplay().getRealSize(size);
                Log.d(TAG, "showRedEnvelope  " + size.x + "  " + size.y);
                lp.height = size.y;
                lp.width = size.x;
                lp.gravity = Gravity.CENTER;
            }
            window.setAttributes(lp);
        }
        redEnvelopeDialog.show();
    }

    /**
     * Back-press and outside-touch dismissal are disabled, and the owner activity and text are set
     * before show.
     */
    public static void showUserAgreementDialog(FragmentActivity activity, String data) {
        UserAgreementDialog agreementDialog = new UserAgreementDialog(activity);
        agreementDialog.setOwnerActivity(activity);
        agreementDialog.setCancelable(false);
        agreementDialog.setContentData(data);
        agreementDialog.show();
    }

    /**
     * Assigns the public listener field directly and sets the owner activity, which
     * UserPrivacyDialog needs when accepting and when opening the agreement pages. Because the
     * dialog is not cancelable, back press and outside touches do not close it.
     */
    public static void showUserAgreeAndPrivacyDialog(FragmentActivity activity,UserPrivacyDialog.ClickListener clickListener) {
        UserPrivacyDialog privacyDialog = new UserPrivacyDialog(activity);
        privacyDialog.clickListener = clickListener;
        privacyDialog.setOwnerActivity(activity);
        privacyDialog.setCancelable(false);
        privacyDialog.show();
    }
}
