package audiochat;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AudioOptionP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.Respond;
import com.app.model.protocol.bean.User;
import com.bratetra.respond_chat.audio_chat.AudioChatWidget;

import java.io.File;

import impl.HttpClient;
import mvp.IView;
import presenter.BasePresenter;
import upload.UploadChecker;

/**
 * A saved voice reply: the session user's reply at a 1-based index, the hint text and allowed
 * length from the server, and the upload of a new recording (it then waits for review).
 */
public class AudioChatPresenter extends BasePresenter {
    private final AudioChatWidget view;
    private String index;
    private Respond respond;
    private AudioOptionP audioOption;

    public AudioChatPresenter(AudioChatWidget view) {
        this.view = view;
    }

    @Override
    public IView getIView() {
        return view;
    }

    public AudioChatView getView() {
        return view;
    }

    public void initParam(String index) {
        this.index = index;
    }

    public String getIndex() {
        return index;
    }

    /** The session user, whose respond_message holds the saved replies. */
    public User getRespondModel() {
        return RuntimeData.getInstance().getUser();
    }

    public void setRespond(Respond respond) {
        this.respond = respond;
    }

    public Respond getRespondInfo() {
        return respond;
    }

    /** Null until the server answered. */
    public AudioOptionP getAudioOption() {
        return audioOption;
    }

    /** The next text to read aloud. */
    public String getHintText() {
        return audioOption == null ? "" : audioOption.nextContent();
    }

    public void loadData() {
        HttpClient.post("responds/loadAudioOption", AudioOptionP.class, new RequestDataCallback<AudioOptionP>() {
            @Override
            public void dataCallback(AudioOptionP obj) {
                if (checkCallbackData(obj, true) && obj.isErrorNone()) {
                    audioOption = obj;
                    view.getOptionSuccess();
                }
            }
        }, "index", index);
    }

    public void saveAudio(String path, long duration) {
        UploadChecker.getInstance().setUploadBlocked(true);
        view.showProgress();
        HttpClient.post("responds/saveAudio", GeneralResultP.class, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP obj) {
                UploadChecker.getInstance().setUploadBlocked(false);
                view.requestDataFinish();
                if (!checkCallbackData(obj, true)) {
                    return;
                }
                if (obj.isErrorNone()) {
                    view.onSubmitSuccess();
                } else {
                    view.showToast(obj.getError_reason());
                }
            }
        }, "index", index, "duration", duration, "file", new File(path));
    }
}
