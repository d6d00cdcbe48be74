/*
 * A listener with two callbacks: a dialog button's key, and the dialog's dismissal value.
 */
package listener;

/**
 * Hears a dialog's button (its key) and the dialog's dismissal. onResult answers true when it
 * handled the key.
 */
public interface ResultListener {
    boolean onResult(Object key);

    void onDismiss(Object value);
}
