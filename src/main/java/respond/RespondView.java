package respond;

import mvp.IView;

/**
 * A saved reply screen (voice or image) as its presenter sees it.
 */
public interface RespondView extends IView {
    /** The new file was uploaded and waits for review. */
    void onSubmitSuccess();

    /**
     * The reply at this 1-based index is to be made anew. The list of saved replies reads the
     * session user's replies again when it shows, so nothing more is needed here.
     */
    default void notifyRespondUpload(String index) {
    }
}
