/*
 * Shows a text for the user to read aloud, records it through PerfectAudioView and hands each
 * finished recording to AudioEditPresenter for upload. The presenter is created lazily in
 * getPresenter. onCreateContent binds the views, and addViewAction wires the tap and voice
 * listeners. onAfterCreate fills in the titles and calls fetchOptions, and getOptionSuccess then
 * applies the content text and duration limits. audioPath and audioDuration hold the last finished
 * recording and are reset to "" and 0 when a recording fails, is too short or is cancelled.
 */
package com.bratetra.subinfo.audiotag;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.bratetra.editinfo.R;
import com.bratetra.perfect.audiotag.PerfectAudioView;

import audiotag.AudioEditPresenter;
import audiotag.AudioEditView;

import manager.StateManager;

import ui.ViewClickListener;

import audio.VoiceListener;

public class AudioEditWidget extends BaseWidget implements AudioEditView {

    public String audioPath;
    public long audioDuration;

    public AudioEditPresenter presenter;

    public TextView contentView;
    public PerfectAudioView audioView;

    public ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // Tapping view_period reruns getOptionSuccess, which reads the content text and limits
            // back from the presenter without calling fetchOptions here.
            if (v.getId() == R.id.view_period) {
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
            // Both fields are stored before the upload call, so the widget keeps the path and
            // duration of the recording being uploaded.
            AudioEditWidget.this.audioPath = audioPath;
            AudioEditWidget.this.audioDuration = duration;
            presenter.uploadAudio(audioPath, audioDuration);
        }

        @Override
        public boolean canRecord() {
            // Recording is refused while the shared StateManager reports busy.
            return !StateManager.getInstance().isBusy();
        }

        @Override
        public void onRecordFail() {
            audioPath = "";
            audioDuration = 0L;
        }

        @Override
        public void onRecordTooShort(int duration) {
            // Appending "" turns the int into a String for the format argument, so 3 becomes "3".
            showToast(getString(R.string.audio_tag_too_short, duration + ""));
            audioPath = "";
            audioDuration = 0L;
        }

        @Override
        public void onRecordCancel() {
            audioPath = "";
            audioDuration = 0L;
        }
    };

    public AudioEditWidget(Context context) {
        super(context);
    }

    public AudioEditWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioEditWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAudioSaved() {
        // Once the presenter reports the audio saved, the result goes to the host activity held by
        // BaseWidget.
        mActivity.setResult();
    }

    @Override
    public void getOptionSuccess() {
        // The red title arrives with the options.
        setText(R.id.tv_red_title, presenter.getEditConfig().getAudio_red_title());
        // A null or empty red title hides the view with GONE, and any other text shows it.
        setVisibility(R.id.tv_red_title, TextUtils.isEmpty(presenter.getEditConfig().getAudio_red_title())?View.GONE:View.VISIBLE);
        contentView.setText(presenter.getContentText());
        // With no audio option, the content text has already been set, but the recorder keeps its
        // current limits.
        if (presenter.getAudioOption() == null) {
            return;
        }

        // The option value is multiplied by 1000 before it reaches the view, so 5 becomes 5000. A
        // zero or negative value leaves the view's minimum unchanged.
        if (presenter.getAudioOption().getMin_duration() > 0) {
            audioView.setMinAudioTime(presenter.getAudioOption().getMin_duration()*1000);
        }

        // The maximum uses the same scaling, and it also leaves the view's limit unchanged when
        // the value is not positive.
        if (presenter.getAudioOption().getMax_duration() > 0) {
            audioView.setMaxAudioTime(presenter.getAudioOption().getMax_duration()*1000);
        }
    }

    @Override
    public void addViewAction() {
        super.addViewAction();

        // These listeners are set after super.addViewAction(), so they depend on onCreateContent
        // having bound audioView.
        setViewOnClick(R.id.view_period, clickListener);

        audioView.setVoiceListener(voiceListener);

    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        // The title is a fixed literal, not a string resource.
        setText(R.id.tv_title, "读一段话");

        // The presenter field is read directly here, so getPresenter must already have run, or
        // this line hits a null presenter.
        setText(R.id.tv_red_title, presenter.getEditConfig().getAudio_red_title());
        setVisibility(R.id.tv_red_title, TextUtils.isEmpty(presenter.getEditConfig().getAudio_red_title())?View.GONE:View.VISIBLE);

        presenter.fetchOptions();
    }

    @Override
    public void onCreateContent() {
        this.loadLayout(R.layout.widget_audio_edit);
        // contentView and audioView stay null until this runs, and getOptionSuccess and
        // addViewAction dereference both.
        this.contentView = this.findViewById(R.id.tv_content);
        this.audioView = this.findViewById(R.id.voice_record_view);
    }

    @Override
    public AudioEditPresenter getPresenter() {
        // The presenter is created on first request and the same instance is reused afterwards.
        if (this.presenter == null) {
            this.presenter = new AudioEditPresenter(this);
        }
        return this.presenter;
    }
}
