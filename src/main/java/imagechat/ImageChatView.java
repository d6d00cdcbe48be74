package imagechat;

import mvp.IView;

/**
 * The saved image reply screen as its presenter sees it.
 */
public interface ImageChatView extends IView {
    /** The image was uploaded and waits for review. */
    void onSubmitSuccess();

    /**
     * The reply at this 1-based index is to be uploaded anew. The list of saved replies reads the
     * session user's replies again when it shows, so nothing more is needed here.
     */
    default void notifyRespondUpload(String index) {
    }
}
