/*
 * Drives the invite screen under Robolectric against the local test server: each test signs a user
 * in through SignInController, builds InviteActivity, clicks its views, then polls with
 * TestServer.waitUntil until the asynchronous reply shows in a toast, a view's visibility or an
 * adapter. The first test walks the binding path: the user's own code, an unknown code, then a
 * valid code whose bound state is still there in a new activity, followed by direct
 * InvitationCodeDataInvoker calls for a repeat bind and an unknown token. The second test opens
 * the my-code tab and checks the code, its share link, the paged history list and the share grid.
 * RxJava's computation scheduler is replaced by a hand-stepped TestScheduler so the submit
 * throttle only moves when a test advances it.
 */
package com.ixnevex.appfactory.activity.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.utils.InvitationCodeDataInvoker;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.testing.TestServer;
import com.pelrelia.app.user.controller.SignInController;
import com.pelrelia.app.user.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    /** The clock of the submit button's throttle. */
    private final TestScheduler clock = new TestScheduler();

    /**
     * Every computation-scheduler request is answered with the shared TestScheduler, so time-based
     * work there only moves when the test advances clock.
     */
    @Before
    public void setUp() {
        TestServer.start();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        // Resetting the plugins keeps the fake clock from reaching other test classes that run in
        // the same process.
        RxJavaPlugins.reset();
    }

    /** Signs the user in through the app's sign-in. */
    public static UserInfo signIn(String username, String password) {
        // A one-element array lets the anonymous callback hand the user back, because a captured
        // local must be effectively final.
        UserInfo[] user = new UserInfo[1];
        new SignInController().login(username, password, new SignInController.SignInCallBack() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                user[0] = userInfo;
            }

            @Override
            public void onFailure(String message) {
                // A failed sign-in becomes a test failure carrying the message the controller
                // passes back.
                fail(message);
            }
        });
        // Login is asynchronous, so this polls until onSuccess has stored the user.
        TestServer.waitUntil(() -> user[0] != null);
        return user[0];
    }

    /**
     * Advancing the fake clock three seconds before each tap moves time on past the previous tap,
     * so consecutive submits in one test are not held back by the throttle.
     */
    private void submit(InviteActivity activity, String code) {
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        ((EditText) activity.findViewById(R.id.inviteCode)).setText(code);
        activity.findViewById(R.id.submit).performClick();
    }

    /**
     * Calls the bind request directly, without the screen, so a test can pass any token and user
     * id; it waits for the reply the same way signIn does and fails on a fault.
     */
    private static BaseMessageReciver bind(String token, String userid, String code) {
        BaseMessageReciver[] reply = new BaseMessageReciver[1];
        new InvitationCodeDataInvoker(new DataInvokeCallBack<BaseMessageReciver>() {
            @Override
            public void success(BaseMessageReciver data) {
                reply[0] = data;
            }

            @Override
            public void fault(Object reason) {
                fail(String.valueOf(reason));
            }
        }).invitationCode(token, userid, code);
        TestServer.waitUntil(() -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void aSignedInUserBindsAnotherUsersCodeOnce() {
        // ZS1001 is zhangsan's own code (the my-code test reads it from the screen), so the first
        // submit is refused; NOSUCH matches no code.
        UserInfo user = signIn("zhangsan", "123456");
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();

        submit(activity, "ZS1001");
        TestServer.waitUntil(() -> "不能填写自己的邀请码".equals(ShadowToast.getTextOfLatestToast()));
        submit(activity, "NOSUCH");
        TestServer.waitUntil(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After both refusals the input layout is still visible, so nothing has been bound.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.inputLayout).getVisibility());

        // A valid code shows the code-info layout with the bound code in its text.
        submit(activity, "LS1002");
        TestServer.waitUntil(() -> activity.findViewById(R.id.codeInfoLayout).getVisibility() == View.VISIBLE);
        assertEquals("已输入邀请码： LS1002", ((TextView) activity.findViewById(R.id.codeTextView)).getText().toString());
        // the stored user is read again from the server and now carries its inviter's code
        TestServer.waitUntil(() -> UserInfo.getUserInfo(activity).getOriginData().contains("LS1002"));
        // A fresh activity opens straight in the bound state, so that state is not held only in
        // the first activity's views.
        InviteActivity again = Robolectric.buildActivity(InviteActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.codeInfoLayout).getVisibility());

        // Binding again with the same user's token comes back with state false, so a code can be
        // bound only once.
        BaseMessageReciver second = bind(user.getToken(), user.getUserid(), "LS1002");
        assertEquals(false, second.state);
        assertEquals("已填写过邀请码", second.message);
        // An unknown token gets the not-signed-in message, whatever code is sent.
        BaseMessageReciver notSignedIn = bind("no-token", "10002", "ZS1001");
        assertEquals("请先登录", notSignedIn.message);
    }

    @Test
    public void myCodeItsShareGridAndHistoryShow() {
        signIn("zhangsan", "123456");
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // The tab loads the history list and InviteMyCodeFragment in inviteContainer separately,
        // so both are awaited before reading either.
        activity.findViewById(R.id.tabMyCode).performClick();
        RecyclerView history = activity.findViewById(R.id.inviteHistory);
        // The first history page holds ten rows.
        TestServer.waitUntil(() -> history.getAdapter().getItemCount() == 10);
        TestServer.waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.inviteContainer)
                instanceof InviteMyCodeFragment && activity.findViewById(R.id.share) != null);

        assertEquals("ZS1001", ((TextView) activity.findViewById(R.id.inviteCode)).getText().toString());
        InviteMyCodeFragment myCode = (InviteMyCodeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.inviteContainer);
        // The share link carries the URL-encoded app name, the user's invitation code and phone
        // number as query parameters.
        assertEquals("https://news.example.com/invite?appName=%E6%96%B0%E9%97%BB&invitationCode=ZS1001&phoneNumber=13800000001",
                myCode.getArticleItem().getUrl());
        InviteLogAdapter rows = (InviteLogAdapter) history.getAdapter();
        // Rows keep the server's order, latest first.
        assertEquals("2024-05-06", rows.getDatas().get(0).getDateTime());
        assertEquals("2", rows.getDatas().get(1).getInvitNum());

        // Scrolling far past the end loads the next history page, which adds the last two rows for
        // twelve in all.
        history.scrollBy(0, 100000);
        TestServer.waitUntil(() -> history.getAdapter().getItemCount() == 12);
        assertEquals("2024-04-01", rows.getDatas().get(11).getDateTime());

        // Share opens a popup grid of five targets; tapping the first ends in the failure toast in
        // this environment.
        activity.findViewById(R.id.share).performClick();
        PopupWindow popup = myCode.getSharePopGridWindow();
        assertTrue(popup.isShowing());
        GridView grid = popup.getContentView().findViewById(R.id.shareGrid);
        assertEquals(5, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
