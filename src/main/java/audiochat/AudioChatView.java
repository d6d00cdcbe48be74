package audiochat;

import respond.RespondView;

/**
 * The saved voice reply screen as its presenter sees it; onSubmitSuccess: the recording was
 * uploaded and waits for review.
 */
public interface AudioChatView extends RespondView {
    /** The hint text and the allowed length arrived. */
    void getOptionSuccess();
}
