/*
 * Tests speed dating in both host activities. setUp adds two users to the StubServer, makes the
 * second the session user, ends any call left on the CallManager singleton, and grants camera and
 * microphone permissions. open starts a host with its param string and returns the widget.
 * Matching has three stages: the start panel, a searching panel, and an attachment card showing
 * the matched user before the call starts. Because the call and recharge outcomes wait on delayed
 * posts, they are awaited with runUntil.
 */
package com.bratetra.speeddating.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.await;
import static testsupport.AppTestSupport.waitFor;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.dialog.SpeedDatingDialog;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.User;
import com.app.util.SPManager;
import com.bimoliao.speeddating.R;
import com.bravatro.assemble.activity.SpeedDatingActivity;
import com.bravatro.assemble.activity.SpeedDatingHistoryActivity;
import com.bravatro.assemble.activity.VideoSpeedActivity;
import com.bravatro.bratetra.dialog.RechargeDialog;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.Api;
import call.CallManager;
import stubserver.StubServer;
import testsupport.AppTestSupport;

/** Speed dating (GeneralSpeedWidget in VideoSpeedActivity / SpeedDatingActivity). */
@RunWith(RobolectricTestRunner.class)
public class GeneralSpeedWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StubServer server = AppTestSupport.server();

    @Before
    public void setUp() {
        // The first user is the match candidate; the second becomes the session user.
        server.addUser(0, "小美");
        User me = new Gson().fromJson(server.user(server.addUser(1, "阿强")), User.class);
        RuntimeData.getInstance().setUser(me);
        // CallManager is shared across tests, so a call left over would change what the widget
        // does.
        CallManager.getInstance().closeCall();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Lets the clock run (animations, delayed posts) until the condition holds. */
    static void runUntil(BooleanSupplier condition) {
        // Up to 400 rounds of 50 ms of looper time, about 20 s simulated. The 5 ms real sleep
        // gives other threads time to deliver server replies. The final assert fails if the
        // condition never held.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private GeneralSpeedWidget open(Class<? extends BaseActivity> host, String param) {
        Intent intent = new Intent(app, host);
        // putParam stores the value under BaseActivity.PARAM, the extra the history and switch
        // tests read back.
        BaseActivity.putParam(intent, param);
        BaseActivity activity = Robolectric.buildActivity(host, intent).setup().get();
        return activity.findViewById(com.bravatro.assemble.R.id.widget);
    }

    @Test
    public void matchAcceptedShowsTheAttachmentThenStartsTheCall() {
        GeneralSpeedWidget widget = open(VideoSpeedActivity.class, "video");
        // The planet view is filled asynchronously after the screen opens.
        waitFor(() -> widget.planetsView.getChildCount() > 0);
        assertEquals("在线速配", widget.titleText.getText().toString());
        assertTrue(widget.speedShowView.findViewById(R.id.tv_free_text).isShown());

        widget.speedShowView.findViewById(R.id.tv_video_match).performClick();
        // The searching panel shows at once. The attachment card appears only after the server
        // answers, showing the matched user's nickname.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.cl_speeding).getVisibility());
        waitFor(() -> widget.attachmentView.getVisibility() == View.VISIBLE);
        assertEquals("小美", widget.attachmentView.nicknameText.getText().toString());

        // The call starts only after delayed posts run, so this needs runUntil rather than
        // waitFor.
        runUntil(() -> CallManager.getInstance().isInCall());
        assertEquals("video", CallManager.getInstance().getAgoraDialog().getType());
        // Once the call has started, the presenter's match state is -1.
        assertEquals(-1, widget.presenter.getMatchState());
    }

    @Test
    public void cancelledMatchReturnsToTheStartPanel() {
        GeneralSpeedWidget widget = open(VideoSpeedActivity.class, "video");
        widget.speedShowView.findViewById(R.id.tv_video_match).performClick();
        widget.findViewById(R.id.tv_cancle).performClick();
        assertEquals(View.GONE, widget.findViewById(R.id.cl_speeding).getVisibility());
        assertEquals(View.VISIBLE, widget.speedShowView.getVisibility());
        // The sleeps give the server's reply to the cancelled match time to arrive. The asserts
        // then check that it showed no card and started no call.
        for (int i = 0; i < 20; i++) {
            // the server's answer to the cancelled match arrives and is dropped
            waitFor(() -> true);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(View.GONE, widget.attachmentView.getVisibility());
        assertFalse(CallManager.getInstance().isInCall());
    }

    @Test
    public void matchNeedingRechargeShowsTheDiamondRecharge() {
        // Three direct loadAgoraDialog requests come first. After them, the widget's match ends in
        // a RechargeDialog instead of a call.
        for (int i = 0; i < 3; i++) {
            AppTestSupport.<AgoraDialog>await(cb -> Api.getSpeedDatingApi().loadAgoraDialog("video", "", cb));
        }
        GeneralSpeedWidget widget = open(VideoSpeedActivity.class, "video");
        widget.speedShowView.findViewById(R.id.tv_video_match).performClick();
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(CallManager.getInstance().isInCall());
    }

    @Test
    public void backAsksFirstThenLeaves() {
        GeneralSpeedWidget widget = open(VideoSpeedActivity.class, "video");
        BaseActivity activity = widget.mActivity;
        // Both halves of a back press are dispatched. The first back shows a SpeedDatingDialog,
        // and the activity keeps running.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SpeedDatingDialog && dialog.isShowing());
        assertFalse(activity.isFinishing());
        // tv_cancel in this dialog leaves the screen rather than only closing the dialog.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void historyOpensWithTheVideoType() {
        // The host is opened as audio, yet history is always started with "video".
        GeneralSpeedWidget widget = open(SpeedDatingActivity.class, "audio");
        widget.findViewById(R.id.view_top_right).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SpeedDatingHistoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("video", next.getStringExtra(BaseActivity.PARAM));
    }

    /** The other type's button reopens the screen of that type, without counting or asking again. */
    @Test
    public void otherTypeSwitchesScreenWithoutCountingTheEntry() {
        // audionumber is read before the switch so the assert below can show the switch did not
        // change it.
        int before = SPManager.getInstance().getInt("audionumber", 0);
        GeneralSpeedWidget widget = open(VideoSpeedActivity.class, "video");
        widget.speedShowView.findViewById(R.id.tv_audio_match).performClick();
        assertTrue(widget.mActivity.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SpeedDatingActivity.class.getName(), next.getComponent().getClassName());
        // The param holds "change" and the type separated by a comma; the "change" entry makes the
        // new screen start matching at once.
        assertEquals("change,audio", next.getStringExtra(BaseActivity.PARAM));
        assertEquals(before, SPManager.getInstance().getInt("audionumber", 0));

        BaseActivity audio = Robolectric.buildActivity(SpeedDatingActivity.class, next).setup().get();
        GeneralSpeedWidget audioWidget = audio.findViewById(com.bravatro.assemble.R.id.widget);
        assertEquals("audio", audioWidget.speedShowView.getType());
        // the "change" entry starts a match at once
        waitFor(() -> audioWidget.attachmentView.getVisibility() == View.VISIBLE);
    }
}
