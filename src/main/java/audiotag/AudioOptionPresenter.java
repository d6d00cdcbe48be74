/*
 * Holds the view and a fixed type string from the subclass and sends that type with both requests,
 * so one class serves the "edit" and "tag" screens. fetchOptions stores the server's options and
 * tells the view. uploadAudio shows progress, posts the recording, ends progress on any answer,
 * and hands an answer that passed the check to the subclass's onUploadAnswer.
 */
package audiotag;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AudioOptionP;
import com.app.model.protocol.GeneralResultP;

import java.io.File;

import impl.HttpClient;
import mvp.IView;
import presenter.BasePresenter;

/**
 * The part the voice recording presenters share: the texts to read and the allowed length from
 * the server, and the upload of a finished recording, both for one type ("edit", "tag").
 */
public abstract class AudioOptionPresenter<V extends AudioOptionView> extends BasePresenter {
    protected final V view;
    private final String type;
    protected AudioOptionP audioOption;

    protected AudioOptionPresenter(V view, String type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public IView getIView() {
        return view;
    }

    public AudioOptionP getAudioOption() {
        return audioOption;
    }

    /** The next text to read. */
    public String getContentText() {
        // Before fetchOptions has succeeded, and without a preset option, this gives an empty
        // string.
        return audioOption == null ? "" : audioOption.nextContent();
    }

    public void fetchOptions() {
        HttpClient.post("audio_tags/loadOptions", AudioOptionP.class, new RequestDataCallback<AudioOptionP>() {
            @Override
            public void dataCallback(AudioOptionP obj) {
                // A failed or error answer keeps the previous options and does not call
                // getOptionSuccess.
                if (checkCallbackData(obj, true) && obj.isErrorNone()) {
                    audioOption = obj;
                    view.getOptionSuccess();
                }
            }
        }, "type", type);
    }

    public void uploadAudio(String path, long duration) {
        view.showProgress();
        HttpClient.post("audio_tags/uploadAudio", GeneralResultP.class, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP obj) {
                // Runs before the check, so the progress that uploadAudio showed ends on every
                // answer, a rejected one included.
                view.requestDataFinish();
                if (checkCallbackData(obj, true)) {
                    onUploadAnswer(obj);
                }
            }
        }, "type", type, "duration", duration, "file", new File(path));
    }

    /** The server's answer to uploadAudio (a success or a refusal with its reason). */
    protected abstract void onUploadAnswer(GeneralResultP answer);
}
