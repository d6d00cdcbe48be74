/*
 * Describes one saved reply: its type, its review status, its text content, the fixed_type flag
 * and, for media, a RespondDetail. Only resultUpload has a setter, so it is the one field a screen
 * can change on a reply it holds. Every other field keeps the value it was filled with.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * A saved reply (type "audio", "image" or text); status 1 = under review.
 */
public class Respond implements Serializable {
    protected String type;
    protected int status;
    protected String content;
    protected boolean fixed_type;
    protected boolean resultUpload;
    protected RespondDetail detail;

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public boolean isFixed_type() {
        return fixed_type;
    }

    public boolean isResultUpload() {
        return resultUpload;
    }

    public void setResultUpload(boolean resultUpload) {
        this.resultUpload = resultUpload;
    }

    public RespondDetail getDetail() {
        return detail;
    }
}
