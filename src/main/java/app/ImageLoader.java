/*
 * Declares image loading from URL Strings into ImageView targets, with variants for placeholders,
 * circular, Gaussian and center-crop options, and Boolean completion callbacks. loadBitmap
 * delivers a Bitmap through a callback instead of filling a view. setTransformer registers a
 * Transformer parameterised by ImageView and Bitmap under an int key.
 */
package app;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.model.net.RequestDataCallback;

import transform.Transformer;

public interface ImageLoader {
    void loadImageWithCallback(String url, ImageView image, int errorPlaceholder, RequestDataCallback<Boolean> requestDataCallback);

    void setTransformer(int key, Transformer<ImageView, Bitmap> transformer);

    void loadBitmap(String url, boolean flag, RequestDataCallback<Bitmap> requestDataCallback);

    void loadImage(String url, ImageView view);

    /**
     * Gathers the placeholder and the isCircular, isGaussian and isCenterCrop flags into one call.
     * The callback receives a Boolean, the same callback type loadImageWithCallback uses.
     */
    void loadImageWithOptions(String url,
                         ImageView view, int placeholder, boolean isCircular, boolean isGaussian, boolean isCenterCrop,
                         RequestDataCallback<Boolean> requestDataCallback);

    void loadImageWithPlaceholder(String url, ImageView view, int errorPlaceholder);

    void loadCircleImage(String url, ImageView view);

    void setPlaceholder(int placeholder, ImageView view, int errorPlaceholder);
}
