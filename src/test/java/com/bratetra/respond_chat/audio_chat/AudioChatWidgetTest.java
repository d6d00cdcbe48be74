/*
 * Tests recording a saved voice reply. setUp adds a user with one audio reply to the StubServer
 * and grants the microphone permission. open copies that user from the server into RuntimeData as
 * the session user, then goes through the navigator, so the screen shows the reply picked by the
 * index string. Recording reuses AudioTagWidgetTest.record. Results are checked on screen, in
 * toasts, and in the server's stored user JSON.
 */
package com.bratetra.respond_chat.audio_chat;

import static com.bratetra.subinfo.audiotag.AudioTagWidgetTest.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.waitFor;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.bratetra.editinfo.R;
import com.bravatro.assemble.activity.AudioChatActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.AppTestSupport;

/** A saved voice reply (AudioChatWidget in AudioChatActivity, openAudioChat(index)). */
@RunWith(RobolectricTestRunner.class)
public class AudioChatWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StubServer server = AppTestSupport.server();
    private int userId;

    @Before
    public void setUp() {
        // The returned id is how later assertions read the stored user back.
        userId = server.addUser(0, "小美");
        server.addRespond(userId, "audio", "打招呼", 0);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private AudioChatActivity open(String index) {
        // The session user is reloaded from the server on each open, so the screen reflects the
        // server's current state.
        RuntimeData.getInstance().setUser(new Gson().fromJson(server.user(userId), User.class));
        RuntimeData.getInstance().getNavigator().openAudioChat(index);
        // The navigator only records the start on the application shadow. The activity is then
        // built from that intent explicitly.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AudioChatActivity.class, intent).setup().get();
    }

    private static String text(AudioChatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void recordUploadsForReviewThenReuploadIsRefused() {
        // Index "1" opens the reply at position 0, the same entry the server assertions read with
        // get(0).
        AudioChatActivity activity = open("1");
        assertEquals("打招呼", text(activity, com.bravatro.assemble.R.id.txt_top_center));
        // The prompt text arrives asynchronously; view_period then switches to the next prompt.
        waitFor(() -> "你好呀，很高兴认识你".equals(text(activity, R.id.tv_content)));
        activity.findViewById(R.id.view_period).performClick();
        assertEquals("今天天气真好，一起聊聊吧", text(activity, R.id.tv_content));

        // Two seconds is under the three-second minimum, so the take is rejected with a toast and
        // nothing is uploaded.
        record(activity.findViewById(R.id.voice_record_view), 2);
        assertEquals("录音时间太短，不能少于3秒", ShadowToast.getTextOfLatestToast());
        record(activity.findViewById(R.id.voice_record_view), 5);
        waitFor(activity::isFinishing);
        assertEquals("提交成功! 正在审核中", ShadowToast.getTextOfLatestToast());
        JsonObject respond = server.user(userId).getAsJsonArray("respond_message").get(0).getAsJsonObject();
        // After upload, the stored reply has status 1 and a duration of 5, the seconds recorded.
        assertEquals(1, respond.get("status").getAsInt());
        assertEquals(5, respond.getAsJsonObject("detail").get("audio_duration").getAsInt());

        // Reopened as the user does: the session user already holds the reply in review.
        RuntimeData.getInstance().getNavigator().openAudioChat("1");
        AudioChatActivity again = Robolectric.buildActivity(AudioChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The duration is shown as the seconds followed by a double quote, for example 5".
        assertEquals("5\"", text(again, R.id.tv_record_time));
        View button = again.findViewById(R.id.tv_top_right);
        assertEquals("重新录制", ((TextView) button).getText().toString());
        button.performClick();
        // A reply in review refuses re-recording with a toast and keeps the screen open.
        assertEquals("该条常用回复语正在审核中，暂时无法重新上传", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void reuploadOfAReviewedReplyReopensItEmpty() {
        AudioChatActivity activity = open("1");
        record(activity.findViewById(R.id.voice_record_view), 4);
        waitFor(activity::isFinishing);
        User me = new Gson().fromJson(server.user(userId), User.class);
        // Replaces the first reply in the local user with a status 2 reply of 4 seconds, so the
        // screen treats it as already reviewed.
        me.getRespond_message().set(0, new Gson().fromJson(
                "{\"content\":\"打招呼\",\"status\":2,\"detail\":{\"content\":\"x.aac\",\"audio_duration\":4}}",
                com.app.model.protocol.bean.Respond.class));
        RuntimeData.getInstance().setUser(me);
        RuntimeData.getInstance().getNavigator().openAudioChat("1");
        AudioChatActivity reviewed = Robolectric.buildActivity(AudioChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // For a reviewed reply, the top-right button finishes the screen and sets isResultUpload
        // on the Respond object the session user holds.
        reviewed.findViewById(R.id.tv_top_right).performClick();
        assertTrue(reviewed.isFinishing());
        assertTrue(me.getRespond_message().get(0).isResultUpload());

        RuntimeData.getInstance().getNavigator().openAudioChat("1");
        AudioChatActivity fresh = Robolectric.buildActivity(AudioChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // That flag makes the next open start empty, with no recorded time and the top-right
        // button hidden.
        assertEquals("", text(fresh, R.id.tv_record_time));
        assertEquals(View.GONE, fresh.findViewById(R.id.tv_top_right).getVisibility());
    }
}
