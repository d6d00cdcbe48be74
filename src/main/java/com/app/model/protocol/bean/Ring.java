/*
 * Holds the image url and the svga animation url of a chat-up ring. Both have setters, so a caller
 * can build or change a Ring itself as well as read one that arrives inside GiftChatup.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * The ring of a chat-up: its image and svga animation.
 */
public class Ring implements Serializable {
    protected String image_url;
    protected String svga_url;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }
}
