/*
 * Lets the user record a spoken reply for one entry of the presenter's respond list, and then
 * re-record it or hand it back for upload. onAfterCreate turns the widget's parameter string into
 * a 1-based list index and gives the chosen Respond to the presenter. If that entry already has
 * stored audio and is not marked for upload, the record view shows it. Once the presenter has its
 * options, getOptionSuccess applies the hint text and duration limits. Each finished take is kept
 * in audioPath and audioDuration and passed to presenter.saveAudio, and clearing, a too-short take
 * or a reset wipe both fields again.
 */
package com.bratetra.respond_chat.audio_chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Respond;
import com.bratetra.editinfo.R;
import com.bratetra.perfect.audiotag.PerfectAudioView;

import presenter.BasePresenter;

import audio.VoiceListener;

import audiochat.AudioChatPresenter;
import audiochat.AudioChatView;

import callback.ResultCallback;

import ui.ViewClickListener;

import upload.UploadChecker;

public class AudioChatWidget extends BaseWidget implements AudioChatView {
    private TextView contentText;
    private PerfectAudioView voiceRecordView;//录音

    private String audioPath;
    private long audioDuration;

    /**
     * Set only by getPresenter, so getPresenter must run before onAfterCreate or any listener
     * below, because they all read this field directly.
     */
    private AudioChatPresenter presenter;

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new AudioChatPresenter(this);
        }
        return presenter;
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        voiceRecordView.setVoiceListener(voiceListener);
        // Tapping view_period re-applies the hint and the duration limits from the presenter's
        // current option.
        setViewOnClick(R.id.view_period, periodClickListener);
    }

    private ViewClickListener periodClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.view_period) {
                getOptionSuccess();
            }
        }
    };

    @Override
    public void getOptionSuccess() {
        contentText.setText(presenter.getHintText());

        // Without an option only the hint text is set. A limit of 0 or less leaves the view's own
        // limit in place, and a max_duration of 60 becomes 60000.
        if (presenter.getAudioOption() == null) {
            return;
        }
        // durations are given in seconds, the view takes milliseconds
        if (presenter.getAudioOption().getMin_duration() > 0) {
            voiceRecordView.setMinAudioTime(presenter.getAudioOption().getMin_duration() * 1000);
        }
        if (presenter.getAudioOption().getMax_duration() > 0) {
            voiceRecordView.setMaxAudioTime(presenter.getAudioOption().getMax_duration() * 1000);
        }
    }

    @Override
    public void onSubmitSuccess() {
        presenter.getView().showToast("提交成功! 正在审核中");
        finish();
    }

    private VoiceListener voiceListener = new VoiceListener() {
        @Override
        public void onRecordFinished(String audioPath, long duration) {
            // An empty path with duration 0 means no recording; the clear, too-short and reset
            // callbacks restore that state.
            AudioChatWidget.this.audioPath = audioPath;
            audioDuration = duration;
            presenter.saveAudio(AudioChatWidget.this.audioPath, AudioChatWidget.this.audioDuration);
        }

        @Override
        public void onRecordCleared() {
            audioPath = "";
            audioDuration = 0;
        }

        @Override
        public void onRecordTooShort(int duration) {
            showToast(getString(R.string.audio_tag_too_short, duration + ""));
            audioPath = "";
            audioDuration = 0;
        }

        @Override
        public void onAudioTagChanged(String audioTag) {
        }

        @Override
        public void onRecordReset() {
            audioPath = "";
            audioDuration = 0;
        }

        @Override
        public boolean canReupload() {

            // Status 1, which the toast reports as under review, blocks re-recording with a
            // message. A block from UploadChecker stops it without a message here, and otherwise
            // the view may record again.
            if (presenter.getRespondInfo().getStatus() == 1) {
                showToast("该条常用回复语正在审核中，暂时无法重新上传");
                return false;
            }

            if (UploadChecker.getInstance().isUploadBlocked()) {
                return false;
            }

            return true;
        }
    };

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        String param = getParamStr();
        presenter.initParam(param);
        // param is a 1-based position, so "3" selects element 2. A non-numeric value throws
        // NumberFormatException, and a position outside the list throws IndexOutOfBoundsException.
        Respond respond = this.presenter.getRespondModel().getRespond_message().get(Integer.parseInt(param) - 1);//常用回复
        presenter.setRespond(respond);
        if (respond != null) {
            // Stored audio is shown only when the detail has content and reupload has not marked
            // the entry. The last flag passed to showAudio is whether the status is 1.
            if (respond.getDetail() != null && !TextUtils.isEmpty(respond.getDetail().getContent()) && !respond.isResultUpload()) {
                voiceRecordView.showAudio(respond.getDetail().getAudio_duration(), respond.getDetail().getContent(), true, respond.getStatus() == 1);
                callback.setButtonText("重新录制");
            }
            // callback is used here without a null check, so setCallBack must be called before
            // this runs whenever an entry is found.
            callback.setContent(respond.getContent());
        }
        setText(R.id.tv_title, "读一段话");
        presenter.loadData();
    }

    public void reupload() {
        if (presenter.getRespondInfo().getStatus() == 1) {
            showToast("该条常用回复语正在审核中，暂时无法重新上传");
            return;
        }
        // A fixed-type entry is reset in place for a new recording. Any other entry is marked for
        // upload, its index is reported to the view and the widget closes, so the next
        // onAfterCreate for that index skips the stored audio.
        if (presenter.getRespondInfo().isFixed_type()) {
            voiceRecordView.resetAudio(0L, "", false, false, true);
            if (callback != null) {
                callback.setButtonText("");
            }
        } else {
            this.presenter.getRespondModel().getRespond_message().get(Integer.parseInt(presenter.getIndex()) - 1).setResultUpload(true);
            presenter.getView().notifyRespondUpload(presenter.getIndex());
            finish();
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_audio_chat);
        contentText = findViewById(R.id.tv_content);
        voiceRecordView = findViewById(R.id.voice_record_view);
    }

    public void setCallBack(ResultCallback callback) {
        this.callback = callback;
    }

    private ResultCallback callback;

    public AudioChatWidget(Context context) {
        super(context);
    }

    public AudioChatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioChatWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
