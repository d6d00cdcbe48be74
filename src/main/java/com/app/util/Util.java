/*
 * Static helpers that each stand alone: an Activity liveness check, a bounded random int, a check
 * that a package is installed, and a dp-to-pixel conversion.
 */
package com.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.app.model.RuntimeData;

import java.util.Random;

/**
 * Small checks and numbers used across screens.
 */
public class Util {
    private static final Random RANDOM = new Random();

    /** True when the Activity can still show a dialog. */
    public static boolean isActivityUseable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** A random number from min up to, but not including, max. */
    public static int getRandomInt(int min, int max) {
        // Needs max greater than min, else nextInt throws; getRandomInt(3, 6) gives 3, 4 or 5.
        return min + RANDOM.nextInt(max - min);
    }

    public static boolean isWeChatAppInstalled(Context context) {
        try {
            // A missing package throws NameNotFoundException, which is turned into false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int dip2px(float dp) {
        float density = RuntimeData.getInstance().getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 is 27.5, which becomes 28.
        return (int) (dp * density + 0.5f);
    }
}
