/*
 * Writes info and error lines to the Android log, at the given tag.
 */
package com.app.util;

import android.util.Log;

/**
 * Log lines under a tag.
 */
public class MLog {
    public static void i(String tag, String msg) {
        // String.valueOf turns a null msg into the string "null" before it reaches Log.
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
