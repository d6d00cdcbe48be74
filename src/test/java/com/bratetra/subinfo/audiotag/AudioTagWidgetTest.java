/*
 * Tests the voice tag screen and the profile voice screen. setUp adds a user to the StubServer,
 * makes it the session user, grants the microphone permission and ends any open call. record is
 * also used by AudioChatWidgetTest. It taps the record button, advances the main looper by the
 * given seconds, and taps again, so recorded length follows looper time. Each test checks the
 * on-screen prompt, the minimum-length rule, the activity result, and what the server stored.
 */
package com.bratetra.subinfo.audiotag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.activity.BaseActivity;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.User;
import com.bratetra.editinfo.R;
import com.bravatro.assemble.activity.AudioEditActivity;
import com.bravatro.assemble.activity.AudioTagActivity;
import com.bravatro.assemble.activity.SpeedDatingHistoryActivity;
import com.bravatro.bratetra.view.VoiceRecordView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import call.CallManager;
import stubserver.StubServer;
import testsupport.AppTestSupport;

/** The voice tag (AudioTagWidget in AudioTagActivity) and the profile voice (AudioEditWidget in AudioEditActivity). */
@RunWith(RobolectricTestRunner.class)
public class AudioTagWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StubServer server = AppTestSupport.server();
    private int userId;

    @Before
    public void setUp() {
        userId = server.addUser(1, "阿强");
        RuntimeData.getInstance().setUser(new Gson().fromJson(server.user(userId), User.class));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // CallManager is a singleton, and recording is refused during a call, so a leftover call
        // would break the other tests.
        CallManager.getInstance().closeCall();
    }

    /** Taps record, lets the clock run for the seconds, taps again (the recorder is Robolectric's). */
    public static void record(View recordView, int seconds) {
        recordView.findViewById(R.id.iv_record).performClick();
        // The first tap must start recording; it fails here during a call, as
        // noRecordingDuringACall shows.
        assertTrue(((VoiceRecordView) recordView).isRecording());
        // The recorded length is this looper time. For example, 2 s is under the 3 s minimum, and
        // 5 s is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        recordView.findViewById(R.id.iv_record).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private AudioTagActivity openAudioTag() {
        // The navigator's start-for-result is recorded on this caller's shadow, so a caller
        // activity is built first.
        BaseActivity caller = Robolectric.buildActivity(SpeedDatingHistoryActivity.class).setup().get();
        RuntimeData.getInstance().getNavigator().openAudioTag();
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // The tag screen is started for a result with request code 20.
        assertEquals(20, started.requestCode);
        return Robolectric.buildActivity(AudioTagActivity.class, started.intent).setup().get();
    }

    @Test
    public void recordUploadsTheTagAndFinishesWithResult() {
        AudioTagActivity activity = openAudioTag();
        waitFor(() -> "你好呀，很高兴认识你".equals(text(activity, R.id.tv_content)));
        // tv_change switches to the next prompt.
        activity.findViewById(R.id.tv_change).performClick();
        assertEquals("今天天气真好，一起聊聊吧", text(activity, R.id.tv_content));

        record(activity.findViewById(R.id.voice_record_view), 5);
        waitFor(activity::isFinishing);
        // RESULT_OK is set before the screen finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The success toast appears only after 300 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The stored audio_tag is a URL on the StubServer.
        assertTrue(server.user(userId).get("audio_tag").getAsString().startsWith(server.url()));
    }

    @Test
    public void tooShortTakeIsDroppedAndBackCloses() {
        AudioTagActivity activity = openAudioTag();
        waitFor(() -> !text(activity, R.id.tv_content).isEmpty());
        // One second is too short, so the take is dropped and the screen stays open.
        record(activity.findViewById(R.id.voice_record_view), 1);
        assertEquals("录音时间太短，不能少于3秒", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Back is consumed (returns true) and closes the screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noRecordingDuringACall() {
        AudioTagActivity activity = openAudioTag();
        // An empty AgoraDialog is enough to put the CallManager in a call, and the recorder then
        // refuses to start.
        CallManager.getInstance().startCall(new AgoraDialog());
        VoiceRecordView recorder = activity.findViewById(R.id.voice_record_view);
        recorder.findViewById(R.id.iv_record).performClick();
        assertFalse(recorder.isRecording());
    }

    /** The profile voice: a saved recording sets RESULT_OK; the screen stays for another take. */
    @Test
    public void profileVoiceIsSavedWithResult() {
        // Built without an intent, unlike the navigator-started screens.
        AudioEditActivity activity = Robolectric.buildActivity(AudioEditActivity.class).setup().get();
        assertEquals("读一段话", text(activity, R.id.tv_title));
        waitFor(() -> "春眠不觉晓，处处闻啼鸟。".equals(text(activity, R.id.tv_content)));
        assertEquals("请用普通话朗读", text(activity, R.id.tv_red_title));

        record(activity.findViewById(R.id.voice_record_view), 4);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Unlike the tag screen, a saved profile voice keeps the screen open for another take.
        assertFalse(activity.isFinishing());
        assertTrue(server.user(userId).has("audio_edit"));
    }
}
