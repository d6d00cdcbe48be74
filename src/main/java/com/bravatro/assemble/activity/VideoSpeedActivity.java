/*
 * A speed-dating screen fixed to the "video" type by setting the inherited type field when it is
 * constructed.
 */
package com.bravatro.assemble.activity;

/**
 * Video speed dating (type "video"): the same screen as SpeedDatingActivity; the parameter is
 * "entry,type" or the type.
 */
public class VideoSpeedActivity extends SpeedDatingActivity {
    public VideoSpeedActivity() {
        type = "video";
    }
}
