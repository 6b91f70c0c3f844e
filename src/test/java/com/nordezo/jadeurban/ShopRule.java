package com.nordezo.jadeurban;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nordezo.jadeurban.tools.Tools;

import org.junit.rules.ExternalResource;

import butterknife.internal.DebouncingOnClickListener;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * The shop server stand-in on 127.0.0.1 for one test, with the app's shop.server setting pointed at it.
 * reply() gives a path its JSON; seen() tells what the app sent there; await() runs the main looper until a
 * condition holds. Taps of earlier tests in the sandbox don't block
 * this one's.
 */
public class ShopRule extends ExternalResource {

    private final TemporaryFolder folder = new TemporaryFolder();
    private ShopServer server;

    @Override
    protected void before() throws Throwable {
        folder.create();
        server = new ShopServer(folder.getRoot(), 0);
        System.setProperty("shop.server", server.getUrl());
        // each test's clock starts anew: taps of an earlier test must not throttle this one's (Tools.isFastDoubleClick)
        Field click = Tools.class.getDeclaredField("lastClickTime");
        click.setAccessible(true);
        click.setLong(null, -1000000L);
        // nor may an earlier test's last ButterKnife click, whose re-enabling was never run, block this one's
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Override
    protected void after() {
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

    /** Waits until the app has sent a request to path and its answer has reached the main thread. */
    public ShopServer.Seen awaitRequest(String path) throws InterruptedException {
        await(() -> seen(path) != null);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return seen(path);
    }
}
