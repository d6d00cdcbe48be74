package com.app.svga;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGACallback;

/**
 * Small stand-in for the app's SVGA animation view, written from the app's calls; the SVGA player
 * library it wraps is published on JitPack, not Maven Central. Nothing is drawn: an animation
 * "plays" for a moment per loop, then the callback hears onRepeat, or onFinished after the last
 * loop. Loops 0 (the default) repeat until stopPlay().
 */
public class SVGAImageView extends ImageView {
    /** How long one loop of an animation lasts here (ms). */
    public static final long LOOP_MILLIS = 1000;

    public int loops;
    public SVGACallback callback;
    /** The asset playing, null when stopped. */
    public String playingAsset;
    public int playedLoops;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            playedLoops++;
            if (loops > 0 && playedLoops >= loops) {
                playingAsset = null;
                if (callback != null) {
                    callback.onFinished();
                }
            } else {
                if (callback != null) {
                    callback.onRepeat();
                }
                handler.postDelayed(this, LOOP_MILLIS);
            }
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** Plays the named animation from the app's assets. */
    public void play(String assetName) {
        handler.removeCallbacks(loopEnd);
        playingAsset = assetName;
        playedLoops = 0;
        handler.postDelayed(loopEnd, LOOP_MILLIS);
    }

    /** Same as play(assetName). */
    public void playAsset(String assetName) {
        play(assetName);
    }

    /** Stops the animation without calling the callback. */
    public void stopPlay() {
        handler.removeCallbacks(loopEnd);
        playingAsset = null;
    }
}
