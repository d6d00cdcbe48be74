/*
 * Inflates a chat input layout and turns button clicks, text changes and presses of the record
 * button into Callback calls, and voice recording into VoiceListener calls. All clicks pass
 * through one shared listener to onButtonClick, which ignores everything while no Callback is set.
 * The emoticon panel and the game menu are toggled here, and hidePanels closes both with a single
 * onPanelHidden. Only one MediaRecorder exists at a time: startRecord creates it, and finishRecord
 * or cancelRecord stop and release it. init must give the cache folder before the first recording.
 */
package com.braletia.chatinput;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.protocol.bean.YuanFenViewsBean;
import com.bravatro.assemble.R;

import java.io.File;
import java.util.List;

import audio.VoiceListener;

/**
 * The input of a chat: the text field and send button, the action buttons (picture, gift, calls,
 * topics, location, WeChat), the emoticon panel, the game menu and the hold-to-record voice button.
 * What the user does goes to the Callback; recording goes to the VoiceListener.
 */
public class ChatInput2 extends LinearLayout {
    /** What the user did in the input. */
    public interface Callback {
        void onSend(int type, String content);

        void onGiftClick();

        void call();

        void onAudioCall();

        void onVideoCall();

        void onPickImage();

        void onHotTopicClick();

        void onTopicClick();

        void onInputClick();

        void onTextChanged(CharSequence content);

        /** A panel (e.g. the emoticon panel) opened. */
        void onPanelShown(View panel);

        /** The open panel closed. */
        void onPanelHidden();

        default void onLocationClick() {
        }

        default void onExchangeWechat() {
        }

        default void onMoreOpened() {
        }

        default void onMoreClosed() {
        }
    }

    /** Shorter recordings are dropped. */
    private static final long MIN_RECORD_TIME = 1000;

    private final EditText etContent;
    private final View emoticonPanel;
    private final LinearLayout gameMenu;
    private Callback callback;
    private VoiceListener voiceListener;
    /**
     * Folder where recordings are written, given by init.
     */
    private String cachePath;
    private List<YuanFenViewsBean> gameMenus;
    private AdapterView.OnItemClickListener gameListener;
    /**
     * Non-null only while recording; startRecord refuses to start a second one.
     */
    private MediaRecorder recorder;
    private String recordPath;
    /**
     * elapsedRealtime when recording began, so the measured duration does not change if the wall
     * clock is changed.
     */
    private long recordStart;

    public ChatInput2(Context context) {
        this(context, null);
    }

