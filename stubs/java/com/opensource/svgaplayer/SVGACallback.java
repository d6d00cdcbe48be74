package com.opensource.svgaplayer;

/**
 * Small stand-in for the SVGA player's SVGACallback, written from the app's calls.
 */
public interface SVGACallback {
    void onFinished();

    void onRepeat();

    void onPause();

    void onStep(int frame, double percentage);
}
