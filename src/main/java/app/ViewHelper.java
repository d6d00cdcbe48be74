/*
 * Provides static methods that take a ViewContract, and in some cases a mode, title, text, User or
 * theme, and do nothing with them because every body is empty. A call returns immediately and
 * neither reads nor changes the instance.
 */
package app;

import com.app.model.protocol.bean.User;

/**
 * Static no-op helpers for {@link ViewContract}.
 */
public final class ViewHelper {
    /**
     * The body never touches instance, so passing null raises no exception. The same holds for
     * every method below.
     */
    public static void refresh(ViewContract instance) {}

    public static void show(ViewContract instance) {}

    public static void update(ViewContract instance) {}

    public static void dismiss(ViewContract instance) {}

    public static void init(ViewContract instance) {}

    public static void reset(ViewContract instance) {}

    /**
     * mode is ignored, so any int, including a negative one, is accepted with no effect.
     */
    public static void setVisibility(ViewContract instance, int mode) {}

    public static void hide(ViewContract instance) {}

    public static void setTitle(ViewContract instance, String title) {}

    public static void clear(ViewContract instance) {}

    public static void setText(ViewContract instance, String text) {}

    /**
     * The User argument is neither stored nor read.
     */
    public static void setUser(ViewContract instance, User user) {}

    public static void showLoading(ViewContract instance) {}

    public static void attach(ViewContract instance) {}

    public static void detach(ViewContract instance) {}

    public static void setTheme(ViewContract instance, int theme) {}
}
