package quicklogin;

import android.view.View;

/**
 * The default handling of the LoginCallback steps that a screen does not handle itself.
 */
public class LoginCallbacks {
    public static void onStartDefault(LoginCallback callback) {
    }

    public static void onViewClickDefault(LoginCallback callback, View view) {
    }

    public static void onFinishDefault(LoginCallback callback) {
    }
}
