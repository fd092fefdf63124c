/*
 * Mirrors WebView cookies into the default SharedPreferences, keyed by both the page url and its
 * host, so they can be restored into CookieManager later. saveCookie reads the live cookie string
 * for a url, falling back first to the url entry and then to the host entry. It writes that string
 * back under both keys and re-sets each part through saveCookieArray. clearCookie drops those
 * preference entries and wipes CookieManager in the background. Both paths branch on API level:
 * Lollipop and later persist with flush, older versions go through CookieSyncManager.
 */
package com.ixnevex.model.view

import android.content.Context
import android.os.Build
import android.preference.PreferenceManager
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.URLUtil
import org.jetbrains.anko.doAsync

object WebBrowserCookie {

    /**
     * 清除Cookie
     */
    @JvmStatic
    fun clearCookie(context: Context) {
        // The copies that saveCookie keeps (under each page url and its host) go at once, so a
        // later saveCookie can't bring them back.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPreferences.edit()
        // Host keys such as "example.com" fail isNetworkUrl, so a host entry is removed only
        // through a saved url key whose getDomain maps to it.
        sharedPreferences.all.keys.filter { URLUtil.isNetworkUrl(it) }.forEach { editor.remove(it).remove(getDomain(it)) }
        editor.apply()
        // The WebView's cookies are cleared off the calling thread, so they may still be present
        // right after this returns; failures are only printed.
        doAsync {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val cookieManager = CookieManager.getInstance()
                    cookieManager.setAcceptCookie(true)
                    cookieManager.removeSessionCookie()// 移除
                    cookieManager.removeAllCookie()

                    cookieManager.flush()
                } else {
                    // CookieSyncManager.getInstance throws unless createInstance has run first, so
                    // this order is required.
                    CookieSyncManager.createInstance(context)
                    CookieSyncManager.getInstance().startSync()
                    CookieManager.getInstance().removeAllCookie()
                    CookieManager.getInstance().removeSessionCookie()
                    CookieSyncManager.getInstance().sync()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 保存Cookie
     */
    @JvmStatic
    fun saveCookie(context: Context, url: String? = null) {
        if (url == null || !URLUtil.isNetworkUrl(url))
            return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)

            // Lookup order is the live CookieManager string, then the exact url entry, then the
            // host entry. This lets another page on the same host reuse cookies saved earlier.
            var cookiesString = cookieManager.getCookie(url)
            if (cookiesString == null) {
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                // String url 作为Key,可以存不同主机下的Cookie了
                cookiesString = sharedPreferences.getString(url, null)
            }
            if (cookiesString == null) {
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                cookiesString = sharedPreferences.getString(getDomain(url), null)
            }

            // 当CookieManager中Cookies为null的时候,从SharedPreferences中获取
            if (!TextUtils.isEmpty(cookiesString)) {
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                val editor = sharedPreferences.edit()
                // 将Cookies缓存到Key为 url 的sharedPreferences 文件中
                editor.putString(url, cookiesString)
                editor.apply()

                val sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(context)
                val editor1 = sharedPreferences1.edit()
                // 将Cookies缓存到Key为 Domain 的sharedPreferences 文件中
                editor1.putString(getDomain(url), cookiesString)
                editor1.apply()
                // For example, "a=1; b=2;" splits to "a=1", " b=2" and ""; dropLastWhile removes
                // the trailing empty piece, while the leading space on later parts stays.
                val cookies = cookiesString!!.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // 同步本地SP中的Cookies到WebView中去
                saveCookieArray(url, cookies, cookieManager)
                // flush makes the re-set cookies persistent before the method returns.
                cookieManager.flush()
            }
        } else {
            CookieSyncManager.createInstance(context)
            val cookieManager = CookieManager.getInstance()
            // 如果没有特殊需求，这里只需要将cookie取出再次设置进cookie即可
            cookieManager.setAcceptCookie(true)
            var cookiesString = cookieManager.getCookie(url)
            if (cookiesString == null) {
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                cookiesString = sharedPreferences.getString(url, null)
            }
            if (cookiesString == null) {
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                cookiesString = sharedPreferences.getString(getDomain(url), null)
            }
            if (!TextUtils.isEmpty(cookiesString)) {
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                val editor = sharedPreferences.edit()
                // 将Cookies缓存到Key为 url 的sharedPreferences 文件中
                editor.putString(url, cookiesString)
                editor.apply()

                val sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(context)
                val editor1 = sharedPreferences1.edit()
                // 将Cookies缓存到Key为 Domain 的sharedPreferences 文件中
                editor1.putString(getDomain(url), cookiesString)
                editor1.apply()
                val cookies = cookiesString!!.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // 同步本地SP中的Cookies到WebView中去
                saveCookieArray(url, cookies, cookieManager)
                CookieSyncManager.getInstance().sync()
            }
        }
    }

    fun saveCookieArray(url: String, arrayCookies: Array<String>, cookieManager: CookieManager) {
        for (s in arrayCookies) {
            val cookieStr = s + ";Domain=" + getDomain(url) + ";Path=/cas/"
            cookieManager.setCookie(url, cookieStr)
        }
    }

    fun getDomain(url: String): String {
        var domain = url.replace("http://", "").replace("https://", "")
        if (domain.contains("/")) {
            domain = domain.substring(0, domain.indexOf('/'))
        }
        return domain
    }
}
