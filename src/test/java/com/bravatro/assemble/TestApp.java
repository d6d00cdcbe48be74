/*
 * Starts a fresh stub server before App's own startup runs, so every test Application talks to a
 * newly started server.
 */
package com.bravatro.assemble;

import testsupport.AppTestSupport;

/**
 * The Application Robolectric uses in tests in place of App (its "Test" + name rule): it starts
 * a new server stand-in first, so App reads the stand-in's URL from app.server_url.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        AppTestSupport.restartServer();
        super.onCreate();
    }
}
