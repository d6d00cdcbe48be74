/*
 * Records picture requests in static fields rather than showing any picker screen, and reads
 * picked pictures back out of a result Intent. selectImage keeps maxCount and requestCode, and
 * preview keeps the list and the start index. These fields are shared by every caller and each
 * call overwrites the previous one, so only the most recent request can be seen.
 */
package com.app.util;

import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the picture picker (the picker library cannot be had). A select or preview call
 * records the request instead of opening a picker; the pictures come back the way a picker hands
 * them back: in the result Intent of the request code, as the list extra EXTRA_RESULT.
 */
public class PictureSelectUtil {
    public static final String EXTRA_RESULT = "picture_select_result";

    /** The request code of the last select request, -1 before any. */
    public static int lastRequestCode = -1;
    /** How many pictures the last select request allows. */
    public static int lastMaxCount;
    /** The pictures of the last preview and the index shown first. */
    public static List<LocalMedia> lastPreview;
    public static int lastPreviewIndex;

    public static void selectImage(int maxCount, boolean crop, boolean camera, boolean compress, int requestCode) {
        lastMaxCount = maxCount;
        lastRequestCode = requestCode;
    }

    /** One square-cropped picture, answered to request code 15. */
    public static void selectAvatar() {
        // Example: after selectAvatar, lastMaxCount is 1 and lastRequestCode is 15.
        selectImage(1, true, false, true, 15);
    }

    /** One picture taken with the camera, answered to request code 909. */
    public static void openCamera() {
        selectImage(1, true, true, true, 909);
    }

    /**
     * The list is kept by reference, so later changes to it also show through lastPreview.
     */
    public static void preview(int index, List<LocalMedia> list) {
        lastPreviewIndex = index;
        lastPreview = list;
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> getSelectResult(Intent data) {
        // A null Intent, a missing extra or a non-List extra all give a new empty list, so callers
        // can iterate without a null check. The cast is unchecked, so the elements are taken to be
        // LocalMedia without being checked.
        Object list = data == null ? null : data.getSerializableExtra(EXTRA_RESULT);
        return list instanceof List ? (List<LocalMedia>) list : new ArrayList<LocalMedia>();
    }
}
