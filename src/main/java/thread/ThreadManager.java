/*
 * Lazily creates one shared cached thread pool, which starts threads as tasks need them and reuses
 * idle ones. getExecutor exposes it only as an Executor, so callers can submit work but cannot
 * shut the pool down.
 */
package thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background threads.
 */
public class ThreadManager {
    private static ThreadManager instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public Executor getExecutor() {
        return executor;
    }
}
