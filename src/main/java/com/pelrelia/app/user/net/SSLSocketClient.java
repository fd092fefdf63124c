package com.pelrelia.app.user.net;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The socket factory of the app's https requests: the platform's, which checks certificates.
 */
public class SSLSocketClient {

    public static SSLSocketFactory getSSLSocketFactory() {
        // Returns the process default on each call, so callers get whatever factory was last set
        // with HttpsURLConnection.setDefaultSSLSocketFactory.
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }
}
