/*
 * PermissionManager calls exactly one method for each answered request and passes back that
 * request's code; granted means every permission asked for is held.
 */
package permission;

import java.util.List;

/**
 * The answer to a runtime permission request.
 */
public interface PermissionCallback {
    void onPermissionsGranted(int requestCode);

    /** Some were refused; the user may be asked again. */
    void onPermissionsDenied(int requestCode, List<DeniedPermission> deniedPermissions);

    /** Some were refused for good ("don't ask again"); only the system settings can grant them. */
    void onForceDenied(int requestCode);
}
