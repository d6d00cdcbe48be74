/*
 * Every display method funnels into show, which decodes a local file synchronously through
 * decodeLocal and otherwise sets a placeholder resource or a plain ColorDrawable. Loaders are
 * cached per placeholder id in a static map, so callers asking getInstance for the same id share
 * one object. Callbacks, where given, hear whether a real bitmap was shown, on the calling thread,
 * before the method returns. Only isCenterCrop changes how the view itself is set up.
 */
package impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.app.model.net.RequestDataCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.ImageLoader;
import transform.Transformer;

/**
 * Shows pictures in ImageViews. A picture on this device (a file path) is shown itself; a web
 * picture is not fetched: its view shows the placeholder (the given drawable, else a grey square).
 */
public class ImageLoaderImpl implements ImageLoader {
    private static final int DEFAULT_COLOR = 0xFFDDDDDD;
    /**
     * Keyed by placeholder id and touched only inside the synchronized getInstance.
     */
    private static final Map<Integer, ImageLoaderImpl> INSTANCES = new HashMap<>();

    /** The placeholder drawable; -1 or 0 for the plain grey square. */
    private final int defaultPlaceholder;
    private final Map<Integer, Transformer<ImageView, Bitmap>> transformers = new HashMap<>();

    public ImageLoaderImpl() {
        this(-1);
    }

    public ImageLoaderImpl(int defaultPlaceholder) {
        this.defaultPlaceholder = defaultPlaceholder;
    }

    public static ImageLoaderImpl getInstance() {
        return getInstance(-1);
    }

    /**
     * Creates one loader per id on first request and keeps it for the life of the process;
     * getInstance() shares the -1 entry, which draws the grey square.
     */
    public static synchronized ImageLoaderImpl getInstance(int defaultPlaceholder) {
        ImageLoaderImpl loader = INSTANCES.get(defaultPlaceholder);
        if (loader == null) {
            loader = new ImageLoaderImpl(defaultPlaceholder);
            INSTANCES.put(defaultPlaceholder, loader);
        }
        return loader;
    }

    /** Shows the picture; true when it was a picture of this device that could be read. */
    private boolean show(String url, ImageView view, int placeholder) {
        if (view == null) {
            return false;
        }
        // Decoding runs on the calling thread, usually the UI thread. BitmapFactory returns null
        // for a file that is not an image, which then falls through to the placeholder.
        Bitmap bitmap = decodeLocal(url);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return true;
        }
        // Any id of 0 or below, such as the -1 default, takes the grey ColorDrawable; a positive
        // value is used as a drawable resource id.
        if (placeholder > 0) {
            view.setImageResource(placeholder);
        } else {
            view.setImageDrawable(new ColorDrawable(DEFAULT_COLOR));
        }
        return false;
    }

    private static Bitmap decodeLocal(String path) {
        // Remote urls and null return null at once, so no network access ever happens here.
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return null;
        }
        String file = path.startsWith("file://") ? path.substring("file://".length()) : path;
        return new File(file).isFile() ? BitmapFactory.decodeFile(file) : null;
    }

    public void displayImage(String url, ImageView view) {
        show(url, view, defaultPlaceholder);
    }

    public void displayImage(String url, ImageView view, int placeholder) {
        show(url, view, placeholder);
    }

    public void displayAvatar(String url, ImageView view) {
        show(url, view, defaultPlaceholder);
    }

    public void displayLocalImage(String path, ImageView view) {
        show(path, view, defaultPlaceholder);
    }

    public void load(String url, ImageView view) {
        show(url, view, defaultPlaceholder);
    }

    public void displayImageWithCacheable(String url, ImageView view, int placeholder) {
        show(url, view, placeholder);
    }

    @Override
    public void loadImageWithCallback(String url, ImageView image, int errorPlaceholder, RequestDataCallback<Boolean> callback) {
        // The callback runs before this method returns, with true only when a local bitmap was
        // set.
        callback.dataCallback(show(url, image, errorPlaceholder));
    }

    @Override
    public void setTransformer(int key, Transformer<ImageView, Bitmap> transformer) {
        transformers.put(key, transformer);
    }

    @Override
    public void loadBitmap(String url, boolean flag, RequestDataCallback<Bitmap> callback) {
        // The callback hears the decoded bitmap, or null for remote, missing or undecodable
        // sources.
        callback.dataCallback(decodeLocal(url));
    }

    @Override
    public void loadImage(String url, ImageView view) {
        show(url, view, defaultPlaceholder);
    }

    @Override
    public void loadImageWithOptions(String url, ImageView view, int placeholder, boolean isCircular, boolean isGaussian,
                                     boolean isCenterCrop, RequestDataCallback<Boolean> callback) {
        // The scale type is set before show, so the placeholder and the bitmap are both
        // center-cropped.
        if (isCenterCrop && view != null) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        boolean shown = show(url, view, placeholder);
        // Unlike loadImageWithCallback, this method accepts a null callback.
        if (callback != null) {
            callback.dataCallback(shown);
        }
    }

    @Override
    public void loadImageWithPlaceholder(String url, ImageView view, int errorPlaceholder) {
        show(url, view, errorPlaceholder);
    }

    @Override
    public void loadCircleImage(String url, ImageView view) {
        show(url, view, defaultPlaceholder);
    }

    @Override
    public void setPlaceholder(int placeholder, ImageView view, int errorPlaceholder) {
        // A null url always fails decodeLocal, so this only applies a placeholder: the first id
        // when positive, else the error id, and the grey square when neither is positive.
        show(null, view, placeholder > 0 ? placeholder : errorPlaceholder);
    }
}
