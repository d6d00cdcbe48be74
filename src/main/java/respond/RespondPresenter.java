/*
 * Base for the saved-reply presenters. It keeps the reply index and the Respond being edited,
 * exposes the session user, and runs the upload request. uploadReply blocks other uploads through
 * UploadChecker and posts. On the answer it lifts the block and ends progress. Then it either
 * reloads the session user before onSubmitSuccess, or shows the server's error reason.
 */
package respond;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.Respond;
import com.app.model.protocol.bean.User;

import controller.UserController;
import impl.HttpClient;
import mvp.IView;
import presenter.BasePresenter;
import upload.UploadChecker;

/**
 * The part the saved reply presenters (voice and image) share: the session user's reply at a
 * 1-based index, and the upload of a new file for it (it then waits for review).
 */
public abstract class RespondPresenter<V extends RespondView> extends BasePresenter {
    protected final V view;
    /**
     * Kept exactly as given to initParam; this class never parses it.
     */
    private String index;
    /**
     * Null until setRespond is called.
     */
    private Respond respond;

    protected RespondPresenter(V view) {
        this.view = view;
    }

    @Override
    public IView getIView() {
        return view;
    }

    public V getView() {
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

    /**
     * POSTs the new file to path (keyValues as for HttpClient.post); other uploads wait until the
     * answer came. Success reloads the session user, then goes to onSubmitSuccess; a refusal shows the server's reason.
     */
    protected void uploadReply(String path, Object... keyValues) {
        UploadChecker.getInstance().setUploadBlocked(true);
        view.showProgress();
        HttpClient.post(path, GeneralResultP.class, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP obj) {
                // The block is lifted before any check, so a rejected or error answer also frees
                // later uploads.
                UploadChecker.getInstance().setUploadBlocked(false);
                view.requestDataFinish();
                // A rejected answer ends here with the progress already hidden; this method then
                // shows nothing more.
                if (!checkCallbackData(obj, true)) {
                    return;
                }
                if (obj.isErrorNone()) {
                    // The session user is reloaded first, so a reopened reply shows its review state.
                    UserController.getInstance().getUserInfo(new RequestDataCallback<User>() {
                        @Override
                        public void dataCallback(User user) {
                            // onSubmitSuccess follows the reload whatever user comes back, since
                            // this callback does not check it.
                            view.onSubmitSuccess();
                        }
                    });
                } else {
                    view.showToast(obj.getError_reason());
                }
            }
        }, keyValues);
    }
}
