/*
 * Holds the full-size and small urls of one album photo; only the full-size url can be changed
 * after reading.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * One photo of a user's album.
 */
public class Album implements Serializable {
    protected String file_url;
    protected String small_url;

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getSmall_url() {
        return small_url;
    }
}
