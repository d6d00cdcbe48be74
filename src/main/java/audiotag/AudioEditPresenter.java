package audiotag;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AudioOptionP;
import com.app.model.protocol.GeneralResultP;
import com.bratetra.subinfo.audiotag.AudioEditWidget;

import java.io.File;

import impl.HttpClient;
import mvp.IView;
import presenter.BasePresenter;

/**
 * The profile voice ("read a passage"): the passages and allowed length from the server, and the
 * upload of each finished recording.
 */
public class AudioEditPresenter extends BasePresenter {
    private final AudioEditWidget view;
    /** Empty until the server answered. */
    private AudioOptionP audioOption = new AudioOptionP();

    public AudioEditPresenter(AudioEditWidget view) {
        this.view = view;
    }

    @Override
    public IView getIView() {
        return view;
    }

    public AudioOptionP getAudioOption() {
        return audioOption;
    }

    /** The screen's notice (audio_red_title), known once the options arrived. */
    public AudioOptionP getEditConfig() {
        return audioOption;
    }

    /** The next passage to read. */
    public String getContentText() {
        return audioOption.nextContent();
    }

    public void fetchOptions() {
        HttpClient.post("audio_tags/loadOptions", AudioOptionP.class, new RequestDataCallback<AudioOptionP>() {
            @Override
            public void dataCallback(AudioOptionP obj) {
                if (checkCallbackData(obj, true) && obj.isErrorNone()) {
                    audioOption = obj;
                    view.getOptionSuccess();
                }
            }
        }, "type", "edit");
    }

    public void uploadAudio(String path, long duration) {
        view.showProgress();
        HttpClient.post("audio_tags/uploadAudio", GeneralResultP.class, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP obj) {
                view.requestDataFinish();
                if (!checkCallbackData(obj, true)) {
                    return;
                }
                view.showToast(obj.getError_reason());
                if (obj.isErrorNone()) {
                    view.onAudioSaved();
                }
            }
        }, "type", "edit", "duration", duration, "file", new File(path));
    }
}
