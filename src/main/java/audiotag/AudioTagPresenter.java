/*
 * Uses the "tag" type. On a successful upload it sets the screen's result and passes the server's
 * message to onUploadSuccess; a refusal only shows that message as a toast.
 */
package audiotag;

import com.app.model.protocol.GeneralResultP;
import com.bratetra.subinfo.audiotag.AudioTagWidget;

/**
 * The voice tag: the sentences and allowed length from the server, and the upload of the
 * recording (the screen that asked for it gets RESULT_OK).
 */
public class AudioTagPresenter extends AudioOptionPresenter<AudioTagWidget> {
    public AudioTagPresenter(AudioTagWidget view) {
        super(view, "tag");
    }

    @Override
    protected void onUploadAnswer(GeneralResultP answer) {
        if (answer.isErrorNone()) {
            view.mActivity.setResult();
            view.onUploadSuccess(answer.getError_reason());
        } else {
            view.showToast(answer.getError_reason());
        }
    }
}
