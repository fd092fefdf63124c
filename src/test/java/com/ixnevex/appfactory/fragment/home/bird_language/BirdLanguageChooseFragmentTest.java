/*
 * Hosts the language-choosing fragment in a bare activity and clicks language options to check
 * three effects of each choice: the language code saved under "app_language" in the "app_config"
 * preferences, the first locale of the activity's resources, and a true BirdLanguage flag on the
 * activity's intent. A second choice must overwrite the first.
 */
package com.ixnevex.appfactory.fragment.home.bird_language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.ixnevex.appfactory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BirdLanguageChooseFragmentTest {

    @Test
    public void choosingALanguageKeepsItAndAppliesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its option views can be found right after
        // this line.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new BirdLanguageChooseFragment()).commitNow();

        activity.findViewById(R.id.app_language_weiyu).performClick();
        // Runs any tasks the click queued on the main looper before the checks read preferences
        // and configuration.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        String kept = activity.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("app_language", null);
        assertEquals("ug_CN", kept);
        assertEquals(new Locale("ug", "CN"), activity.getResources().getConfiguration().getLocales().get(0));
        assertTrue(activity.getIntent().getBooleanExtra(BirdLanguageChooseFragment.BirdLanguage, false));

        // a later choice replaces it
        activity.findViewById(R.id.app_language_chinese_simple).performClick();
        // No looper idle follows this click, so this choice has to be saved and applied during the
        // click itself.
        assertEquals("zh_CN", activity.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("app_language", null));
        assertEquals(new Locale("zh", "CN"), activity.getResources().getConfiguration().getLocales().get(0));
    }
}
