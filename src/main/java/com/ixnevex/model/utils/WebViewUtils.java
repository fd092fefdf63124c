/*
 * Parses and rewrites the query strings of web-page URLs and reads app-specific flags from them.
 * getUrlParms does the parsing: it turns everything after the first "?" into an insertion-ordered
 * key/value map. The share-title, summary and logo lookups, and the String overloads of the
 * contains checks, each reparse the URL through it on every call. Other helpers read flags from an
 * already parsed map, pull a numeric token flag straight out of the raw URL, or fetch the
 * platform's system font table by reflection. No state is kept, so calls may come in any order.
 */
package com.ixnevex.model.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.ixnevex.reslib.R;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewUtils {

    //返回参数的不处理字符串
    public static final int NO_HANDLE = 0;

    //返回参数的encode过的字符串
    public static final int ENCODE = 1;

    //返回参数的decode过的字符串
    public static final int DECCODE = 2;

    /**
     * 表示是否将nativetoken放在header中传输给前端的tag
     */
    public static final String NEED_TOKEN_TAG = "appfactory_tag";

    //用于设置该页面的分享标题
    public static final String SHARE_TITLE = "app_share_title";

    //用于设置该页面的分享摘要
    public static final String SHARE_SUMMARY = "app_share_summary";

    //用于设置该页面的分享logo
    public static final String SHARE_LOGO = "app_share_logo";

    /**
     * Keeps only the first "?" as the query separator and turns every later "?" into "&". The
     * first one is parked as "*", the rest are replaced, then "*" is turned back into "?". For
     * example, "a?x=1?y=2" becomes "a?x=1&y=2". Null or empty input returns an empty string rather
     * than null.
     */
    public static String replaceDoubleQuesMark(String targetUrl) {
        if(TextUtils.isEmpty(targetUrl)){
            return "";
        }
        StringBuilder sb=new StringBuilder(targetUrl);
        if(targetUrl.contains("?")){
            sb.replace(targetUrl.indexOf("?"),targetUrl.indexOf("?")+1,"*");
            targetUrl=sb.toString();
            targetUrl=targetUrl.replaceAll("\\?","\\&");
            targetUrl=targetUrl.replaceAll("\\*","\\?");

        }
        return targetUrl;
    }


    /**
     * 是否包含默认分享标题
     * @param urlMap
     * @return
     */
    public static boolean containsShareTitle(Map<String, String> urlMap) {
        return urlMap.containsKey(SHARE_TITLE);
    }

    /**
     * 是否包含默认分享摘要
     * @param urlMap
     * @return
     */
    public static boolean containsShareSummary(Map<String, String> urlMap) {
        return urlMap.containsKey(SHARE_SUMMARY);
    }

    /**
     * 是否包含默认分享logo
     * @param urlMap
     * @return
     */
    public static boolean containsShareLogo(Map<String, String> urlMap) {
        return urlMap.containsKey(SHARE_LOGO);
    }



    /**
     * Unlike the Map overloads, these parse the full URL on each call, so a URL without "?" always
     * answers false.
     */
    public static boolean containsShareTitle(String url) {
        return getUrlParms(url).containsKey(SHARE_TITLE);
    }

    public static boolean containsShareSummary(String url) {
        return getUrlParms(url).containsKey(SHARE_SUMMARY);
    }

    public static boolean containsShareLogo(String url) {
        return getUrlParms(url).containsKey(SHARE_LOGO);
    }


    /**
     * 获取默认分享title
     * @param url
     * @return
     */
    public static String getAppShareTitle(String url) {
        // Returns null when the key is absent, and an empty string when the key appears without
        // "=", because getUrlParms maps a bare key to "".
        HashMap<String, String> paramMap = getUrlParms(url);
        String value = null;
        if (paramMap.containsKey(SHARE_TITLE)) {
            value = paramMap.get(SHARE_TITLE);
        }
        return value;
    }

    /**
     * 获取默认分享摘要
     * @param url
     * @return
     */
    public static String getAppShareSummary(String url) {
        HashMap<String, String> paramMap = getUrlParms(url);
        String value = null;
        if (paramMap.containsKey(SHARE_SUMMARY)) {
            value = paramMap.get(SHARE_SUMMARY);
        }
        return value;
    }

    /**
     * 获取默认分享logo
     * @param url
     * @return
     */
    public static String getAppShareLogo(String url) {
        HashMap<String, String> paramMap = getUrlParms(url);
        String value = null;
        if (paramMap.containsKey(SHARE_LOGO)) {
            value = paramMap.get(SHARE_LOGO);
        }
        return value;
    }


    /**
     * 传入url解析后，转成map返回。
     *
     * @param strUrlParam
     * @return
     */
    public static HashMap<String, String> getUrlParms(String strUrlParam) {
        return getUrlParms(strUrlParam, NO_HANDLE);
    }


    /**
     * A LinkedHashMap keeps iteration in the order the parameters appear in the URL. Null, empty
     * or "?"-less input gives an empty map. type chooses whether each value is left as is,
     * URL-encoded or URL-decoded; keys are never transformed.
     */
    public static HashMap<String, String> getUrlParms(String strUrlParam, int type) {
        HashMap<String, String> urlMap = new LinkedHashMap<>();

        if (strUrlParam == null || strUrlParam.equals("")) {
            return urlMap;
        }

        if (strUrlParam.contains("?")) {
            String str = strUrlParam.substring(strUrlParam.indexOf("?") + 1);
            if (str.contains("&")) {
                // Empty pieces from "&&" are skipped below, and split drops trailing empty ones.
                // Each pair splits at its first "=", so "a=b=c" gives key "a" and value "b=c". A
                // repeated key keeps its last value.
                String[] strArray = str.split("&");
                for (int i = 0; strArray != null && i < strArray.length; i++) {
                    String pair = strArray[i];
                    int j = pair.indexOf("=");
                    if (!TextUtils.isEmpty(pair)) {
                        if (j != -1) {
                            String key = pair.substring(0, j);
                            String value = pair.substring(j + 1);
                            if (type == WebViewUtils.DECCODE) {
                                value = URLDecoder.decode(value);
                            } else if (type == WebViewUtils.ENCODE) {
                                value = URLEncoder.encode(value);
                            }

                            urlMap.put(key, value);
                        } else {
                            urlMap.put(pair, "");
                        }
                    }
                }
            } else {
                // With no "&", the whole query is one pair handled by the same rules; an empty
                // query such as "page?" returns the empty map.
                int j = str.indexOf("=");
                if (TextUtils.isEmpty(str)) {
                    return urlMap;
                }
                if (j != -1) {
                    String key = str.substring(0, j);
                    String value = str.substring(j + 1);
                    if (type == WebViewUtils.DECCODE) {
                        value = URLDecoder.decode(value);
                    } else if (type == WebViewUtils.ENCODE) {
                        value = URLEncoder.encode(value);
                    }
                    urlMap.put(key, value);
                } else {
                    urlMap.put(str, "");
                }

            }

        }

        return urlMap;
    }




    public static boolean judgeDelayLoginParam(Context mContext, int id, Map<String, String> resultMap) {
        boolean invoke = false;

        // The key is read from a string resource. The result is true only when the value is
        // exactly "true", case-sensitive, and false when the key is missing.
        String keyName = mContext.getResources().getString(R.string.noLogin);

        if (resultMap.containsKey(keyName)) {
            String value = resultMap.get(keyName);
            invoke = "true".equals(value);
        }
        return invoke;
    }

    public static boolean judgeDelayLoginParamAndRefresh(Context mContext, int id, Map<String, String> resultMap) {
        boolean invoke = false;

        String refreshKey = mContext.getResources().getString(R.string.refreshCurrentPage);
        if (resultMap.containsKey(refreshKey)) {
            String value = resultMap.get(refreshKey);
            invoke = "true".equals(value);
        }
        return invoke;
    }


    /**
     * 是否在本webview中打开页面
     *
     * @param queryMap
     * @return
     */
    public static boolean isSelfWindow(Map<String, String> queryMap) {
        return queryMap.containsKey("appfac_target") && "_self".equals(queryMap.get("appfac_target"));
    }



    /**
     * 获取是否开启需要在header中添加token的标记，未设置时返回2
     *
     * @param targetUrl
     * @return
     */
    public static int getNeedTokenTag(String targetUrl) {
        // 2 is returned for a missing tag, a non-numeric or empty value, or any exception,
        // including a null URL or a number too large for an int.
        int result = 2;
        try {
            if (targetUrl.contains(WebViewUtils.NEED_TOKEN_TAG)) {
                // If the tag ends the URL, split drops the trailing empty part, so [1] throws and is
                // caught.
                String tempStr = targetUrl.split(WebViewUtils.NEED_TOKEN_TAG)[1];
                // The text after the first occurrence of the tag is cut at the next "&" and its
                // leading "=" is removed. For "p?appfactory_tag=1&x=2" the split gives "=1&x=2",
                // then "=1", then "1", so 1 is returned.
                if (tempStr.contains("&")) {
                    tempStr = tempStr.split("&")[0];
                }
                if (tempStr.startsWith("=")) {
                    tempStr = tempStr.substring(1);
                }
                String patternStr = "[0-9]*";
                Pattern pattern = Pattern.compile(patternStr);
                Matcher matcher = pattern.matcher(tempStr);
                // The pattern also matches an empty string, so the isEmpty check is what keeps
                // "appfactory_tag=&x" at the default 2.
                if (!TextUtils.isEmpty(tempStr) && matcher.matches()) {
                    result = Integer.parseInt(tempStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    public static Map<String, Typeface> getSystemFonts() {
        Map<String, Typeface> systemFontMap = null;
        try {
            //取得 Typeface 类中的 sSystemFontMap 静态属性, 必须使用反射才可以
            Field field = Typeface.class.getDeclaredField("sSystemFontMap");
            // The field is not public, so setAccessible is required. If the field is absent or
            // access is refused, the exception is logged and null is returned, so callers must
            // handle null.
            field.setAccessible(true);
            systemFontMap = (Map<String, Typeface>) field.get(Typeface.class);
        } catch (Exception e) {
            Log.d("WebViewUtils",e+"");
        }
        return systemFontMap;
    }
}
