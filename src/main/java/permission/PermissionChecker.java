/*
 * A lazily built singleton that checks one permission at a time against the context held by
 * RuntimeData.
 */
package permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.app.model.RuntimeData;

/**
 * Whether the app holds a runtime permission.
 */
public class PermissionChecker {
    private static PermissionChecker instance;

    public static synchronized PermissionChecker getInstance() {
        if (instance == null) {
            instance = new PermissionChecker();
        }
        return instance;
    }

    /**
     * Checked fresh on every call, so a grant made in system settings counts at once; any result
     * other than granted counts as not held.
     */
    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(RuntimeData.getInstance().getContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
