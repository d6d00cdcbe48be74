package com.app.player;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * Small stand-in for the player module's controller, written from the app's calls: a plain
 * BaseVideoController.
 */
public class MyVideoController extends BaseVideoController {

    public MyVideoController(Context context) {
        super(context);
    }
}
