/*
 * Uses the "edit" type of the shared voice option presenter and starts with an empty AudioOptionP.
 * So getEditConfig and getAudioOption return an object from construction on, unlike the base
 * class, where the option stays null until fetchOptions succeeds.
 */
package audiotag;

import com.app.model.protocol.AudioOptionP;
import com.app.model.protocol.GeneralResultP;
import com.bratetra.subinfo.audiotag.AudioEditWidget;

/**
 * The profile voice ("read a passage"): the passages and allowed length from the server, and the
 * upload of each finished recording.
 */
public class AudioEditPresenter extends AudioOptionPresenter<AudioEditWidget> {
    public AudioEditPresenter(AudioEditWidget view) {
        super(view, "edit");
        // Empty until the server answered.
        audioOption = new AudioOptionP();
    }

    /** The screen's notice (audio_red_title), known once the options arrived. */
    public AudioOptionP getEditConfig() {
        return audioOption;
    }

    /** The server's message is shown either way. */
    @Override
    protected void onUploadAnswer(GeneralResultP answer) {
        view.showToast(answer.getError_reason());
        if (answer.isErrorNone()) {
            view.onAudioSaved();
        }
    }
}
