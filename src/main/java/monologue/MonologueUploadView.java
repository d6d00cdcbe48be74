/*
 * One callback, given the server's message when an upload succeeds.
 */
package monologue;

import mvp.IView;

/**
 * The voice monologue screen as its presenter sees it.
 */
public interface MonologueUploadView extends IView {
    void onUploadSuccess(String message);
}
