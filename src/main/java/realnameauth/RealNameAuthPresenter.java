/*
 * Sends the user's name, ID number and two local ID photo paths to the server, and reports the
 * answer to the screen. uploadIdCard shows progress first. On the answer it ends the progress and
 * passes the result to showUploadResult only when checkCallbackData accepts it.
 */
package realnameauth;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.UploadIdCard;

import app.Api;
import mvp.IView;
import presenter.BasePresenter;

/**
 * Real-name verification: the name, ID number and the two ID photos go to the server, whose
 * answer the screen shows.
 */
public class RealNameAuthPresenter extends BasePresenter {
    public UploadView view;

    public RealNameAuthPresenter(UploadView view) {
        this.view = view;
    }

    @Override
    public IView getIView() {
        return view;
    }

    /** front is the hand-held ID photo, back the ID portrait photo (local paths). */
    public void uploadIdCard(String name, String idNumber, String front, String back) {
        view.showProgress();
        // The user API takes the two photo paths first and the text fields after, so the argument
        // order differs from this method's own.
        Api.getUserApi().uploadIdCard(front, back, name, idNumber, new RequestDataCallback<UploadIdCard>() {
            @Override
            public void dataCallback(UploadIdCard uploadIdCard) {
                view.requestDataFinish();
                if (checkCallbackData(uploadIdCard, true)) {
                    view.showUploadResult(uploadIdCard);
                }
            }
        });
    }
}
