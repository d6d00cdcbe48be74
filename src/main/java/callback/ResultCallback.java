/*
 * Only weexCallback must be implemented; the two saved-reply hooks default to doing nothing, so
 * other implementers can ignore them.
 */
package callback;

import bridge.JsEvent;

/**
 * Receives the answer of a sign-in, a page or a stored value as a uri/string and its event.
 */
public interface ResultCallback {
    void weexCallback(String uri, JsEvent event);

    /** A saved-reply screen names its host's title button (empty hides it). */
    default void setButtonText(String text) {
    }

    /** A saved-reply screen hands its host the reply's text. */
    default void setContent(String content) {
    }
}
