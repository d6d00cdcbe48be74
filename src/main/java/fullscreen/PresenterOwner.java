/*
 * A view contract that adds one request: pause the current playback.
 */
package fullscreen;

import mvp.IView;

/**
 * The full-screen player screen (FullScreenPlayWidget).
 */
public interface PresenterOwner extends IView {
    void pausePlayback();
}
