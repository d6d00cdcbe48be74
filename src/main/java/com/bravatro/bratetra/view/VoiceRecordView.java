/*
 * Records microphone audio to an AAC file in the app cache, driven by taps on one button. A tap
 * while idle checks the listener's canRecord, asks for the record permission, and on grant starts
 * a MediaRecorder. A tap while recording, or a timer after maxAudioTime, stops the take. The
 * recorder field doubles as the recording flag: non-null means a take is running. On stop, the
 * elapsed time decides whether the file is kept and reported or deleted and reported as too short;
 * release drops a take without reporting a result.
 */
package com.bravatro.bratetra.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetra.editinfo.R;

import java.io.File;
import java.util.List;

import audio.VoiceListener;
import permission.DeniedPermission;
import permission.PermissionCallback;
import permission.PermissionManager;

/**
 * A voice recorder: a tap on the button starts recording with the microphone (asking for the
 * permission first), a second tap or the maximum length stops it. A take shorter than the minimum
 * is dropped (onRecordTooShort with the minimum in seconds); else onRecordFinish hands on the file
 * and its length in seconds.
 */
public class VoiceRecordView extends LinearLayout {
    protected VoiceListener voiceListener;
    /**
     * Both limits are in milliseconds; the listener receives them in whole seconds.
     */
    protected int minAudioTime = 1000;
    protected int maxAudioTime = 60000;
    protected MediaRecorder recorder;
    protected String recordPath;
    /**
     * Taken from elapsedRealtime, so changes to the wall clock do not skew the length of a take.
     */
    protected long startTime;
    protected final ImageView recordButton;
    protected final TextView timeText;
    protected final TextView deleteView;

    private final Runnable autoStop = new Runnable() {
        @Override
        public void run() {
            stopRecord();
        }
    };

    public VoiceRecordView(Context context) {
        this(context, null);
    }

    public VoiceRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_voice_record, this, true);
        recordButton = findViewById(R.id.iv_record);
        timeText = findViewById(R.id.tv_record_time);
        deleteView = findViewById(R.id.tv_record_delete);
        recordButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecordClick();
            }
        });
    }

    public void setVoiceListener(VoiceListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    /** In ms. */
    public void setMinAudioTime(int minAudioTime) {
        this.minAudioTime = minAudioTime;
    }

    /** In ms. */
    public void setMaxAudioTime(int maxAudioTime) {
        this.maxAudioTime = maxAudioTime;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    protected void onRecordClick() {
        // A tap while recording always stops the take, whatever canRecord would answer.
        if (recorder != null) {
            stopRecord();
            return;
        }
        if (voiceListener != null && !voiceListener.canRecord()) {
            return;
        }
        // Recording starts only from the grant callback, so nothing begins before permission is
        // given.
        PermissionManager.getInstance().requestRecordPermission(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                startRecord();
            }

            // A denial leaves the view idle and calls no listener method.
            @Override
            public void onPermissionsDenied(int requestCode, List<DeniedPermission> deniedPermissions) {
            }

            @Override
            public void onForceDenied(int requestCode) {
            }
        }, true);
    }

    protected void startRecord() {
        // The timestamp in the name gives each take its own file in the cache directory.
        recordPath = new File(getContext().getCacheDir(), "record_" + System.currentTimeMillis() + ".aac").getPath();
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, format, encoder and output file, then prepare,
        // then start.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On any failure the recorder is released and cleared, so isRecording stays false and
            // the next tap can try again.
            recorder.release();
            recorder = null;
            if (voiceListener != null) {
                voiceListener.onRecordError(e.getMessage());
            }
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        recordButton.setSelected(true);
        timeText.setText("");
        // The auto-stop calls stopRecord after maxAudioTime ms; with the default of 60000, a take
        // ends at one minute.
        postDelayed(autoStop, maxAudioTime);
        if (voiceListener != null) {
            voiceListener.onRecordStart();
        }
    }

    protected void stopRecord() {
        if (recorder == null) {
            return;
        }
        // The timer is cancelled first so that a manual stop is not followed by a second, pending
        // stop.
        removeCallbacks(autoStop);
        long duration = SystemClock.elapsedRealtime() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop throws when no valid audio was captured. Setting the duration to 0 sends the
            // take down the too-short branch, which deletes the file.
            duration = 0;
        }
        recorder.release();
        recorder = null;
        recordButton.setSelected(false);
        // Example: with a minimum of 1000 and 800 ms elapsed, the file is deleted and the listener
        // is told 1.
        if (duration < minAudioTime) {
            new File(recordPath).delete();
            timeText.setText("");
            if (voiceListener != null) {
                voiceListener.onRecordTooShort(minAudioTime / 1000);
            }
            return;
        }
        // Integer division truncates, so 2999 ms is reported as 2 seconds to both the label and
        // the listener.
        onRecorded(duration / 1000);
        if (voiceListener != null) {
            voiceListener.onRecordFinish(recordPath, duration / 1000);
        }
    }

    /** A take of this many seconds was kept. */
    protected void onRecorded(long seconds) {
        timeText.setText(seconds + "\"");
    }

    /** Stops a running take without keeping it. */
    public void release() {
        if (recorder == null) {
            return;
        }
        // Unlike stopRecord, this makes no stop call and checks no length; the listener hears
        // onRecordCancel instead of a result.
        removeCallbacks(autoStop);
        recorder.release();
        recorder = null;
        recordButton.setSelected(false);
        if (voiceListener != null) {
            voiceListener.onRecordCancel();
        }
    }
}
