/*
 * Presenter for the image reply screen that sends one picked picture as the reply at the
 * presenter's index.
 */
package imagechat;

import android.text.TextUtils;

import com.bratetra.respond_chat.image_chat.ImageChatWidget;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import respond.RespondPresenter;

/**
 * A saved image reply: the session user's reply at a 1-based index and the upload of a picked
 * picture (it then waits for review).
 */
public class ImageChatPresenter extends RespondPresenter<ImageChatView> {
    public ImageChatPresenter(ImageChatWidget view) {
        super(view);
    }

    /** Uploads the first picked picture (its compressed copy when there is one). */
    public void uploadImages(List<LocalMedia> images) {
        // A null or empty pick sends nothing, and pictures after the first are ignored.
        if (images == null || images.isEmpty()) {
            return;
        }
        LocalMedia media = images.get(0);
        // Uses the compressed path only when it is non-empty, else the original path.
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        uploadReply("responds/uploadImage", "index", getIndex(), "file", new File(path));
    }
}
