package audiochat;

import mvp.IView;

/**
 * The saved voice reply screen as its presenter sees it.
 */
public interface AudioChatView extends IView {
    /** The hint text and the allowed length arrived. */
    void getOptionSuccess();

    /** The recording was uploaded and waits for review. */
    void onSubmitSuccess();

    /**
     * The reply at this 1-based index is to be recorded anew. The list of saved replies reads the
     * session user's replies again when it shows, so nothing more is needed here.
     */
    default void notifyRespondUpload(String index) {
    }
}
