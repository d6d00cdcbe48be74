/*
 * Holds message text and, for cupid messages, a progress-bar text and an expiry time in epoch ms.
 * The one-argument constructor sets only the text; the other fields stay null or 0.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * The text of a chat message, and of a cupid message its progress bar (double_profit_expired_at
 * in epoch ms).
 */
public class Content implements Serializable {
    protected String content;
    protected String progress_bar_content;
    protected long double_profit_expired_at;

    public Content() {
    }

    public Content(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getProgress_bar_content() {
        return progress_bar_content;
    }

    public long getDouble_profit_expired_at() {
        return double_profit_expired_at;
    }
}
