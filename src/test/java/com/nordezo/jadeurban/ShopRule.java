package com.nordezo.jadeurban;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nordezo.jadeurban.okhttp.utils.OkHttpClientManager;
import com.nordezo.jadeurban.tools.Tools;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import billing.Billing;
import butterknife.internal.DebouncingOnClickListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import de.greenrobot.event.EventBus;
import io.rong.imkit.RongIM;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * The shop server stand-in on 127.0.0.1 for one test, with the app's shop.server setting pointed at it.
 * reply() gives a path its JSON; seen() tells what the app sent there; await() runs the main looper until a
 * condition holds. What earlier tests in the sandbox left behind (taps, screens still subscribed to the event bus,
 * unread messages, a share or payment, requests still on their way) doesn't reach this one.
 */
public class ShopRule extends ExternalResource {

    private final TemporaryFolder folder = new TemporaryFolder();
    private ShopServer server;
    /** Each request's address as the app gave it, before the shop.server setting points it here. */
    private final List<String> urls = Collections.synchronizedList(new ArrayList<>());
    private final Interceptor recorder = chain -> {
        urls.add(chain.request().urlString());
        return chain.proceed(chain.request());
    };

    @Override
    protected void before() throws Throwable {
        folder.create();
        server = new ShopServer(folder.getRoot());
        System.setProperty("shop.server", server.getUrl());
        client().interceptors().add(0, recorder);
        // taps of an earlier test must not throttle this one's (Tools.isFastDoubleClick)
        unthrottle();
        // nor may an earlier test's last ButterKnife click, whose re-enabling was never run, block this one's
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // screens that earlier tests left open must not take this one's events
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // no message left unread by earlier tests
        Field unread = RongIM.class.getDeclaredField("unread");
        unread.setAccessible(true);
        ((List<?>) unread.get(null)).clear();
        // nor an earlier test's share or payment
        Field shared = OnekeyShare.class.getDeclaredField("lastShown");
        shared.setAccessible(true);
        shared.set(null, null);
        Billing.setPaid(false);
    }

    @Override
    protected void after() {
        // this test's requests are answered by its own stand-in, not left to reach the next test
        try {
            for (int i = 0; i < 500 && !answered(); i++) {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        client().interceptors().remove(recorder);
        System.clearProperty("shop.server");
        server.stop();
        folder.delete();
    }

    /** Serves json for path (e.g. "index.php/Api/users/login") and, by the stand-in's rule, for its sub-paths. */
    public ShopRule reply(String path, String json) throws Exception {
        File file = new File(folder.getRoot(), path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** Lets the app's next pull or tap through Tools.isFastDoubleClick, as if the last was long ago. */
    public void unthrottle() throws Exception {
        Field click = Tools.class.getDeclaredField("lastClickTime");
        click.setAccessible(true);
        click.setLong(null, -1000000L);
    }

    /** The last request whose path starts with path, or null. */
    public ShopServer.Seen seen(String path) {
        ShopServer.Seen last = null;
        synchronized (server.getRequests()) {
            for (ShopServer.Seen seen : server.getRequests()) {
                if (seen.path.startsWith(path)) {
                    last = seen;
                }
            }
        }
        return last;
    }

    /** Fails unless the app addressed its last request to each path (path start, as for seen()) to an https URL. */
    public void assertHttps(String... paths) {
        for (String path : paths) {
            String last = null;
            synchronized (urls) {
                for (String url : urls) {
                    if (url.replaceFirst("^[a-zA-Z]+://[^/]+/", "").startsWith(path)) {
                        last = url;
                    }
                }
            }
            assertTrue(path + " went to " + last, last != null && last.startsWith("https://"));
        }
    }

    /** Runs the main looper (posted work and due delays) until the condition holds; fails after 5 s. */
    public void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("condition not met in 5 s", condition.getAsBoolean());
    }

    /** Waits until the app has sent a request to path and the answers of it and of all requests on their way have been handled on the main thread. */
    public ShopServer.Seen awaitRequest(String path) throws InterruptedException {
        await(() -> seen(path) != null && answered());
        shadowOf(Looper.getMainLooper()).idle();
        return seen(path);
    }

    /** No request of the app is on its way: each answer has been handed to the main thread. */
    private static boolean answered() {
        Dispatcher calls = client().getDispatcher();
        return calls.getRunningCallCount() + calls.getQueuedCallCount() == 0;
    }

    private static OkHttpClient client() {
        try {
            Field client = OkHttpClientManager.class.getDeclaredField("mOkHttpClient");
            client.setAccessible(true);
            return (OkHttpClient) client.get(OkHttpClientManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
