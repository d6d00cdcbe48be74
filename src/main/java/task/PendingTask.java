/*
 * Callers keep this handle only to cancel the scheduled work.
 */
package task;

/**
 * A piece of work a screen scheduled for later; cancelling it keeps it from running.
 */
public interface PendingTask {
    void cancel();
}
