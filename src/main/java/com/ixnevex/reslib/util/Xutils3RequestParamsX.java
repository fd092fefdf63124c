/*
 * Extends the xUtils3 RequestParams so that each request carries a set of common parameters and an
 * MD5 sign. Both getBodyParams and getQueryStringParams pass their list through
 * addCommonParamsAndSign, which fills in missing defaults from DataInvokeUtil and then signs the
 * sorted key-value string. The query variant also merges in the body parameters, so its signature
 * covers both.
 */
package com.ixnevex.reslib.util;

import android.text.TextUtils;
import android.util.Log;

import com.pelrelia.app.user.net.SSLSocketClient;
import com.ixnevex.assembly.util.StringSort;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.app.ParamsBuilder;

public class Xutils3RequestParamsX extends RequestParams {

    public Xutils3RequestParamsX() {
        // Only this constructor installs the socket factory from SSLSocketClient; the other two do
        // not set one.
        setSslSocketFactory(SSLSocketClient.getSSLSocketFactory());
    }

    public Xutils3RequestParamsX(String uri, ParamsBuilder builder, String[] signs, String[] cacheKeys) {
        super(uri, builder, signs, cacheKeys);
        // A cache age of 0 and connect and read timeouts of 10000 ms apply only to objects built
        // through this constructor.
        setCacheMaxAge(0);
        setConnectTimeout(10000);
        setReadTimeout(10000);
    }

    public Xutils3RequestParamsX(String uri) {
        super(uri);
    }


    @Override
    public List<KeyValue> getBodyParams() {
        List<KeyValue> bodyParams = super.getBodyParams();
        addCommonParamsAndSign(bodyParams);
        return bodyParams;
    }

    @Override
    public List<KeyValue> getQueryStringParams() {
        List<KeyValue> queryStringParams = super.getQueryStringParams();
        queryStringParams.addAll(super.getBodyParams());
        addCommonParamsAndSign(queryStringParams);
        return queryStringParams;
    }

    public void addCommonParamsAndSign(List<KeyValue> bodyParams) {
        Map<String, String> hm = new LinkedHashMap<String, String>();
        Iterator<KeyValue> it = bodyParams.iterator();
        while (it != null && it.hasNext()) {
            KeyValue params = it.next();
            // Null or empty values are kept out of the map, so a key sent empty still counts as
            // missing. For example, a list holding tenantid with an empty value gains a second
            // tenantid entry carrying the default.
            if (!TextUtils.isEmpty(params.getValueStr()))
                hm.put(params.key, params.getValueStr());
        }

        // Each default is added both to the map, which feeds the signature, and to the outgoing
        // list, so the signed values match the sent ones.
        if (!hm.containsKey("tenantid")) {
            hm.put("tenantid", DataInvokeUtil.TenantId);
            bodyParams.add(new KeyValue("tenantid", DataInvokeUtil.TenantId));
        }

        if (!hm.containsKey("api_version")) {
            hm.put("api_version", DataInvokeUtil.HTTPInterfaceVersion);
            bodyParams.add(new KeyValue("api_version", DataInvokeUtil.HTTPInterfaceVersion));
        }

        if (!hm.containsKey("app_version")) {
            hm.put("app_version", DataInvokeUtil.APP_VERSION_CODE);
            bodyParams.add(new KeyValue("app_version", DataInvokeUtil.APP_VERSION_CODE));
        }

        if (!hm.containsKey("cms_app_id")) {
            hm.put("cms_app_id", DataInvokeUtil.Cms_App_Id);
            bodyParams.add(new KeyValue("cms_app_id", DataInvokeUtil.Cms_App_Id));
        }

        if (!hm.containsKey("app_id")) {
            hm.put("app_id", DataInvokeUtil.VALUE_App_Id);
            bodyParams.add(new KeyValue("app_id", DataInvokeUtil.VALUE_App_Id));
        }
        if (!hm.containsKey("client")) {
            hm.put("client", "android");
            bodyParams.add(new KeyValue("client", "android"));
        }

        // MD5 runs over the sorted key-value string followed by DataInvokeUtil.Sign. The sign is
        // appended only afterwards, so it is never part of the string it signs.
        String kvStr = StringSort.getMapSortKeyValue(StringSort.sortMap(hm));
        String sign = Md5Encryption.md5(kvStr + DataInvokeUtil.Sign);
        bodyParams.add(new KeyValue("sign", sign));
        Log.w("APPTAG", getUri() + bodyParams + "sign:" + sign);
    }
}
