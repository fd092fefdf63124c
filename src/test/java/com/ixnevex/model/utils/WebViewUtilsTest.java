/*
 * Runs the WebViewUtils query-string helpers on one page URL: parameter parsing with and without
 * decoding, the share title, the delay-login and self-window checks, the token tag, and repair of
 * a URL with a second '?'.
 */
package com.ixnevex.model.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebViewUtilsTest {

    /**
     * The share title is percent-encoded, and the trailing "empty" has no '=' yet must still parse
     * to an empty value.
     */
    private static final String PAGE = "http://127.0.0.1/page?appfactory_tag=1&app_share_title=%E6%96%B0%E9%97%BB"
            + "&noLogin=true&refreshCurrentPage=yes&appfac_target=_self&empty";

    @Test
    public void pageParametersDecideShareLoginTokenAndWindow() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> params = WebViewUtils.getUrlParms(PAGE);
        // getAppShareTitle returns the title still encoded; only the DECCODE parsing mode decodes
        // it.
        assertEquals("%E6%96%B0%E9%97%BB", WebViewUtils.getAppShareTitle(PAGE));
        assertEquals("新闻", WebViewUtils.getUrlParms(PAGE, WebViewUtils.DECCODE).get(WebViewUtils.SHARE_TITLE));
        assertEquals("", params.get("empty"));
        // With noLogin=true the delay-login check passes, but the refreshing variant returns false
        // for these same parameters.
        assertTrue(WebViewUtils.judgeDelayLoginParam(context, 0, params));
        assertFalse(WebViewUtils.judgeDelayLoginParamAndRefresh(context, 0, params));
        assertTrue(WebViewUtils.isSelfWindow(params));
        // A numeric appfactory_tag is returned as is (1), while a value that is not a number gives
        // 2.
        assertEquals(1, WebViewUtils.getNeedTokenTag(PAGE));
        assertEquals(2, WebViewUtils.getNeedTokenTag("http://127.0.0.1/page?appfactory_tag=x"));
        // Any '?' after the first one becomes '&', so the query reads as one list of parameters.
        assertEquals("a?x=1&y=2", WebViewUtils.replaceDoubleQuesMark("a?x=1?y=2"));
    }
}
