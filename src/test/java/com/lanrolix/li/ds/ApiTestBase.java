package com.lanrolix.li.ds;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanrolix.li.ds.bean.UserInfo;
import com.lanrolix.li.ds.utils.GsonCovertUtils;
import com.lanrolix.li.ds.utils.OkGoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Plays the API with MockWebServer, reached through the app's own address setting. Replies are
 * queued per "Controller/action"; the last one of a route keeps answering. Other paths are files.
 */
public abstract class ApiTestBase {
    /** An empty list from the server. */
    protected static final String EMPTY = "{\"code\":200,\"msg\":\"\",\"list\":[]}";
    /** A reply the server refuses, as its toast reads it. */
    protected static final String FAILED = "{\"code\":500,\"msg\":\"服务器错误\"}";
    protected MockWebServer server;
    /** How long the server takes to answer, as a network would. */
    protected long replyDelayMs;
    private final Map<String, LinkedList<String>> replies = new HashMap<>();
    private final Map<String, List<String>> bodies = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        // Butter Knife's click debounce is re-armed by a post to the main looper, which a test
        // that ends right after a click never runs.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (!path.contains("ApiV2/")) {
                    return new MockResponse().setBody("video:" + path);
                }
                String route = path.substring(path.indexOf("ApiV2/") + 6);
                synchronized (replies) {
                    bodies.computeIfAbsent(route, k -> new ArrayList<>()).add(request.getBody().readUtf8());
                    LinkedList<String> queue = replies.get(route);
                    if (queue == null) {
                        return new MockResponse().setResponseCode(404);
                    }
                    String json = queue.size() > 1 ? queue.removeFirst() : queue.getFirst();
                    return new MockResponse().setHeader("Content-Type", "application/json").setBody(json)
                            .setHeadersDelay(replyDelayMs, java.util.concurrent.TimeUnit.MILLISECONDS);
                }
            }
        });
        server.start();
        System.setProperty(OkGoUtils.API_SERVER_PROPERTY, server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty(OkGoUtils.API_SERVER_PROPERTY);
        server.shutdown();
    }

    protected void reply(String route, String json) {
        synchronized (replies) {
            replies.computeIfAbsent(route, k -> new LinkedList<>()).add(json);
        }
    }

    /** The form bodies posted to the route so far. */
    protected List<String> posted(String route) {
        synchronized (replies) {
            return new ArrayList<>(bodies.getOrDefault(route, new ArrayList<>()));
        }
    }

    /** Stores a logged-in user as LoginActivity does. */
    protected static void loginAs(String userJson) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("dayu_user_info", GsonCovertUtils.fromJson(userJson, UserInfo.class));
        mmkv.encode("dayu_user_token", "tk-test");
        mmkv.encode("dayu_user_login_flag", true);
    }

    /** A pull down: the layout hands the gesture to its refresh listener. */
    protected static void pullToRefresh(SmartRefreshLayout layout) throws Exception {
        java.lang.reflect.Field listener = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        listener.setAccessible(true);
        ((OnRefreshListener) listener.get(layout)).onRefresh(layout);
    }

    /** Runs the main looper, its clock going with the real one, until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
