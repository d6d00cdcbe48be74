/*
 * Lazily creates one shared instance under a class lock, and reads or writes boolean and int
 * values in the private preferences file app_settings. Every call fetches the preferences through
 * the context that RuntimeData holds, so that context must be set before any use.
 */
package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.model.RuntimeData;

/**
 * Small values kept across starts, in the app's SharedPreferences.
 */
public class SPManager {
    private static SPManager instance;

    public static synchronized SPManager getInstance() {
        if (instance == null) {
            instance = new SPManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return RuntimeData.getInstance().getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after a put already sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
