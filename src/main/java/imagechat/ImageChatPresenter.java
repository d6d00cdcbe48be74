package imagechat;

import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.Respond;
import com.app.model.protocol.bean.User;
import com.bratetra.respond_chat.image_chat.ImageChatWidget;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import impl.HttpClient;
import mvp.IView;
import presenter.BasePresenter;
import upload.UploadChecker;

/**
 * A saved image reply: the session user's reply at a 1-based index and the upload of a picked
 * picture (it then waits for review).
 */
public class ImageChatPresenter extends BasePresenter {
    private final ImageChatWidget view;
    private String index;
    private Respond respond;

    public ImageChatPresenter(ImageChatWidget view) {
        this.view = view;
    }

    @Override
    public IView getIView() {
        return view;
    }

    public ImageChatView getView() {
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

    /** Uploads the first picked picture (its compressed copy when there is one). */
    public void uploadImages(List<LocalMedia> images) {
        if (images == null || images.isEmpty()) {
            return;
        }
        LocalMedia media = images.get(0);
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        UploadChecker.getInstance().setUploadBlocked(true);
        view.showProgress();
        HttpClient.post("responds/uploadImage", GeneralResultP.class, new RequestDataCallback<GeneralResultP>() {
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
        }, "index", index, "file", new File(path));
    }
}
