/*
 * Posts a voice file and its duration to the server, plus an id when replacing a monologue, and
 * reports the outcome to the upload widget. Both requests show progress and build the same
 * callback. On an answer it closes the progress and stops on a missing answer, for which
 * BasePresenter shows the network error. On success it gives the monologue id to the widget's
 * Activity as its result, then calls onUploadSuccess with the server's message; a refused request
 * shows the server's reason instead.
 */
package monologue;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.bratetra.subinfo.audiotag.uploadaudio.MonologueUpLoadWidget;

import java.io.File;

import impl.HttpClient;
import mvp.IView;
import presenter.BasePresenter;

/**
 * The voice monologue: uploads a new one or replaces the one of an id (the screen that asked for
 * it gets that monologue's id as "str").
 */
public class MonologueUploadPresenter extends BasePresenter {
    private final MonologueUpLoadWidget view;

    public MonologueUploadPresenter(MonologueUpLoadWidget view) {
        this.view = view;
    }

    @Override
    public IView getIView() {
        return view;
    }

    public MonologueUploadView getView() {
        return view;
    }

    public void uploadMonologue(String path, long duration) {
        view.showProgress();
        HttpClient.post("monologues/upload", GeneralResultP.class, callback(), "duration", duration, "file", new File(path));
    }

    public void updateMonologue(int id, String path, long duration) {
        view.showProgress();
        HttpClient.post("monologues/update", GeneralResultP.class, callback(), "id", id, "duration", duration, "file", new File(path));
    }

    /**
     * A fresh callback is built for each request, so two requests in flight each answer on their
     * own.
     */
    private RequestDataCallback<GeneralResultP> callback() {
        return new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP obj) {
                // The progress is closed before any check, so it closes whatever the outcome.
                view.requestDataFinish();
                if (!checkCallbackData(obj, true)) {
                    return;
                }
                if (obj.isErrorNone()) {
                    view.mActivity.setResult(obj.getMonologue_id());
                    view.onUploadSuccess(obj.getError_reason());
                } else {
                    view.showToast(obj.getError_reason());
                }
            }
        };
    }
}
