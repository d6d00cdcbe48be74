/*
 * Starts the app from the Activity the manifest marks as launcher and prints every visible text on
 * the first screen, depth first. It then lays the window out at a fixed 720 by 1280 and writes the
 * drawn picture to a PNG. Native graphics mode makes the Canvas draw produce real pixels rather
 * than an empty bitmap. StartTest reuses launch, so both tests follow the same manifest
 * resolution.
 */
package com.bravatro.assemble;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start command (README): the host starts the app from its launcher Activity, with the
 * server stand-in running, prints the texts the first screen shows and saves its picture as
 * target/start-screen.png. Run with `mvn -B test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Activity activity = launch();
        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + activity.getClass().getName() + "; the screen shows:");
        for (String text : texts(root, new ArrayList<>())) {
            System.out.println("  " + text);
        }
        // The decor view has no real display size here, so it is measured and laid out explicitly.
        // The sizes match the bitmap, so nothing is clipped or left blank.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. If the target folder does not exist,
        // FileOutputStream throws and the test fails.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    /** Starts the Activity the manifest names as the launcher, as the device's launcher would. */
    static Activity launch() throws ClassNotFoundException {
        // setPackage limits the query to this app's own activities, so another installed launcher
        // cannot be picked.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        // Only the first match is used. An empty result throws IndexOutOfBoundsException, and a
        // class that is not an Activity throws ClassCastException.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * A pre-order walk that appends to the list it was given and returns that same list, so every
     * recursive call fills one shared list.
     */
    private static List<String> texts(View view, List<String> out) {
        // A view that is not VISIBLE prunes its whole subtree, since its children cannot show
        // either.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are skipped. Any TextView subclass counts, so an EditText's content is
        // listed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
