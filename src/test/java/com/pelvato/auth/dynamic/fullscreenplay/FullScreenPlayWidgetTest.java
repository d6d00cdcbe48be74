/*
 * Opens the full-screen player through the navigator and checks that its video view holds the
 * given URL, loops, may cache, and is in the playing state. The back control finishes the
 * Activity. During an active call, the navigator starts no player at all.
 */
package com.pelvato.auth.dynamic.fullscreenplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.app.model.RuntimeData;
import com.app.model.form.VideoForm;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.player.ikj.IjkVideoView;
import com.bravatro.assemble.activity.FullScreenPlayActivity;
import com.pelvato.auth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import call.CallManager;

/** openFullScreenPlay plays the video on a loop in FullScreenPlayActivity; not during a call. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenPlayWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A new form is built for each call, so no test sees another test's changes to it.
     */
    private VideoForm video() {
        VideoForm form = new VideoForm();
        form.url = "https://video.example.com/clip.mp4";
        form.thumbUrl = "https://video.example.com/clip.jpg";
        return form;
    }

    @Test
    public void playsTheVideoOnALoopAndBackCloses() {
        RuntimeData.getInstance().getNavigator().openFullScreenPlay(video());
        FullScreenPlayActivity activity = Robolectric.buildActivity(FullScreenPlayActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        FullScreenPlayWidget widget = activity.findViewById(R.id.widget);
        assertEquals("https://video.example.com/clip.mp4", widget.videoView.url);
        assertTrue(widget.videoView.looping);
        assertTrue(widget.videoView.canCache);
        assertEquals(IjkVideoView.STATE_PLAYING, widget.videoView.currentPlayState);
        widget.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedDuringACall() {
        CallManager.getInstance().startCall(new AgoraDialog());
        try {
            RuntimeData.getInstance().getNavigator().openFullScreenPlay(video());
            // A null result means the navigator started no Activity.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            // The call is closed in finally, so the singleton CallManager is left without a call
            // even when the assertion fails.
            CallManager.getInstance().closeCall();
        }
    }
}
