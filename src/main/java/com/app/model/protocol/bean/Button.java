/*
 * A plain bean of three strings with getters and setters, so a popup's buttons can be read from
 * the server or built in code.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * A button of a tip popup: its text, style and the url/action it leads to.
 */
public class Button implements Serializable {
    protected String content;
    protected String style;
    protected String client_url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getClient_url() {
        return client_url;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }
}
