/*
 * Checks the account dialogs under Robolectric: each is shown through DialogUtils or its own
 * class, found with ShadowDialog, clicked by view id, and checked for what it dismissed, stored,
 * broadcast or started. The logout test needs a signed-in user on the test server and checks that
 * cancel leaves the user signed in while confirm signs out, runs the callback, sends the
 * login-status local broadcast, resets the user-centre name and clears WebView cookies. The
 * privacy test follows both links in the dialog text and both buttons; the last two tests check
 * that the agreement, red-envelope, login and problems dialogs show and close.
 */
package com.ixnevex.appfactory.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.UserCeneterHomeActivity;
import com.ixnevex.appfactory.activity.sign.ComplainActivity;
import com.ixnevex.appfactory.activity.sign.FindPasswordActivity;
import com.ixnevex.appfactory.activity.sign.UserAgreementDetailActivity;
import com.ixnevex.appfactory.model.RedEnvelopeListData;
import com.ixnevex.appfactory.view.SpanTextView;
import com.ixnevex.testing.TestServer;
import com.ixnevex.testing.TestUsers;
import com.pelrelia.app.user.broad.LoginBroadcast;
import com.pelrelia.app.user.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountDialogsTest {

    @Test
    public void logoutClearsTheUserAndTheCookiesAndCallsBack() {
        TestServer.start();
        TestUsers.signIn("zhangsan", "123456");
        // The user centre shows the signed-in name first, so the later change of the same TextView
        // shows it reacts to logout.
        UserCeneterHomeActivity centre = Robolectric.buildActivity(UserCeneterHomeActivity.class).setup().get();
        TextView name = centre.findViewById(R.id.user_center_name);
        assertEquals("张三", name.getText().toString());
        // A cookie is set first so its removal can be observed.
        CookieManager.getInstance().setCookie("http://127.0.0.1/", "session=1");
        Intent[] broadcast = {null};
        // The receiver keeps the login-status broadcast sent on logout.
        LocalBroadcastManager.getInstance(centre).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast[0] = intent;
            }
        }, new IntentFilter(LoginBroadcast.ACTION_LOGIN_STATUS));
        boolean[] loggedOut = {false};

        // The first dialog is cancelled: it closes and the user stays signed in.
        DialogUtils.showExitDialog(centre, () -> loggedOut[0] = true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(UserInfo.isLogin(centre));

        DialogUtils.showExitDialog(centre, () -> loggedOut[0] = true);
        dialog = ShadowDialog.getLatestDialog();
        // Confirm signs out at once, before the broadcast is awaited, and runs the callback.
        dialog.findViewById(R.id.tv_sure_exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(loggedOut[0]);
        assertFalse(UserInfo.isLogin(centre));
        // The broadcast and cookie removal are asynchronous, so both are polled; the name has
        // reset by the time the broadcast arrives.
        TestServer.waitUntil(() -> broadcast[0] != null);
        assertFalse(UserInfo.isLogin(centre));
        assertEquals("点击登录", name.getText().toString());
        TestServer.waitUntil(() -> CookieManager.getInstance().getCookie("http://127.0.0.1/") == null);
    }

    @Test
    public void privacyDialogLinksAgreeAndDisagree() {
        TestServer.start();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // clicks[0] counts agree taps and clicks[1] disagree taps.
        int[] clicks = {0, 0};
        DialogUtils.showUserAgreeAndPrivacyDialog(activity, new UserPrivacyDialog.ClickListener() {
            @Override
            public void onClick() {
                clicks[0]++;
            }

            @Override
            public void onDisagreeClick() {
                clicks[1]++;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        SpanTextView privacy = dialog.findViewById(R.id.text_privacy);
        // The privacy text holds exactly two clickable spans: the first opens the user agreement
        // with type 0, the second the privacy policy.
        ClickableSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(privacy);
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserAgreementDetailActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(0, agreement.getIntExtra(UserAgreementDetailActivity.EXTRA_TYPE, -1));
        links[1].onClick(privacy);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        // The policy screen fills its title asynchronously, so the title is awaited.
        UserAgreementDetailActivity detail = Robolectric.buildActivity(UserAgreementDetailActivity.class, policy).setup().get();
        TextView title = detail.findViewById(R.id.agreement_title);
        TestServer.waitUntil(() -> title.getText().length() > 0);
        assertEquals("隐私政策", title.getText().toString());

        // Disagree runs its callback but leaves the dialog open; agree runs its own, closes it and
        // stores agreed as true in the user_agreement preferences.
        dialog.findViewById(R.id.text_not_agree).performClick();
        assertEquals(1, clicks[1]);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_i_known).performClick();
        assertEquals(1, clicks[0]);
        assertFalse(dialog.isShowing());
        assertTrue(activity.getSharedPreferences("user_agreement", Context.MODE_PRIVATE).getBoolean("agreed", false));
    }

    @Test
    public void agreementRedEnvelopeAndLoginDialogsShowAndClose() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogUtils.showUserAgreementDialog(activity, "协议正文");
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertEquals("协议正文", ((TextView) agreement.findViewById(R.id.agreement_content)).getText().toString());
        agreement.findViewById(R.id.agreement_i_known).performClick();
        assertFalse(agreement.isShowing());

        // The list is built from JSON in the server's shape: meta items with title and money, plus
        // paging.
        RedEnvelopeListData data = new Gson().fromJson("{\"meta\":[{\"title\":\"新人红包\",\"money\":\"1.50\"},"
                + "{\"title\":\"签到红包\",\"money\":\"0.20\"}],\"paging\":{\"currentPage\":1,\"lastPage\":1}}", RedEnvelopeListData.class);
        DialogUtils.showRedEnvelopeDialog(activity, data);
        Dialog envelopes = ShadowDialog.getLatestDialog();
        // Each envelope becomes one line of title, full-width colon, money and 元, joined by
        // newlines with none after the last.
        assertEquals("新人红包：1.50元\n签到红包：0.20元", ((TextView) envelopes.findViewById(R.id.red_envelope_list)).getText().toString());
        envelopes.findViewById(R.id.red_envelope_close).performClick();
        assertFalse(envelopes.isShowing());

        // The login dialog only has to show with its content layout.
        DialogUtils.showLoginDialog(activity);
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertNotNull(login.findViewById(R.id.linear_login_content));
    }

    @Test
    public void encounterProblemsSheetOpensItsScreensAndCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EncounterProblemsBottomSheetDialog sheet = new EncounterProblemsBottomSheetDialog(activity);
        sheet.show();
        // Forget-password starts FindPasswordActivity and closes the sheet, which is why it is
        // shown again before each later option.
        sheet.findViewById(R.id.tv_forget_password).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindPasswordActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(sheet.isShowing());
        FindPasswordActivity findPassword = Robolectric.buildActivity(FindPasswordActivity.class, started).setup().get();
        assertEquals("找回密码", ((TextView) findPassword.findViewById(R.id.sign_plain_title)).getText().toString());

        sheet.show();
        // Manual appeal starts ComplainActivity.
        sheet.findViewById(R.id.tv_manual_appeal).performClick();
        assertEquals(ComplainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        sheet.show();
        // Close dismisses the sheet without starting any screen.
        sheet.findViewById(R.id.tv_close).performClick();
        assertFalse(sheet.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
