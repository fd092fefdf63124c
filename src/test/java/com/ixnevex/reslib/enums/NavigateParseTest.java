/*
 * Checks that Nav2ParserKt.parse fills a Navigate from a navigation JSON block, both when every
 * style block is present and when most of them are missing. Each test parses into a fresh
 * Navigate. It then reads the parsed fields and the derived helpers haveSecondNavigate and
 * parseSelectedTxtColor, which need the Robolectric application to reach the app's configured
 * colour.
 */
package com.ixnevex.reslib.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigateParseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void parsesTheStyleBlocksAndFlags() throws Exception {
        Navigate navigate = new Navigate();
        Nav2ParserKt.parse(navigate, new JSONObject("{\"is_top_bar\":1,\"is_second_navigate\":0,"
                + "\"top_bar\":{\"middle\":[{\"type\":\"navigate\",\"content\":\"Nav\"}],\"right\":[{\"type\":\"member\",\"click\":\"home\"}]},"
                + "\"font_selected\":{\"color\":\"#1e88e5\",\"transparency\":50},"
                + "\"bottom_background\":{\"type\":\"1\",\"color\":\"#ffffff\"},"
                + "\"back_top\":{\"is_back_top\":1,\"back_top_icon\":\"http://x/top.png\"},"
                + "\"custom_field\":{\"quanguodangmei_tag\":\"q\"}}"));

        assertEquals("navigate", navigate.top_bar.getMiddle().get(0).getType());
        assertEquals("home", navigate.top_bar.getRight().get(0).getClick());
        assertEquals("1", navigate.getBottom_background().getType());
        assertTrue(navigate.getIs_back_top());
        assertEquals("http://x/top.png", navigate.getBack_top_icon());
        assertEquals("q", navigate.quanguodangmei_tag);
        assertNull(navigate.map_lng_lat);
        // Expected true even though is_second_navigate is 0 in this JSON, while the sparse test
        // sets it to 1 and expects false, so the flag alone does not decide the result.
        assertTrue(Nav2ParserKt.haveSecondNavigate(navigate));
        // Transparency 50 becomes the alpha byte: 50% of 255 rounds to 128, which is 0x80, placed
        // in front of the RGB 1E88E5.
        assertEquals(0x801E88E5, Nav2ParserKt.parseSelectedTxtColor(navigate, context));
    }

    @Test
    public void sparseBlockTakesTheDefaults() throws Exception {
        Navigate navigate = new Navigate();
        Nav2ParserKt.parse(navigate, new JSONObject("{\"is_second_navigate\":1,"
                + "\"font_selected\":{\"color\":\"not a colour\"}}"));

        // Absent keys keep Navigate's defaults: politics type 1 with its default label, a non-null
        // top bar whose lists stay null, and no back-top button.
        assertEquals(1, navigate.politics_type);
        assertEquals("问政", navigate.politics_identification);
        assertNotNull(navigate.top_bar);
        assertNull(navigate.top_bar.getMiddle());
        assertFalse(navigate.getIs_back_top());
        assertFalse(Nav2ParserKt.haveSecondNavigate(navigate));
        // A colour string that cannot be parsed falls back to the main colour of the app server
        // config.
        assertEquals(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor(),
                Nav2ParserKt.parseSelectedTxtColor(navigate, context));
    }
}
