/*
 * Holds app-wide runtime state in one lazily created instance. init stores the application context
 * and settings and registers this object for Activity lifecycle callbacks. Those callbacks then
 * keep the front Activity and a count of resumed Activities current. The navigator, location and
 * statistical events are only stored here for other code to read back.
 */
package com.app.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.activity.BaseActivity;
import com.app.model.protocol.bean.Location;

import java.util.ArrayList;
import java.util.List;

import base.BaseNavigator;

/**
 * What the running app knows: its context and settings, its navigator, the Activity in front,
 * whether it is in the background, the last location and the statistical events it counted.
 */
public class RuntimeData extends BaseRuntimeData implements Application.ActivityLifecycleCallbacks {
    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from
     * creating two instances.
     */
    private static RuntimeData instance;

    private Context context;
    private AppConfig appConfig;
    private BaseNavigator navigator;
    private Activity currentActivity;
    /**
     * Resumed minus paused Activities, never below 0; isBack reads 0 as being in the background.
     */
    private int resumed;
    private Location location;
    /**
     * Each entry is "event:value"; addStatisticalEvent("share", "ok") appends "share:ok".
     */
    public final List<String> statisticalEvents = new ArrayList<>();

    public static synchronized RuntimeData getInstance() {
        if (instance == null) {
            instance = new RuntimeData();
        }
        return instance;
    }

    public void init(Context context, AppConfig appConfig) {
        // The application context is kept rather than the one passed, so a passed Activity is not
        // held past its life.
        this.context = context.getApplicationContext();
        this.appConfig = appConfig;
        // A new Application has no Activity yet (a test host starts one per test).
        currentActivity = null;
        resumed = 0;
        // Callbacks can only be registered on an Application; with any other context no Activity
        // is tracked, and isBack stays true.
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(this);
        }
    }

    public Context getContext() {
        return context;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public BaseNavigator getNavigator() {
        return navigator;
    }

    public void setNavigator(BaseNavigator navigator) {
        this.navigator = navigator;
    }

    public AppCompatActivity getCurrentActivity() {
        // Null when no Activity is known or the front one is not an AppCompatActivity.
        return currentActivity instanceof AppCompatActivity ? (AppCompatActivity) currentActivity : null;
    }

    public BaseActivity getCurrentCoreActivity() {
        return currentActivity instanceof BaseActivity ? (BaseActivity) currentActivity : null;
    }

    /** True while no Activity of the app is in front. */
    public boolean isBack() {
        return resumed == 0;
    }

    public void addStatisticalEvent(String event, String value) {
        statisticalEvents.add(event + ":" + value);
    }

    public void updateLocation(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A resume makes this the front Activity and counts up; with one Activity, a resume gives
        // 1 (foreground) and its pause brings the count back to 0.
        currentActivity = activity;
        resumed++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clamped at 0, so a pause without a counted resume (one that came before init) cannot
        // make the count negative.
        resumed = Math.max(0, resumed - 1);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked Activity clears the field, so destroying an older Activity behind the
        // front one leaves it set.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
