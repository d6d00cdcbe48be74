/*
 * Checks that PermissionManager reports its outcomes through a PermissionCallback. Each callback
 * method appends a line to heard, so a test compares the full sequence of calls. Permissions
 * already held are answered at once. Missing permissions are requested from a live activity, and
 * their result is fed back by calling onRequestPermissionsResult directly.
 */
package permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.bravatro.assemble.activity.AboutMeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    /**
     * Records callbacks in call order; a denial records only the first denied permission.
     */
    private final List<String> heard = new ArrayList<>();
    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onPermissionsGranted(int requestCode) {
            heard.add("granted " + requestCode);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<DeniedPermission> deniedPermissions) {
            heard.add("denied " + deniedPermissions.get(0).permission);
        }

        @Override
        public void onForceDenied(int requestCode) {
            heard.add("force denied " + requestCode);
        }
    };

    @Test
    public void heldPermissionsAnswerAtOnce() {
        // Both call permissions are held before the request, so the callback fires at once with
        // request code 1.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PermissionManager.getInstance().requestCallPermissions(callback);
        assertEquals(List.of("granted 1"), heard);
    }

    @Test
    public void missingPermissionsAreAskedForAndTheAnswerIsPassedOn() {
        // The request is made from a live activity, so one is created and set up first.
        AboutMeActivity activity = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        PermissionManager.getInstance().requestLocationPermission(callback, false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The requested permissions equal LOCATION_PERMISSIONS, in the same order.
        assertArrayEquals(PermissionManager.LOCATION_PERMISSIONS, request.requestedPermissions);

        // Fine location refused, and the user may be asked again: denied, naming it.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        // Results match the requested permissions by position: the first is denied and the second
        // granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // Because a rationale can still be shown, the outcome is exactly one plain denial and no
        // forced denial.
        assertEquals(List.of("denied " + Manifest.permission.ACCESS_FINE_LOCATION), heard);
    }
}
