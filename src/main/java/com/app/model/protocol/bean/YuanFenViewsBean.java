/*
 * Holds one entry of the title row: a background image, a title, a type and a client url. All four
 * are strings, read-only and null until filled.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * One entry of the YuanFen title row.
 */
public class YuanFenViewsBean implements Serializable {
    protected String image_bg;
    protected String title;
    protected String type;
    protected String client_url;

    public String getImage_bg() {
        return image_bg;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getClient_url() {
        return client_url;
    }
}
