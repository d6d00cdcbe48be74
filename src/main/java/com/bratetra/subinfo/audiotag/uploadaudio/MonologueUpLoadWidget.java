/*
 * Records a monologue with VoiceRecordView and sends each finished recording to
 * MonologueUploadPresenter. The recording updates an existing monologue when the widget was opened
 * with an id, and uploads a new one otherwise. onAfterCreate reads the id from the widget's string
 * parameter. On success the widget finishes and shows the message through the presenter's view.
 * onDestroy releases the recorder.
 */
package com.bratetra.subinfo.audiotag.uploadaudio;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.app.activity.BaseWidget;
import com.bratetra.editinfo.R;
import com.bravatro.bratetra.view.VoiceRecordView;

import presenter.BasePresenter;

import manager.StateManager;

import audio.VoiceListener;

import monologue.MonologueUploadPresenter;
import monologue.MonologueUploadView;

public class MonologueUpLoadWidget extends BaseWidget implements MonologueUploadView {

    public MonologueUploadPresenter presenter;
    public VoiceRecordView voiceRecordView;
    /**
     * This comes from getParamStr in onAfterCreate, and a null or empty value makes recordings
     * upload as new.
     */
    public String monologueId;// 语音的id
    public String audioPath;
    public long audioDuration;

    public VoiceListener voiceListener = new VoiceListener() {
        @Override
        public void onRecordMessage(String audioData) {

        }

        @Override
        public void onRecordFinish(String audioPath, long duration) {
            MonologueUpLoadWidget.this.audioPath = audioPath;
            MonologueUpLoadWidget.this.audioDuration = duration;
            // A non-empty id must be a decimal integer, for example "42" becomes 42, or
            // Integer.parseInt throws NumberFormatException inside this callback.
            if (!TextUtils.isEmpty(monologueId)) {
                presenter.updateMonologue(Integer.parseInt(monologueId), audioPath, audioDuration);
            } else {
                presenter.uploadMonologue(audioPath, audioDuration);
            }
        }

        @Override
        public boolean canRecord() {
            // Recording is blocked while the shared StateManager is busy.
            return !StateManager.getInstance().isBusy();
        }


        @Override
        public void onRecordTooShort(int duration) {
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

    public MonologueUpLoadWidget(Context context) {
        super(context);
    }

    public MonologueUpLoadWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonologueUpLoadWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        voiceRecordView.setVoiceListener(voiceListener);
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created once on demand, and the typed field keeps it for the listener
        // and onUploadSuccess.
        if (this.presenter == null) {
            this.presenter = new MonologueUploadPresenter(this);
        }
        return this.presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The id is only known from this point, so a recording that finished earlier would take
        // the new-upload path.
        monologueId = getParamStr();
    }

    @Override
    public void onCreateContent() {
        this.loadLayout(R.layout.widget_monologue_upload_voice);
        this.voiceRecordView = this.findViewById(R.id.iv_upload_talk);
    }

    @Override
    public void onUploadSuccess(String message) {
        finish();
        // The toast is sent through the presenter's view after finish() has already been
        // requested.
        presenter.getView().showToast(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The recorder is released only if onCreateContent bound it.
        if (voiceRecordView != null) {
            voiceRecordView.release();
        }
    }
}