    public ChatInput2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_chat_input, this, true);
        etContent = findViewById(R.id.et_content);
        emoticonPanel = findViewById(R.id.el_emoticon_panel);
        gameMenu = findViewById(R.id.ll_game_menu);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty text is reported, so clearing the field sends no onTextChanged.
                if (callback != null && s.length() > 0) {
                    callback.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        OnClickListener clicks = new OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        };
        // All of these share one listener; the text field is included so that a tap on it reports
        // onInputClick.
        int[] buttons = {R.id.et_content, R.id.tv_send, R.id.iv_input_picture, R.id.iv_input_gift, R.id.iv_input_call,
                R.id.iv_input_audio_call, R.id.iv_input_video_call, R.id.iv_input_topic, R.id.iv_input_hot_topic,
                R.id.iv_input_location, R.id.iv_input_wechat, R.id.iv_input_emoticon, R.id.iv_input_more};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(clicks);
        }
        findViewById(R.id.tv_record).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    finishRecord();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    cancelRecord();
                }
                // Returning true claims the gesture, so the view keeps receiving the matching
                // ACTION_UP or ACTION_CANCEL.
                return true;
            }
        });
    }

    private void onButtonClick(View v) {
        // Without a callback, even the panel toggles below do nothing.
        if (callback == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.et_content) {
            callback.onInputClick();
        } else if (id == R.id.tv_send) {
            String content = etContent.getText().toString();
            // Text made only of whitespace is not sent. Otherwise the untrimmed text goes out as
            // type 0, and the field is left as it is.
            if (content.trim().length() > 0) {
                callback.onSend(0, content);
            }
        } else if (id == R.id.iv_input_picture) {
            callback.onPickImage();
        } else if (id == R.id.iv_input_gift) {
            callback.onGiftClick();
        } else if (id == R.id.iv_input_call) {
            callback.call();
        } else if (id == R.id.iv_input_audio_call) {
            callback.onAudioCall();
        } else if (id == R.id.iv_input_video_call) {
            callback.onVideoCall();
        } else if (id == R.id.iv_input_topic) {
            callback.onTopicClick();
        } else if (id == R.id.iv_input_hot_topic) {
            callback.onHotTopicClick();
        } else if (id == R.id.iv_input_location) {
            callback.onLocationClick();
        } else if (id == R.id.iv_input_wechat) {
            callback.onExchangeWechat();
        } else if (id == R.id.iv_input_emoticon) {
            if (emoticonPanel.getVisibility() == VISIBLE) {
                // Closing through hidePanels also closes the game menu and reports onPanelHidden;
                // opening leaves the game menu as it is.
                hidePanels();
            } else {
                emoticonPanel.setVisibility(VISIBLE);
                callback.onPanelShown(emoticonPanel);
            }
        } else if (id == R.id.iv_input_more) {
            // Opening rebuilds the entries from the current gameMenus, so changes made since the
            // last opening show up.
            boolean open = gameMenu.getVisibility() != VISIBLE;
            gameMenu.setVisibility(open ? VISIBLE : GONE);
            if (open) {
                showGames();
                callback.onMoreOpened();
            } else {
                callback.onMoreClosed();
            }
        }
    }

    /** The folder for recordings. */
    public void init(Activity activity, String cachePath) {
        this.cachePath = cachePath;
    }

    /** The two users of the chat (the input shows the same for any pair). */
    public void setUserIds(int otherUserId, int selfUserId) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setVoiceListener(VoiceListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    /**
     * The game entries (their titles; the list may still be filling), shown when the game menu
     * opens; each tap goes to the listener with its index.
     */
    public void setGameMenus(List<YuanFenViewsBean> menus, AdapterView.OnItemClickListener listener) {
        this.gameMenus = menus;
        this.gameListener = listener;
    }

    private void showGames() {
        gameMenu.removeAllViews();
        if (gameMenus == null) {
            return;
        }
        // Local copies tie each row to the list and listener of this build, even if setGameMenus
        // is called again later.
        final List<YuanFenViewsBean> menus = gameMenus;
        final AdapterView.OnItemClickListener listener = gameListener;
        for (int i = 0; i < menus.size(); i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(menus.get(i).getTitle());
            item.setPadding(24, 16, 24, 16);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No AdapterView is passed, and the position also serves as the item id.
                    listener.onItemClick(null, v, position, position);
                }
            });
            gameMenu.addView(item);
        }
    }

    /** Whether the "more" button (which opens the game menu) shows. */
    public void showGameMenu(boolean show) {
        findViewById(R.id.iv_input_more).setVisibility(show ? VISIBLE : GONE);
    }

    /** Whether the call buttons show. */
    public void setCallEnabled(boolean enabled) {
        int visibility = enabled ? VISIBLE : GONE;
        findViewById(R.id.iv_input_call).setVisibility(visibility);
        findViewById(R.id.iv_input_audio_call).setVisibility(visibility);
        findViewById(R.id.iv_input_video_call).setVisibility(visibility);
    }

    public EditText getEtContent() {
        return etContent;
    }

    public void setContent(String content) {
        etContent.setText(content);
    }

    /** A touch of the screen outside the input closes its panels and the keyboard. */
    public void handleTouch(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false while the input is not on screen, and then nothing is
        // closed.
        if (getGlobalVisibleRect(rect) && !rect.contains((int) event.getRawX(), (int) event.getRawY())) {
            hidePanels();
            hideKeyboard();
        }
    }

    /** Closes the open panels. */
    public void hidePanels() {
        // Read before hiding, so onPanelHidden fires only when a panel was actually open, not on
        // every call.
        boolean open = emoticonPanel.getVisibility() == VISIBLE || gameMenu.getVisibility() == VISIBLE;
        emoticonPanel.setVisibility(GONE);
        gameMenu.setVisibility(GONE);
        if (open && callback != null) {
            callback.onPanelHidden();
        }
    }

    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        }
    }

    /** The chat closes: a recording is dropped, the keyboard closes. */
    public void release() {
        // A recording in progress is reported to the listener through onRecordCancel before the
        // keyboard closes.
        cancelRecord();
        hideKeyboard();
    }

    /** Starts recording a voice message (the record button is held). */
    public void startRecord() {
        // A missing listener, a recording already under way, or a refusal from canRecord leaves
        // everything unchanged.
        if (voiceListener == null || recorder != null || !voiceListener.canRecord()) {
            return;
        }
        // When this returns true, the press records nothing; the user must press again afterwards.
        if (voiceListener.requestPermissionIfNeeded()) {
            return;
        }
        // Each recording gets its own file, named from the current time in milliseconds.
        recordPath = new File(cachePath, "voice_" + System.currentTimeMillis() + ".amr").getPath();
        try {
            // MediaRecorder needs this order: source, output format, encoder, file, prepare, then
            // start; a step out of place throws IllegalStateException.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
            voiceListener.onRecordStart();
        } catch (Exception e) {
            // Releasing here clears recorder, so the next press can try again.
            releaseRecorder();
            voiceListener.onRecordError(e.getMessage());
        }
    }

    /** Ends the recording (the record button is let go): too short ones are dropped. */
    public void finishRecord() {
        if (recorder == null) {
            return;
        }
        // Measured before stop, so the time the stop call itself takes is not counted.
        long duration = SystemClock.elapsedRealtime() - recordStart;
        try {
            // stop throws when no valid audio was received; that case is reported as an error, not
            // as too short.
            recorder.stop();
        } catch (Exception e) {
            releaseRecorder();
            voiceListener.onRecordError(e.getMessage());
            return;
        }
        releaseRecorder();
        // With the 1000 ms limit, an 800 ms press reports onRecordTooShort and the path is not
        // passed on; a 1500 ms press hands over the path and 1500.
        if (duration < MIN_RECORD_TIME) {
            voiceListener.onRecordTooShort();
        } else {
            voiceListener.onRecordFinish(recordPath, duration);
        }
    }

    /** Drops the recording. */
    public void cancelRecord() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (Exception ignored) {
            // a recording stopped at once has no data; it is dropped anyway
        }
        // The listener hears onRecordCancel whether or not stop succeeded.
        releaseRecorder();
        voiceListener.onRecordCancel();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            // Setting the field to null is what lets startRecord run again.
            recorder = null;
        }
    }
}
