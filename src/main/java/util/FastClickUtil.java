/*
 * One timestamp is shared by every caller. Taps at 1000 and 1300 ms give false, then true. Since
 * every call moves the stamp, a further tap at 1700 is fast as well.
 */
package util;

import android.os.SystemClock;

/**
 * Drops a repeated tap: a tap within 500 ms of the one before is a fast click.
 */
public class FastClickUtil {
    private static final long INTERVAL = 500;
    private static long lastClick;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClick != 0 && now - lastClick < INTERVAL;
        lastClick = now;
        return fast;
    }
}
