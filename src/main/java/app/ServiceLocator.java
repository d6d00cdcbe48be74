/*
 * Static accessors for the shared AppContext and the image loaders. Each one delegates to
 * getInstance on an impl class. Api extends this class, so these getters can also be reached
 * through Api.
 */
package app;

import impl.AppContextImpl;
import impl.ImageLoaderImpl;

public class ServiceLocator {
    public static ImageLoader getDefaultImageLoader() {
        return ImageLoaderImpl.getInstance();
    }

    /**
     * Passes defaultPlaceholder to the one-argument ImageLoaderImpl.getInstance overload, while
     * getDefaultImageLoader uses the no-argument one.
     */
    public static ImageLoader getImageLoaderFor(int defaultPlaceholder) {
        return ImageLoaderImpl.getInstance(defaultPlaceholder);
    }

    public static AppContext getAppContext() {
        return AppContextImpl.getInstance();
    }
}
