package com.ixnevex.newsmodule.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The domain (host) of a url, for the click reports.
 */
public class DomainUtil {

    /** The host of the url, or "" when it has none. */
    public static String getDomain(String url) {
        // Null and "" give "". A url without a scheme, such as a bare path, has no host and also
        // gives "".
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
