/*
 * Holds the big picture url and the size string of an image message. The no-argument constructor
 * leaves both null, the two-argument one sets both, and only big_url can be read back.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * The picture of an image message.
 */
public class Image implements Serializable {
    protected String big_url;
    protected String size;

    public Image() {
    }

    public Image(String big_url, String size) {
        this.big_url = big_url;
        this.size = size;
    }

    public String getBig_url() {
        return big_url;
    }
}
