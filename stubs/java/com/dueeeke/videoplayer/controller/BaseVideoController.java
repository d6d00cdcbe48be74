package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Small stand-in for DKPlayer's BaseVideoController (com.dueeeke.videoplayer), written from the
 * app's calls; DKPlayer 3 was published on JitPack, not Maven Central, and plays through native
 * ijkplayer libraries. The controller is a layer over the video that holds control components.
 */
public class BaseVideoController extends FrameLayout {
    public final List<View> controlComponents = new ArrayList<>();

    public BaseVideoController(Context context) {
        super(context);
    }

    /** Adds a control component; a private one stays where it is and is not added as a child. */
    public void addControlComponent(View component, boolean isPrivate) {
        controlComponents.add(component);
        if (!isPrivate) {
            addView(component);
        }
    }
}
