/*
 * Keeps the server's reply options in audioOption once loadData succeeds, and tells the view
 * through getOptionSuccess; until then getHintText gives an empty string. Both the load and
 * saveAudio send the index from getIndex. saveAudio passes the file upload to RespondPresenter's
 * uploadReply.
 */
package audiochat;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AudioOptionP;
import com.bratetra.respond_chat.audio_chat.AudioChatWidget;

import java.io.File;

import impl.HttpClient;
import respond.RespondPresenter;

/**
 * A saved voice reply: the session user's reply at a 1-based index, the hint text and allowed
 * length from the server, and the upload of a new recording (it then waits for review).
 */
public class AudioChatPresenter extends RespondPresenter<AudioChatView> {
    private AudioOptionP audioOption;

    public AudioChatPresenter(AudioChatWidget view) {
        super(view);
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
                // Only an answer that passes checkCallbackData and carries no error replaces
                // audioOption; a failed load keeps the previous options and the hint text.
                if (checkCallbackData(obj, true) && obj.isErrorNone()) {
                    audioOption = obj;
                    view.getOptionSuccess();
                }
            }
        }, "index", getIndex());
    }

    public void saveAudio(String path, long duration) {
        // The recording goes up as a File built from path, with the index and duration as plain
        // fields.
        uploadReply("responds/saveAudio", "index", getIndex(), "duration", duration, "file", new File(path));
    }
}
