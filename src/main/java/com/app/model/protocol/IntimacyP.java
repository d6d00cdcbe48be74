/*
 * Wraps the intimacy text in the common envelope; the text is null when the answer has none.
 */
package com.app.model.protocol;

/**
 * The intimacy with a user (the intimacy dialog of a chat).
 */
public class IntimacyP extends BaseProtocol {
    protected String content;

    /** The intimacy with the user, as text. */
    public String getContent() {
        return content;
    }
}
