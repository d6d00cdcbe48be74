/*
 * A bottom sheet dialog that offers album, camera and cancel choices for an avatar. The
 * constructor loads the layout, pins the window to the bottom at full width and wires all three
 * buttons to one click listener. That listener closes the dialog and passes the choice on to
 * whichever callback the owner has set.
 */
package com.pelvato.auth.person.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelvato.auth.R;

import dialogs.BaseDialog;

public class AuthAvatarDialog extends BaseDialog {
    /**
     * Set through setCameraListener. The camera choice does nothing while this is null.
     */
    public CameraListener cameraListener;
    /**
     * Receives the album choice, with this dialog passed as the argument.
     */
    public ui.ConfirmListener confirmListener;

    public interface CameraListener {
        void onCameraSelected();
    }

    public void setCameraListener(CameraListener listener) {
        this.cameraListener = listener;
    }

    public void setConfirmListener(ui.ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public AuthAvatarDialog(Context context) {
        this(context, R.style.base_dialog);
    }

    public AuthAvatarDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_auth_avatar);
        Window window = getWindow();
        // Full width and wrapped height at the bottom, so the sheet spans the screen bottom.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Back and taps outside both close the sheet without calling any listener.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // Field initializers run right after super(), so clickListener is already assigned when
        // these lines run.
        findViewById(R.id.tv_album).setOnClickListener(clickListener);
        findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
        findViewById(R.id.tv_camera).setOnClickListener(clickListener);
    }

    public ui.ViewClickListener clickListener = new ui.ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // Album closes the dialog first and then notifies, and it closes even when no listener
            // is set.
            if (v.getId() == R.id.tv_album) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.confirm(AuthAvatarDialog.this);
                }
            } else if (v.getId() == R.id.tv_cancel) {
                dismiss();
            } else if (v.getId() == R.id.tv_camera) {
                // Camera closes the dialog only when a listener exists, so with none set the tap
                // leaves the sheet open.
                if (cameraListener != null) {
                    dismiss();
                    cameraListener.onCameraSelected();
                }
            }
        }
    };

}
