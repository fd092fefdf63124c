/*
 * Drives GiveScoreDialog, which tips a post's author with points, through taps on its amount list
 * and its give button. Each test signs a user of the test server in and caches it through
 * JHUserInfoManger. It then compares the dialog's local balance with the balances the server
 * reports through the points badge request. The server's balances carry over between tests, so
 * they are read from it rather than assumed.
 */
package com.pelrelia.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.example.circleandburst.R;
import com.example.circleandburst.bean.JHCirclePostDetailBean;
import com.example.circleandburst.user.JHUserInfoBean;
import com.example.circleandburst.user.JHUserInfoManger;
import com.ixnevex.reslib.util.ModuleReferenceConfig;
import com.ixnevex.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Users;

@RunWith(RobolectricTestRunner.class)
public class GiveScoreDialogTest {

    private Activity activity;
    /**
     * Post p1 by user 10001, the author who receives the tips.
     */
    private final JHCirclePostDetailBean.DataBean post = new JHCirclePostDetailBean.DataBean();

    @Before
    public void setUp() {
        TestServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        post.setCirclePostId("p1");
        post.setCreateId("10001");
        post.setCreateName("张三");
    }

    /** The user as the circle module keeps it after signing in to the server, with its balance. */
    private JHUserInfoBean signIn(String userid, int redites) throws Exception {
        JHUserInfoBean user = new JHUserInfoBean();
        user.setUserid(userid);
        // A real token from the server, so the tip request is accepted as this user's.
        user.setToken(Users.signIn(Users.find(userid)));
        // redites is the balance the dialog checks a tip against before it asks the server.
        user.setRedites(redites);
        JHUserInfoManger.cacheUserInfo(activity, user);
        return user;
    }

    private static GiveScoreDialog shown(GiveScoreDialog dialog) {
        dialog.show();
        // Idling the main looper lets the dialog's list lay out, so its view holders exist.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Taps the amount at position (1, 2, 5, 10, 20, 50), then the give button. */
    private static void give(GiveScoreDialog dialog, int position) {
        RecyclerView list = dialog.findViewById(R.id.moneyList);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The idle lets the selection take effect before the give button reads it.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.giveScore).performClick();
    }

    /** The signed-in user's normal points as the top bar's badge asks them of the server. */
    private static int badge(String userid, String token) {
        // Type 1 asks for normal points, and the balance sits at data.integral in the raw reply.
        return TestServer.memberIntegral(token, userid, 1).orginData.optJSONObject("data").optInt("integral");
    }

    @Test
    public void aTipWithinTheMembersPointsMovesThemAndOneBeyondItIsRefused() throws Exception {
        // 10002 holds member.json's 8 points (less what other tests gave), and earned none here.
        JHUserInfoBean user = signIn("10002", 0);
        int balance = badge("10002", user.getToken());
        assertTrue(balance >= 5);
        // Matching the local balance to the server's keeps the dialog's own check from refusing a
        // valid tip.
        user.setRedites(balance);
        String authorToken = Users.signIn(Users.find("10001"));
        int author = badge("10001", authorToken);
        GiveScoreDialog dialog = shown(new GiveScoreDialog(activity, user, post));
        // Position 2 is 5 points.
        give(dialog, 2);
        TestServer.waitUntil(() -> !dialog.isShowing());
        assertEquals("积分打赏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(balance - 5, user.getRedites());
        assertEquals(balance - 5, JHUserInfoManger.getUserInfo(activity).getRedites());
        assertEquals(balance - 5, badge("10002", user.getToken()));
        assertEquals(author + 5, badge("10001", authorToken));

        user.setRedites(3);
        GiveScoreDialog again = shown(new GiveScoreDialog(activity, user, post));
        // Position 3 is 10 points, more than the 3 held. The dialog refuses at once without a
        // request, so the toast is checked with no wait and the dialog stays open.
        give(again, 3);
        assertEquals("您当前积分余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isShowing());
        assertEquals(3, user.getRedites());
    }

    @Test
    public void theServerRefusesATipBeyondWhatItHolds() throws Exception {
        // The cached balance is stale: the server holds fewer than 50 points for this user.
        int held = Users.integral("10002");
        assertTrue(held < 50);
        JHUserInfoBean user = signIn("10002", 50);
        GiveScoreDialog dialog = shown(new GiveScoreDialog(activity, user, post));
        // Position 5 is 50 points. The local check passes on the stale 50, the server refuses, and
        // neither balance moves.
        give(dialog, 5);
        TestServer.waitUntil(() -> "积分打赏失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertEquals(50, user.getRedites());
        assertEquals(held, Users.integral("10002"));
    }

    @Test
    public void givingNeedsAnAmountAndPickingOneNeedsASignedInUser() {
        JHUserInfoBean user = new JHUserInfoBean();
        user.setRedites(10);
        GiveScoreDialog dialog = shown(new GiveScoreDialog(activity, user, post));
        // Pressing give with no amount picked only shows a toast.
        dialog.findViewById(R.id.giveScore).performClick();
        assertEquals("请先选择要打赏的积分", ShadowToast.getTextOfLatestToast());

        assertNull(JHUserInfoManger.getUserInfo(activity));
        RecyclerView list = dialog.findViewById(R.id.moneyList);
        // No user is cached, so picking an amount closes the dialog and opens the login screen
        // instead of selecting it.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(dialog.isShowing());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModuleReferenceConfig.LoginActivity, login.getComponent().getClassName());
    }
}
