/*
 * Returns the absolute path of the app's cache directory, found through the context that
 * RuntimeData holds, so that context must be set before the first call.
 */
package com.app.util;

import com.app.model.RuntimeData;

/**
 * Where the app keeps its temporary files.
 */
public class FileUtil {
    public static String getCachePath() {
        return RuntimeData.getInstance().getContext().getCacheDir().getAbsolutePath();
    }
}
