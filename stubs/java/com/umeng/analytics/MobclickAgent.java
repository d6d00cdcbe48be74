package com.umeng.analytics;

import android.content.Context;

/**
 * Small stand-in for Umeng's MobclickAgent, written from the app's calls: a no-op. The real SDK
 * reports to Umeng's servers (and was not found on Maven Central as com.umeng.umsdk:common:9.6.8);
 * this app must not reach outside hosts.
 */
public class MobclickAgent {

    /** Would send the error text to Umeng; does nothing here. */
    public static void reportError(Context context, String error) {
    }
}
