package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Small stand-in for PictureSelector's LocalMedia (com.luck.picture.lib), written from the app's
 * calls, with the library's own member names: the app uses only this bean (the picker itself is
 * the stand-in com.app.util.PictureSelectUtil), and the real library brings a whole picker UI.
 */
public class LocalMedia implements Serializable {
    public String path;
    public String compressPath;
    public String mimeType;
    public int width;
    public int height;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
