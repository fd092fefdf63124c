package com.ixnevex.appfactory.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.sign.ComplainActivity;
import com.ixnevex.appfactory.activity.sign.FindPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountDialogsTest {

    @Test
    public void encounterProblemsSheetOpensItsScreensAndCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EncounterProblemsBottomSheetDialog sheet = new EncounterProblemsBottomSheetDialog(activity);
        sheet.show();
        sheet.findViewById(R.id.tv_forget_password).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindPasswordActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(sheet.isShowing());
        FindPasswordActivity findPassword = Robolectric.buildActivity(FindPasswordActivity.class, started).setup().get();
        assertEquals("找回密码", ((TextView) findPassword.findViewById(R.id.sign_plain_title)).getText().toString());

        sheet.show();
        sheet.findViewById(R.id.tv_manual_appeal).performClick();
        assertEquals(ComplainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        sheet.show();
        sheet.findViewById(R.id.tv_close).performClick();
        assertFalse(sheet.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
