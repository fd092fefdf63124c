/*
 * Checks that WebBrowserCookie.saveCookie copies a page's WebView cookies into the default shared
 * preferences under both the full URL and its host:port. When the cookie manager has lost them,
 * the same call brings the saved cookies back for another page on that host. File URLs are not
 * stored, and after clearCookie nothing is saved or restored.
 */
package com.ixnevex.model.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;

import com.ixnevex.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserCookieTest {

    @Test
    public void savedCookiesAreKeptForThePageAndItsHostAndComeBackToTheWebView() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String page = "http://127.0.0.1:8765/cas/login";
        // Seeds the cookie manager as a page load would have.
        CookieManager.getInstance().setCookie(page, "sid=42");

        WebBrowserCookie.saveCookie(context, page);
        assertEquals("sid=42", prefs.getString(page, null));
        // The host:port key lets pages on other paths of the same host share the saved cookies.
        assertEquals("sid=42", prefs.getString("127.0.0.1:8765", null));

        CookieManager.getInstance().removeAllCookie();
        String other = "http://127.0.0.1:8765/cas/home";
        // The home page has no stored entry of its own and the manager is empty, so the cookie can
        // only come back from the host key.
        WebBrowserCookie.saveCookie(context, other);
        assertEquals("sid=42", CookieManager.getInstance().getCookie(other));

        WebBrowserCookie.saveCookie(context, "file:///sdcard/a.html");
        // A file URL has no host, and nothing is stored for it.
        assertNull(prefs.getString("file:///sdcard/a.html", null));

        // After a sign-out clears the cookies, a page load does not bring the old ones back.
        WebBrowserCookie.clearCookie(context);
        // clearCookie's removal is waited for rather than assumed finished when the call returns.
        TestServer.waitUntil(() -> CookieManager.getInstance().getCookie(page) == null);
        WebBrowserCookie.saveCookie(context, page);
        assertNull(CookieManager.getInstance().getCookie(page));
        // clearCookie also drops the saved preference entries, so neither the page key nor the
        // host key can restore the cookie.
        assertNull(prefs.getString(page, null));
        assertNull(prefs.getString("127.0.0.1:8765", null));
    }
}
