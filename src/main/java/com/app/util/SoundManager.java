/*
 * Keeps one lazily created instance and switches the system audio route through AudioManager,
 * which it fetches from RuntimeData's context on every call.
 */
package com.app.util;

import android.content.Context;
import android.media.AudioManager;

import com.app.model.RuntimeData;

/**
 * The audio route while voice messages play: level 2 plays through the earpiece, resetLevel goes
 * back to the normal route.
 */
public class SoundManager {
    private static SoundManager instance;

    public static synchronized SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    private AudioManager audio() {
        return (AudioManager) RuntimeData.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void setAudioLevel(int level) {
        AudioManager audioManager = audio();
        // Level 2 sets communication mode with the speakerphone off. Every other level, including
        // the 0 that resetLevel passes, sets normal mode with the speakerphone on. Example:
        // setAudioLevel(1) acts the same as resetLevel.
        audioManager.setMode(level == 2 ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(level != 2);
    }

    public void resetLevel() {
        setAudioLevel(0);
    }
}
