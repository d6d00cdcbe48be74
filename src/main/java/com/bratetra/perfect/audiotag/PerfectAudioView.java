/*
 * Shows a saved voice recording on top of the base recorder and decides when a new recording may
 * replace it. hasAudio and audioPath are set only through showAudio, which the delete button,
 * resetAudio and onRecorded all call. onRecordClick reads hasAudio and asks the listener before it
 * lets the base class start recording again.
 */
package com.bratetra.perfect.audiotag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bravatro.bratetra.view.VoiceRecordView;

/**
 * The voice recorder of a saved voice (profile voice, saved voice reply): it also shows the saved
 * recording, which may be deleted (onRecordCleared) and is replaced only when the listener's
 * canReupload allows.
 */
public class PerfectAudioView extends VoiceRecordView {
    /**
     * True while a recording is on display; onRecordClick checks it.
     */
    private boolean hasAudio;
    /**
     * Empty until showAudio runs, and reset to empty by the delete button; getAudioPath returns
     * it.
     */
    private String audioPath = "";

    public PerfectAudioView(Context context) {
        this(context, null);
    }

    public PerfectAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the view first, so the listener sees hasAudio false and the delete button
                // hidden.
                showAudio(0, "", false, false);
                if (voiceListener != null) {
                    voiceListener.onRecordCleared();
                }
            }
        });
    }

    /**
     * Shows a saved recording of duration seconds at path; auditing (under review) hides the
     * delete button.
     */
    public void showAudio(long duration, String path, boolean recorded, boolean auditing) {
        hasAudio = recorded;
        audioPath = path;
        // A duration of 12 shows as 12 followed by a double quote; with no recording the text is
        // empty.
        timeText.setText(recorded ? duration + "\"" : "");
        // Delete shows only for a recording that is not being audited.
        deleteView.setVisibility(recorded && !auditing ? VISIBLE : GONE);
    }

    /** As showAudio; notify tells the listener the recorder was reset. */
    public void resetAudio(long duration, String path, boolean recorded, boolean auditing, boolean notify) {
        showAudio(duration, path, recorded, auditing);
        if (notify && voiceListener != null) {
            voiceListener.onRecordReset();
        }
    }

    public String getAudioPath() {
        return audioPath;
    }

    @Override
    protected void onRecordClick() {
        // A tap goes through while a recording is running (recorder not null), when nothing is
        // shown, or when there is no listener; it is dropped only if a recording is shown and
        // canReupload returns false.
        if (recorder == null && hasAudio && voiceListener != null && !voiceListener.canReupload()) {
            return;
        }
        super.onRecordClick();
    }

    @Override
    protected void onRecorded(long seconds) {
        // A fresh recording is never marked as auditing, so its delete button shows.
        showAudio(seconds, recordPath, true, false);
    }
}
