/*
 * Each request first checks every permission; if all are held, the callback hears granted at once
 * and no dialog opens. Otherwise the callback is parked in pendingCallback and the system dialog
 * opens on the current Activity. onRequestPermissionsResult then takes the parked callback and
 * sorts the answer into granted, refused for good, or refused. Only one callback is parked at a
 * time, so a second request made before the answer replaces the first request's callback.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.app.model.RuntimeData;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for Android runtime permissions from the Activity in front. Held permissions answer at
 * once; otherwise the system asks the user and BaseActivity hands the answer to
 * onRequestPermissionsResult, which tells the callback of that request.
 */
public class PermissionManager {
    public static final int REQUEST_CALL = 1;
    public static final int REQUEST_LOCATION = 2;
    public static final int REQUEST_RECORD = 3;

    public static final String[] CALL_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private static PermissionManager instance;
    /**
     * Cleared as soon as an answer is read, so each parked callback hears at most once.
     */
    private PermissionCallback pendingCallback;

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /** True when every one of the permissions is held. */
    public boolean hasPermissions(String[] permissions) {
        // An empty array has no permission to miss, so it counts as all held.
        for (String permission : permissions) {
            if (!PermissionChecker.getInstance().hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    /** Camera and microphone, for video and voice calls and speed dating. */
    public void requestCallPermissions(PermissionCallback callback) {
        request(REQUEST_CALL, CALL_PERMISSIONS, callback);
    }

    /** Fine and coarse location. showTip is the caller's wish for an explanation; none is shown here. */
    public void requestLocationPermission(PermissionCallback callback, boolean showTip) {
        request(REQUEST_LOCATION, LOCATION_PERMISSIONS, callback);
    }

    /** The microphone, for voice messages; callback may be null. */
    public void requestRecordPermission(PermissionCallback callback, boolean showTip) {
        request(REQUEST_RECORD, new String[]{Manifest.permission.RECORD_AUDIO}, callback);
    }

    private void request(int requestCode, String[] permissions, PermissionCallback callback) {
        if (hasPermissions(permissions)) {
            if (callback != null) {
                callback.onPermissionsGranted(requestCode);
            }
            return;
        }
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        // With no Activity in front, nothing is asked and the callback never hears back.
        if (activity == null) {
            return;
        }
        // Parked even when null, which clears any earlier callback; the answer is then read and
        // dropped.
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** The system's answer, forwarded by the Activity. */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback == null) {
            return;
        }
        List<DeniedPermission> denied = new ArrayList<>();
        boolean forceDenied = false;
        for (int i = 0; i < permissions.length; i++) {
            // If the result array is shorter than the permissions, the missing entries count as
            // refused.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // A false rationale flag on a refused permission is taken as "don't ask again" and
                // makes the whole answer forced.
                boolean canAskAgain = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                denied.add(new DeniedPermission(permissions[i], canAskAgain));
                forceDenied |= !canAskAgain;
            }
        }
        // Example: camera granted and microphone refused with a false flag gives onForceDenied;
        // with a true flag it gives onPermissionsDenied with one entry. An empty permissions array
        // falls through to onPermissionsDenied with an empty list.
        if (permissions.length > 0 && denied.isEmpty()) {
            callback.onPermissionsGranted(requestCode);
        } else if (forceDenied) {
            callback.onForceDenied(requestCode);
        } else {
            callback.onPermissionsDenied(requestCode, denied);
        }
    }
}
