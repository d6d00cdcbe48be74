/*
 * Holds recording options from the server and cycles through the texts to read with a local index.
 */
package com.app.model.protocol;

import java.util.List;

/**
 * The options of a voice recording: the texts to read (shown one after another), the allowed
 * length in seconds (0 = the record view's own) and the red notice of the profile voice screen.
 */
public class AudioOptionP extends BaseProtocol {
    protected List<String> contents;
    protected int min_duration;
    protected int max_duration;
    protected String audio_red_title;
    /**
     * transient keeps the index out of serialization, so a deserialized copy starts again at the
     * first text.
     */
    private transient int contentIndex;

    /** The next text to read, "" when there is none. */
    public String nextContent() {
        if (contents == null || contents.isEmpty()) {
            return "";
        }
        // The index wraps around: with texts [a, b], successive calls return a, b, a.
        return contents.get(contentIndex++ % contents.size());
    }

    public int getMin_duration() {
        return min_duration;
    }

    public int getMax_duration() {
        return max_duration;
    }

    public String getAudio_red_title() {
        return audio_red_title;
    }
}
