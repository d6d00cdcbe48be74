/*
 * Lets the real-name presenter hand the server's upload answer to the screen.
 */
package realnameauth;

import com.app.model.protocol.bean.UploadIdCard;

import mvp.IView;

/**
 * The real-name screens as their presenter sees them.
 */
public interface UploadView extends IView {
    void showUploadResult(UploadIdCard uploadIdCard);
}
