/*
 * One callback: the presenter fills the nickname field with a server-picked name.
 */
package profile;

import mvp.IView;

/**
 * The complete-profile screen as its presenter sees it.
 */
public interface PerfectAuthView extends IView {
    void setNickname(String nickname);
}
