/*
 * Decodes a file path into a full-size Bitmap and recycles bitmaps that are no longer needed; both
 * methods accept null.
 */
package com.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads picked pictures into bitmaps and frees them again.
 */
public class ImageUtil {
    /** The picture at the path, or null when it cannot be read. */
    public static Bitmap getRightBitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    public static void releaseBitmap(Bitmap bitmap) {
        // Skipping a bitmap that is already recycled makes a second release of the same bitmap do
        // nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
