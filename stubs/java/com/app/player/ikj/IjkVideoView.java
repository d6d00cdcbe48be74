package com.app.player.ikj;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * Small stand-in for the player module's IjkVideoView, written from the app's calls; the real one
 * plays through ijkplayer's native libraries, which cannot run here. This view decodes nothing: it
 * keeps the url, the looping and caching choices and the play state (idle, playing, paused), and
 * shows its controller.
 */
public class IjkVideoView extends FrameLayout {
    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    public String url;
    public boolean looping;
    public boolean canCache;
    public int screenScaleType = SCREEN_SCALE_DEFAULT;
    public int currentPlayState = STATE_IDLE;
    public BaseVideoController videoController;

    public IjkVideoView(Context context) {
        super(context);
    }

    /** Places this view in the given container, filling it. */
    public void setRootView(ViewGroup container) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCanCache(boolean canCache) {
        this.canCache = canCache;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setScreenScaleType(int screenScaleType) {
        this.screenScaleType = screenScaleType;
    }

    public void setVideoController(BaseVideoController controller) {
        if (videoController != null) {
            removeView(videoController);
        }
        videoController = controller;
        if (controller != null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Starts (or resumes) playing; nothing plays without a url. */
    public void start() {
        if (url != null && url.length() > 0) {
            currentPlayState = STATE_PLAYING;
        }
    }

    public void pause() {
        if (currentPlayState == STATE_PLAYING) {
            currentPlayState = STATE_PAUSED;
        }
    }

    public void release() {
        currentPlayState = STATE_IDLE;
    }
}
