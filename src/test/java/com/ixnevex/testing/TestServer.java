package com.ixnevex.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.x;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test harness: the stand-in server on a free port, shared by the tests of one JVM (its state
 * stays between tests), and a wait for replies that xUtils delivers on the main looper.
 */
public final class TestServer {

    /**
     * One server per JVM; it is created only on the first start().
     */
    private static StubServer server;

    private TestServer() {
    }

    /**
     * Starts the server once and points the app at it; call it in each test (or @Before), since
     * the app's start sets the server URL back to its setting.
     */
    public static synchronized StubServer start() {
        if (server == null) {
            try {
                // Port 0 lets the OS choose a free port, and baseUrl() reports it.
                server = new StubServer(0).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        DataInvokeUtil.ServerUrl = server.baseUrl();
        // xUtils keeps the first test's application (x.app()); give it this test's
        ReflectionHelpers.setStaticField(x.Ext.class, "app", RuntimeEnvironment.getApplication());
        return server;
    }

    /** Runs the main looper until condition holds; fails after 10 seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time, because replies come from background threads.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first delivers replies already posted to the main looper before the condition
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("no reply within 10 s");
            }
            try {
                // The short sleep lets network threads progress between polls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The reply of /api/member/integral (the top bar's points badge) to that token for userid's points of type. */
    public static BaseMessageReciver memberIntegral(String token, String userid, int type) {
        // A one-slot array, because the anonymous callback can only capture effectively final
        // locals.
        BaseMessageReciver[] reply = new BaseMessageReciver[1];
        DataInvokeUtil.member_integral(token, userid, type, new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver result) {
                reply[0] = result;
            }

            @Override
            public void Failure(Object reason) {
            }

            @Override
            public void otherData(String result) {
            }
        }, new BaseMessageReciver());
        waitUntil(() -> reply[0] != null);
        return reply[0];
    }
}
