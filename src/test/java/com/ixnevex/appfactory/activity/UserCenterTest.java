/*
 * Robolectric tests of the user centre, run against the TestServer. The first test checks that
 * menu rows open their screens and signs a new user in through LoginByPasswordActivity, first with
 * a wrong password. The second test signs a user in beforehand and drives the daily sign button,
 * the per-user, per-day status and the points task list. status queries the sign state directly
 * and blocks until a callback runs.
 */
package com.ixnevex.appfactory.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.sign.LoginByPasswordActivity;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.ModuleReferenceConfig;
import com.ixnevex.testing.TestServer;
import com.ixnevex.testing.TestUsers;
import com.pelrelia.app.user.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    @Test
    public void newUserSignsInFromTheUserCentre() {
        TestServer.start();
        UserCeneterHomeActivity centre = Robolectric.buildActivity(UserCeneterHomeActivity.class).setup().get();
        RecyclerView menu = centre.findViewById(R.id.user_center_menu);
        // The menu rows come from a server reply, so the count is checked only after the adapter
        // has items.
        TestServer.waitUntil(() -> menu.getAdapter().getItemCount() > 0);
        assertEquals(7, menu.getAdapter().getItemCount());
        TextView name = centre.findViewById(R.id.user_center_name);
        assertEquals("点击登录", name.getText().toString());

        // a link row opens its page, a native row its screen
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 1920);
        // Row 1 is a native row that opens InviteActivity. Row 4 is a link row that opens the web
        // screen with its page in the url query parameter.
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("com.ixnevex.appfactory.activity.invite.InviteActivity",
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        menu.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent page = shadowOf(centre).getNextStartedActivity();
        assertEquals(ModuleReferenceConfig.WebViewActivity, page.getComponent().getClassName());
        assertEquals("https://example.com/help", page.getData().getQueryParameter("url"));

        name.performClick();
        Intent login = shadowOf(centre).getNextStartedActivity();
        assertEquals(LoginByPasswordActivity.class.getName(), login.getComponent().getClassName());
        ActivityController<LoginByPasswordActivity> controller = Robolectric.buildActivity(LoginByPasswordActivity.class, login).setup();
        LoginByPasswordActivity loginActivity = controller.get();
        ((EditText) loginActivity.findViewById(R.id.login_user_name)).setText("zhangsan");
        ((EditText) loginActivity.findViewById(R.id.login_password)).setText("wrong");
        loginActivity.findViewById(R.id.login_submit).performClick();
        // A wrong password shows the server's error toast, leaves the login open and keeps the
        // user signed out.
        TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(loginActivity.isFinishing());
        assertFalse(UserInfo.isLogin(centre));

        ((EditText) loginActivity.findViewById(R.id.login_password)).setText("123456");
        loginActivity.findViewById(R.id.login_submit).performClick();
        // The right password finishes the login with RESULT_OK, stores user 10001, and the
        // centre's name field updates.
        TestServer.waitUntil(loginActivity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(loginActivity).getResultCode());
        UserInfo user = UserInfo.getUserInfo(centre);
        assertTrue(user.isLogin());
        assertEquals("10001", user.getUserid());
        assertEquals("张三", name.getText().toString());
    }

    @Test
    public void signInRowSignsInOnceADayAndMarksTheTask() {
        TestServer.start();
        TestUsers.signIn("lisi", "lisi2024");
        UserCeneterHomeActivity centre = Robolectric.buildActivity(UserCeneterHomeActivity.class).setup().get();
        RecyclerView menu = centre.findViewById(R.id.user_center_menu);
        TestServer.waitUntil(() -> menu.getAdapter().getItemCount() > 0);
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 1920);
        View row = menu.findViewHolderForAdapterPosition(0).itemView;
        View signButton = row.findViewById(R.id.new_user_center_recycler_item_image_right_icon);
        int unsignedWidth = (int) centre.getResources().getDimension(R.dimen.newsmodule_52dp);
        int signedWidth = (int) centre.getResources().getDimension(R.dimen.dimen66);
        // The button's width shows its state: the 52 dp dimension while unsigned and dimen66 once
        // signed. The wait covers the status reply.
        TestServer.waitUntil(() -> signButton.getLayoutParams().width == unsignedWidth);

        signButton.performClick();
        TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("签到成功，积分+5", ShadowToast.getTextOfLatestToast());
        // Laying out again lets the list show row 0's new state, and the button is looked up
        // afresh.
        menu.layout(0, 0, 1080, 1920);
        View signedButton = menu.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.new_user_center_recycler_item_image_right_icon);
        TestServer.waitUntil(() -> signedButton.getLayoutParams().width == signedWidth);

        // Clears the last toast so the wait below sees only the reply to the second tap.
        ShadowToast.reset();
        signedButton.performClick();
        TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());

        // the state is per user and per day
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86_400_000L));
        // Status is 1 only for today together with the signed-in user 10002. Yesterday, or user
        // 10001, reads 0.
        assertEquals(1, status(today, "10002"));
        assertEquals(0, status(yesterday, "10002"));
        assertEquals(0, status(today, "10001"));

        // the row opens the points tasks: the sign task is marked done
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the row itself, rather than its button, opens the tasks dialog.
        AlertDialog tasks = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = tasks.getListView();
        TestServer.waitUntil(() -> list.getAdapter().getCount() == 4);
        View signTask = list.getAdapter().getView(0, null, list);
        View readTask = list.getAdapter().getView(1, null, list);
        assertEquals("每日签到", ((TextView) signTask.findViewById(R.id.item_integral_text)).getText().toString());
        // The done sign task's text takes the tint colour, while the undone read task stays
        // 0xff999999.
        assertEquals(DefaultBgUtil.getTintColor(centre), ((TextView) signTask.findViewById(R.id.item_integral_text1)).getCurrentTextColor());
        assertEquals(0xff999999, ((TextView) readTask.findViewById(R.id.item_integral_text1)).getCurrentTextColor());
    }

    private static int status(String day, String userid) {
        BaseMessageReciver reply = new BaseMessageReciver();
        // A one-element array lets the anonymous callbacks set a flag that the waiting lambda can
        // read.
        boolean[] done = {false};
        // Every callback sets the flag, so the wait ends on success, failure or other data alike.
        // The status is then read from reply.
        DataInvokeUtil.integralSignStatus(day, userid, "1", new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver result) {
                done[0] = true;
            }

            @Override
            public void Failure(Object reason) {
                done[0] = true;
            }

            @Override
            public void otherData(String result) {
                done[0] = true;
            }
        }, reply);
        TestServer.waitUntil(() -> done[0]);
        return reply.orginData.optJSONObject("data").optInt("status");
    }
}
