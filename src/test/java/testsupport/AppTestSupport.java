/*
 * Keeps one StubServer reachable from every test and turns callback-style APIs into blocking
 * calls. server and restartServer are synchronized on the class, so the static field is only read
 * or replaced under one lock. waitFor drives the main looper in a polling loop, and await builds
 * on it by waiting for a callback to set its flag.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.model.net.RequestDataCallback;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.StubServer;

/**
 * Test support: the server stand-in, started once per JVM on a free loopback port, with its URL
 * set as the system property app.server_url before the Application is created (the test
 * Application com.bravatro.assemble.TestApp starts a new one for each test); and waitFor, which lets the
 * main looper run until a condition holds (HTTP answers arrive from a background thread).
 */
public class AppTestSupport {
    /**
     * Null until the first server() or restartServer() call; each restart replaces it.
     */
    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            restartServer();
        }
        return server;
    }

    /** A new, empty server for each test's Application, so no test sees another's data. */
    public static synchronized void restartServer() {
        if (server != null) {
            // The old server is stopped before it is replaced, so only one runs at a time.
            server.stop();
        }
        try {
            server = StubServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The Application reads this property when it is created, so it is set again after every
        // restart with the new server's URL.
        System.setProperty("app.server_url", server.url());
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 000 ms ahead, and the condition is checked on every pass before the
        // deadline is tested.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs whatever is already posted to the main looper, such as answers handed
            // over from the HTTP thread.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                // The 20 ms pause gives background threads time to post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Makes the call with a callback, waits for its answer on the main thread and returns it. */
    public static <T> T await(Consumer<RequestDataCallback<T>> call) {
        final AtomicReference<T> result = new AtomicReference<>();
        final AtomicBoolean done = new AtomicBoolean();
        // The result is set before done, so once done is seen the result is there, and a null
        // answer still ends the wait.
        call.accept(new RequestDataCallback<T>() {
            @Override
            public void dataCallback(T obj) {
                result.set(obj);
                done.set(true);
            }
        });
        waitFor(done::get);
        return result.get();
    }
}
