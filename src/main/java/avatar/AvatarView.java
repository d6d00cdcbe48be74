/*
 * The one callback the avatar presenter uses to move past this step.
 */
package avatar;

import mvp.IView;

/**
 * The avatar step of sign-up as its presenter sees it.
 */
public interface AvatarView extends IView {
    void goToNextPage();
}
