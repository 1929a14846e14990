package com.lanrolix.li.ds;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanrolix.li.ds.utils.OkGoUtils;

import org.junit.After;
import org.junit.Before;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Plays the API with MockWebServer, reached through the app's own address setting.
 */
public abstract class ApiTestBase {
    protected MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty(OkGoUtils.API_SERVER_PROPERTY, server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty(OkGoUtils.API_SERVER_PROPERTY);
        server.shutdown();
    }

    protected void reply(String json) {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(json));
    }

    /** Runs the main looper until the condition holds, failing after five seconds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
