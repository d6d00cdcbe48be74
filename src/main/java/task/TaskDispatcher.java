/*
 * One shared instance. Each getExecutor call makes a new Handler on the main looper, so work
 * posted through it runs on the main thread.
 */
package task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work later on the main thread.
 */
public class TaskDispatcher {
    public static final TaskDispatcher instance = new TaskDispatcher();

    public static TaskDispatcher getInstance() {
        return instance;
    }

    public Handler getExecutor() {
        return new Handler(Looper.getMainLooper());
    }
}
