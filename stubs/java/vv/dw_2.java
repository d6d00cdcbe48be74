package vv;

/**
 * Small stand-in for the precondition helper the app calls as vv.dw_2, written from the app's
 * calls.
 */
public final class dw_2 {
    private dw_2() {
    }

    /** Throws IllegalArgumentException when the condition is false. */
    public static void mv(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
