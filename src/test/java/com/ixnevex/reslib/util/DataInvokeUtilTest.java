/*
 * Exercises DataInvokeUtil's network calls against the test server, and the signing of its request
 * parameters. The request tests hand an Answer to getNavigation and spin the main looper through
 * TestServer.waitUntil until one of its callbacks has run, then inspect what it stored.
 */
package com.ixnevex.reslib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.ModuleItem;
import com.ixnevex.model.NavigationReciver;
import com.ixnevex.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.util.KeyValue;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class DataInvokeUtilTest {

    /** Records what a request's callback was given. */
    static class Answer<T> extends LoadNetworkBack<T> {
        T result;
        Object failure;
        /**
         * Every one of the three callbacks sets done, so waitUntil stops on success and on failure
         * alike.
         */
        boolean done;

        @Override
        public void Suceess(T result) {
            this.result = result;
            done = true;
        }

        @Override
        public void Failure(Object reason) {
            failure = reason;
            done = true;
        }

        @Override
        public void otherData(String result) {
            // A reply delivered as otherData counts as a failure, so the success test catches it
            // through its null check on failure.
            failure = result;
            done = true;
        }
    }

    @Test
    public void navigationIsAnsweredByTheServer() {
        TestServer.start();
        Answer<NavigationReciver> answer = new Answer<>();
        DataInvokeUtil.getNavigation(answer, new NavigationReciver());
        TestServer.waitUntil(() -> answer.done);

        assertNull(answer.failure);
        assertTrue(answer.result.state);
        List<ModuleItem> items = answer.result.moduleItems;
        assertEquals(5, items.size());
        assertEquals("首页", items.get(0).name);
        assertEquals("searchBox", items.get(0).navigate.top_bar.getMiddle().get(0).getType());
        assertTrue(items.get(2).isBigIco);
        assertEquals(0, items.get(3).navigate.is_top_bar);
    }

    @Test
    public void unreachableServerIsAFailure() {
        // Port 1 refuses connections, so the call ends in Failure with the thrown exception.
        // TestServer.start is not called here, so this URL stays in force.
        DataInvokeUtil.ServerUrl = "http://127.0.0.1:1/";
        Answer<NavigationReciver> answer = new Answer<>();
        DataInvokeUtil.getNavigation(answer, new NavigationReciver());
        TestServer.waitUntil(() -> answer.done);

        assertTrue(answer.failure instanceof Throwable);
        assertNull(answer.result);
    }

    @Test
    public void requestsCarryTheCommonParamsAndTheirSign() {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX("http://127.0.0.1/api/x");
        params.addQueryStringParameter("page", "2");
        params.addQueryStringParameter("empty", "");
        // TreeMap sorts the keys alphabetically, the order the expected sign string below uses.
        // Empty values are skipped, as the "empty" parameter is absent from that string.
        Map<String, String> sent = new TreeMap<>();
        String sign = null;
        for (KeyValue kv : params.getQueryStringParams()) {
            if ("sign".equals(kv.key)) {
                sign = kv.getValueStr();
            } else if (!kv.getValueStr().isEmpty()) {
                sent.put(kv.key, kv.getValueStr());
            }
        }
        assertEquals("2", sent.get("page"));
        assertEquals(DataInvokeUtil.TenantId, sent.get("tenantid"));
        assertEquals("android", sent.get("client"));
        // The sign is the MD5 of the non-empty parameters, written as key=value, joined by & in
        // key order, with DataInvokeUtil.Sign appended. For example, page=2 falls between
        // cms_app_id and tenantid.
        assertEquals(Md5Encryption.md5("api_version=" + DataInvokeUtil.HTTPInterfaceVersion
                + "&app_id=" + DataInvokeUtil.VALUE_App_Id + "&app_version=" + DataInvokeUtil.APP_VERSION_CODE
                + "&client=android&cms_app_id=" + DataInvokeUtil.Cms_App_Id + "&page=2&tenantid="
                + DataInvokeUtil.TenantId + DataInvokeUtil.Sign), sign);
    }
}
