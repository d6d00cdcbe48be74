/*
 * Holds the media part of a saved reply. content and size are strings, and audio_duration is an
 * int that reads 0 when absent. All three are read-only.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * The media of a saved reply: url, voice length in seconds, image size.
 */
public class RespondDetail implements Serializable {
    protected String content;
    protected int audio_duration;
    protected String size;

    public String getContent() {
        return content;
    }

    public int getAudio_duration() {
        return audio_duration;
    }

    public String getSize() {
        return size;
    }
}
