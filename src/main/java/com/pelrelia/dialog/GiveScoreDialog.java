/*
 * Shows a full-screen dialog, closable only by its buttons, that lets the signed-in user tip a
 * circle post's author with points. The constructor shows the cached balance from JHUserInfoBean
 * and sets up a three-column grid. show() fills the grid with the fixed amounts 1, 2, 5, 10, 20
 * and 50 and clears the selection. Tapping the give button checks that an amount is selected and
 * that the balance covers it. giveScoreAction then posts the request through JHHttpRequest with
 * request code 10086, and on state 200 lowers the local balance and caches the user info again.
 */
package com.pelrelia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.circleandburst.R;
import com.example.circleandburst.bean.JHCirclePostDetailBean;
import com.example.circleandburst.net.JHHttpRequest;
import com.example.circleandburst.net.JHRequestCallBack;
import com.example.circleandburst.user.JHUserInfoBean;
import com.example.circleandburst.user.JHUserInfoManger;
import com.example.circleandburst.utils.JHPreferencesUtils;
import com.example.circleandburst.utils.JHToastUtils;
import com.example.circleandburst.utils.LoginUtils;
import com.pelrelia.adapter.BaseRecyclerAdapter;
import com.pelrelia.adapter.GiveScoreItemAdapter;
import com.pelrelia.adapter.ScoreItem;
import com.pelrelia.adapter.ScoreItemImpl;
import com.pelrelia.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GiveScoreDialog extends Dialog implements View.OnClickListener, BaseRecyclerAdapter.ItemClickListener {

    RecyclerView moneyList;
    Context mContext;
    JHUserInfoBean jhUserInfoBean;
    GiveScoreItemAdapter adapter;
    /**
     * Balance label; its text is written only in the constructor, from jhUserInfoBean.
     */
    TextView currentRedis;
    /**
     * Supplies the author id, author name and post id sent with the tip.
     */
    JHCirclePostDetailBean.DataBean postDetail;

    public void setGivenScoreStatus(GivenScoreStatus givenScoreStatus) {
        this.givenScoreStatus = givenScoreStatus;
    }

    GivenScoreStatus givenScoreStatus;

    public interface GivenScoreStatus{
        void givenMoneyStatus(boolean isSuc);
    }

    /**
     * jhUserInfoBean must not be null because its balance is read at once. The %d pattern needs
     * getRedites to return an integral value.
     */
    public GiveScoreDialog(@NonNull Context context, JHUserInfoBean jhUserInfoBean,JHCirclePostDetailBean.DataBean postDetail) {
        super(context, R.style.JH_ProgressDialogStyle);
        // Back presses and outside taps do not close the dialog; closing goes through onClick.
        setCancelable(false);
        setContentView(R.layout.give_score_dialog);
        currentRedis = findViewById(R.id.currentRedis);
        this.postDetail = postDetail;
        this.jhUserInfoBean = jhUserInfoBean;
        currentRedis.setText(String.format("您当前积分余额为%d分",this.jhUserInfoBean.getRedites()));
        mContext = context;
        findViewById(R.id.closeDiloag).setOnClickListener(this);
        moneyList = findViewById(R.id.moneyList);
        adapter = new GiveScoreItemAdapter(context);
        moneyList.setLayoutManager(ViewUtils.generateRecyclerGridLayoutManager(mContext, true, 3));
        moneyList.setAdapter(adapter);

        // The window is stretched to match its parent in both directions after the content view is
        // set.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        adapter.setItemClickListener(this);
        findViewById(R.id.giveScore).setOnClickListener(this);
    }

    @Override
    public void show() {
        // super.show() runs first so that isShowing() is true inside onSuccess. That lets
        // onSuccess notify the adapter and check for an empty list.
        super.show();
        List<ScoreItem> amounts = new ArrayList<>();
        amounts.add(new ScoreItemImpl(1));
        amounts.add(new ScoreItemImpl(2));
        amounts.add(new ScoreItemImpl(5));
        amounts.add(new ScoreItemImpl(10));
        amounts.add(new ScoreItemImpl(20));
        amounts.add(new ScoreItemImpl(50));
        onSuccess(amounts);
        // -1 means no amount is chosen; onClick tests for it, so each showing starts without a
        // selection.
        adapter.setSelectIndex(-1);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        // closeDiloag is the other view registered on this listener, so any other click dismisses.
        if (v.getId() == R.id.giveScore){
            if (adapter.getSelectIndex() == -1){
                JHToastUtils.showToast(getContext(),"请先选择要打赏的积分");
            }else{
                // The check uses the cached balance. For example, a balance of 8 with 10 selected
                // shows the insufficient-balance toast, while a balance of 30 sends the request.
                if (jhUserInfoBean.getRedites() >= adapter.getItem(adapter.getSelectIndex()).getScoreValue()){
                    giveScoreAction(adapter.getItem(adapter.getSelectIndex()).getScoreValue());
                }else{
                    JHToastUtils.showToast(mContext,"您当前积分余额不足");
                }
            }
        }else{
            dismiss();
        }
    }

    /**
     * Builds the request body. putOpt skips null values, so a missing nickname or post field is
     * left out rather than sent as null. The tenant id comes from the "groupId" preference.
     */
    void giveScoreAction(final int score){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("reUserId",jhUserInfoBean.getUserid());
            jsonObject.putOpt("reUserNickname",jhUserInfoBean.getNickname());
            jsonObject.putOpt("beUserId",postDetail.getCreateId());
            jsonObject.putOpt("beUserNickname",postDetail.getCreateName());
            jsonObject.putOpt("beObjId",postDetail.getCirclePostId());
            jsonObject.putOpt("beObjContent","积分打赏");
            jsonObject.putOpt("beObjType",2);
            jsonObject.putOpt("integralNum",score);
            jsonObject.putOpt("logmessage","积分打赏");
            jsonObject.putOpt("token",jhUserInfoBean.getToken());
            jsonObject.putOpt("tenantid",JHPreferencesUtils.getString(getContext(), "groupId"));

        } catch (JSONException e) {
            // On a JSONException the request is still sent with the keys added before the failure.
            e.printStackTrace();
        }

        // The code 10086 is passed as the last argument and checked in dataBack, so only replies
        // tagged with it are handled there.
        JHHttpRequest.getInstance(getContext()).giveAuthorScore(new JHRequestCallBack() {
            @Override
            public void dataBack(String result, int source) {
                Log.w("GiveScoreDialog","dataBack:"+result);
                if (source == 10086) {

                    try {
                        JSONObject reply = new JSONObject(result);
                        // optInt yields 0 when "state" is missing or not numeric, which leads to
                        // the failure toast.
                        int state = reply.optInt("state");
                        // Only state 200 counts as success; the score is then taken off the local
                        // balance and cached, e.g. 30 minus 10 leaves 30-10=20, also when the dialog
                        // closed before the result arrived (then nothing is shown).
                        if (state == 200){
                            jhUserInfoBean.setRedites(jhUserInfoBean.getRedites() - score);
                            JHUserInfoManger.cacheUserInfo(getContext(),jhUserInfoBean);
                            if (!isShowing()) {
                                return;
                            }
                            JHToastUtils.showToast(getContext(),"积分打赏成功");
                            dismiss();
                        }else{
                            JHToastUtils.showToast(getContext(),"积分打赏失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        JHToastUtils.showToast(getContext(),"积分打赏失败");
                    }
                }

            }

            @Override
            public void errorBack(String errorInfo, int source) {
                // Network errors show the failure toast without touching the balance.
                JHToastUtils.showToast(getContext(),"积分打赏失败");
            }

            @Override
            public void finishBack() {

            }
        }, jsonObject,10086);

    }



    /**
     * Replaces the adapter's list in place. While the dialog is hidden it only swaps the data, and
     * show() refreshes the grid afterwards. An empty list while shown gives a toast.
     */
    public void onSuccess( final List<ScoreItem> listObject) {
        adapter.getData().clear();
        adapter.getData().addAll(listObject);
        if (isShowing()) {
            adapter.notifyDataSetChanged();
            if (adapter.getItemCount() == 0) {
                JHToastUtils.showToast(mContext, "没有获取到积分数据");
            }
        }
    }

    /**
     * The message is shown only while the dialog is visible; a null message prints as "null".
     */
    public void onFailed(Object msg) {
        if (isShowing()) {
            JHToastUtils.showToast(mContext, msg + "");
        }
    }


    @Override
    public void onItemClick(int position, boolean isChooseMode, BaseRecyclerAdapter adapter) {
        JHUserInfoBean userInfo = JHUserInfoManger.getUserInfo(getContext());
        if(userInfo==null) {
            this.dismiss();
            LoginUtils.invokeLogin(getContext());
            return;
        }
    }
}
