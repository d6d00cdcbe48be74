package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Small stand-in for Tencent Bugly's CrashReport, written from the app's calls. The real SDK is
 * served (com.tencent.bugly:crashreport), but it uploads to Tencent's servers from its init, and
 * this app must not reach outside hosts; the stand-in only records the init.
 */
public class CrashReport {
    /** The app id, debug flag and strategy of the last init; appId is null before any. */
    public static String appId;
    public static boolean debug;
    public static UserStrategy strategy;

    /**
     * Only the arguments are kept; unlike the SDK's init, no crash handler is installed, so
     * crashes go unrecorded.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        CrashReport.appId = appId;
        CrashReport.debug = isDebug;
        CrashReport.strategy = strategy;
    }

    /** What the reports say about the app. */
    public static class UserStrategy {
        public String appVersion;
        public String appPackageName;
        public String appChannel;

        public UserStrategy(Context context) {
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }
    }
}
