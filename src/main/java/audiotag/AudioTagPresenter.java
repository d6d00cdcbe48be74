package audiotag;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AudioOptionP;
import com.app.model.protocol.GeneralResultP;
import com.bratetra.subinfo.audiotag.AudioTagWidget;

import java.io.File;

import impl.HttpClient;
import mvp.IView;
import presenter.BasePresenter;

/**
 * The voice tag: the sentences and allowed length from the server, and the upload of the
 * recording (the screen that asked for it gets RESULT_OK).
 */
public class AudioTagPresenter extends BasePresenter {
    private final AudioTagWidget view;
    private AudioOptionP audioOption;

    public AudioTagPresenter(AudioTagWidget view) {
        this.view = view;
    }

    @Override
    public IView getIView() {
        return view;
    }

    /** Null until the server answered. */
    public AudioOptionP getAudioOption() {
        return audioOption;
    }

    /** The next sentence to read. */
    public String getContentText() {
        return audioOption == null ? "" : audioOption.nextContent();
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
        }, "type", "tag");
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
                if (obj.isErrorNone()) {
                    view.mActivity.setResult();
                    view.onUploadSuccess(obj.getError_reason());
                } else {
                    view.showToast(obj.getError_reason());
                }
            }
        }, "type", "tag", "duration", duration, "file", new File(path));
    }
}
