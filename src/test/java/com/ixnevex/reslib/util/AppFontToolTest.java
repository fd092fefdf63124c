/*
 * Checks that setTextViewFont gives a TextView a typeface other than the one it was created with.
 */
package com.ixnevex.reslib.util;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Typeface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppFontToolTest {

    @Test
    public void textTakesTheAppsFont() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        Typeface before = text.getTypeface();
        // Comparing against the typeface read before the call shows the font was replaced rather
        // than left at its default.
        AppFontToolKt.setTextViewFont(text);
        assertNotNull(text.getTypeface());
        assertNotEquals(before, text.getTypeface());
    }
}
