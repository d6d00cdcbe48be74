package app;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.model.net.RequestDataCallback;

import transform.Transformer;

/**
 * Loads report success as a Boolean or deliver a Bitmap through RequestDataCallback. The other
 * overloads have no callback.
 */
public interface ImageLoader {
    void loadImageWithCallback(String payload, ImageView image, int errorPlaceholder, RequestDataCallback<Boolean> requestDataCallback);

    /**
     * The transformer is registered under an int.
     */
    void setTransformer(int x, Transformer<ImageView, Bitmap> transformer);

    void loadBitmap(String str, boolean flag, RequestDataCallback<Bitmap> requestDataCallback);

    void loadImage(String amount, ImageView source);

    /**
     * Three booleans in a row. A swapped flag compiles and changes the result silently.
     */
    void loadImageWithOptions(String str,
                         ImageView holder, int placeholder, boolean isCircular, boolean isGaussian, boolean isCenterCrop,
                         RequestDataCallback<Boolean> requestDataCallback);

    void loadImageWithPlaceholder(String str, ImageView payTransId, int errorPlaceholder);

    void loadCircleImage(String amount, ImageView target);

    /**
     * Two int parameters around the view. Swapping them still compiles.
     */
    void setPlaceholder(int placeholder, ImageView errorUrl, int errorPlaceholder);
}
