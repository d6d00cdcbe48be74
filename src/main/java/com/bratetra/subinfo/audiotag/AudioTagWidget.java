/*
 * Lets the user record a shown text with VoiceRecordView and sends each finished recording to
 * AudioTagPresenter. getPresenter creates the presenter lazily. onAfterCreate calls fetchOptions,
 * and getOptionSuccess applies the content text and duration limits. onUploadSuccess closes the
 * widget and shows the returned message 300 ms later. The back key also closes the widget, and
 * onDestroy releases the recorder.
 */
package com.bratetra.subinfo.audiotag;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.bratetra.editinfo.R;
import com.bravatro.bratetra.view.VoiceRecordView;

import presenter.BasePresenter;

import audiotag.AudioTagPresenter;
import audiotag.AudioTagView;

import manager.StateManager;

import audio.VoiceListener;

import ui.ViewClickListener;

public class AudioTagWidget extends BaseWidget implements AudioTagView {

    public String audioPath;
    public long audioDuration;

    public AudioTagPresenter presenter;

    public VoiceRecordView voiceRecordView;

    public TextView contentView;
    public TextView changeButton;

    public ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // The tv_change button reruns getOptionSuccess to read the content text and limits
            // from the presenter again.
            if (v.getId() == R.id.tv_change) {
                getOptionSuccess();
            }
        }
    };

    public VoiceListener voiceListener = new VoiceListener() {
        @Override
        public void onRecordMessage(String audioData) {

        }

        @Override
        public void onRecordFinish(String audioPath, long duration) {
            // The fields are set before uploading, so they describe the recording in flight.
            AudioTagWidget.this.audioPath = audioPath;
            AudioTagWidget.this.audioDuration = duration;
            presenter.uploadAudio(audioPath, audioDuration);
        }

        @Override
        public boolean canRecord() {
            // No recording starts while StateManager reports busy.
            return !StateManager.getInstance().isBusy();
        }


        @Override
        public void onRecordTooShort(int duration) {
            // Unlike AudioEditWidget, the duration is passed to the format as an int, not as a
            // String.
            showToast(getString(R.string.audio_tag_too_short, duration));
            audioPath = "";
            audioDuration = 0L;
        }

        @Override
        public void onRecordFail() {
            audioPath = "";
            audioDuration = 0L;
        }

        @Override
        public void onRecordCancel() {
            audioPath = "";
            audioDuration = 0L;
        }
    };

    public AudioTagWidget(Context context) {
        super(context);
    }

    public AudioTagWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioTagWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onUploadSuccess(String message) {
        // The toast is posted to run 300 ms later, while finish() below runs at once, so the
        // message shows after the widget starts closing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast(message);
            }
        }, 300);

        finish();
    }

    /**
     * The back-key handler uses this method, and it only calls finish().
     */
    public void closeWidget() {
        finish();
    }

    @Override
    public void getOptionSuccess() {
        contentView.setText(presenter.getContentText());
        // A null option keeps the recorder's current limits, but the content text is already
        // updated.
        if (presenter.getAudioOption() == null) {
            return;
        }

        // Option values are scaled by 1000, so a min_duration of 4 gives 4000. Zero or negative
        // values are skipped.
        if (presenter.getAudioOption().getMin_duration() > 0) {
            voiceRecordView.setMinAudioTime(presenter.getAudioOption().getMin_duration()*1000);
        }

        if (presenter.getAudioOption().getMax_duration() > 0) {
            voiceRecordView.setMaxAudioTime(presenter.getAudioOption().getMax_duration()*1000);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // The return type is BasePresenter, but the object created and cached here is an
        // AudioTagPresenter, stored in the typed field that other methods use.
        if (this.presenter == null) {
            this.presenter = new AudioTagPresenter(this);
        }
        return this.presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // fetchOptions is called through the field, so the presenter must already exist from an
        // earlier getPresenter call.
        presenter.fetchOptions();
    }

    @Override
    public void addViewAction() {
        // super.addViewAction() is not called here, so only these two listeners are attached by
        // this method.
        changeButton.setOnClickListener(clickListener);

        voiceRecordView.setVoiceListener(voiceListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers teardown when onCreateContent never bound the recorder.
        if (voiceRecordView != null) {
            voiceRecordView.release();
        }
    }

    @Override
    public void onCreateContent() {
        this.loadLayout(R.layout.widget_audio_tag);
        this.voiceRecordView = this.findViewById(R.id.voice_record_view);
        this.contentView = this.findViewById(R.id.tv_content);
        this.changeButton = this.findViewById(R.id.tv_change);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so it never reaches super.onKeyDown, and only other
        // keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeWidget();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
