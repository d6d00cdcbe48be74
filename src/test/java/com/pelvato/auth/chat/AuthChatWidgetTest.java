/*
 * Exercises the chat of a review-mode account, which the navigator routes to AuthChatActivity.
 * openChat waits until the title shows the peer's nickname, which marks her user data as loaded.
 * The tests send text, record and play a voice message, send a topic, show the peer's typing
 * notice, open chat settings, and send gifts from both the chat and her profile. Messages are
 * checked both in the local ChatMsgDM store and in the conversation the server keeps.
 */
package com.pelvato.auth.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.waitFor;

import android.Manifest;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.app.model.protocol.bean.InterAction;
import com.bravatro.assemble.activity.ChatSettingActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserForm;
import com.bravatro.assemble.activityA.AuthChatActivity;
import com.bravatro.assemble.activityA.AuthUserDetailActivity;
import com.google.gson.JsonObject;
import com.pelvato.auth.R;
import com.pelvato.auth.userdetail.AuthUserDetailWidget;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import audio.AudioPlayer;
import impl.HttpClient;
import stubserver.StubServer;
import testsupport.AppTestSupport;
import util.FastClickUtil;

/** The chat of a review-mode account (AuthChatActivity + AuthChatWidget). */
@RunWith(RobolectricTestRunner.class)
public class AuthChatWidgetTest {
    private StubServer server;
    private User her;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        JsonObject self = server.user(server.addUser(1, "审核"));
        // auth_account is set on the JSON before parsing, so the signed-in User is a review
        // account and openChat routes to AuthChatActivity.
        self.addProperty("auth_account", true);
        RuntimeData.getInstance().setUser(HttpClient.GSON.fromJson(self, User.class));
        her = HttpClient.GSON.fromJson(server.user(server.addUser(0, "晴天")), User.class);
        // An Activity of an earlier test is not the current one of this test.
        if (RuntimeData.getInstance().getCurrentActivity() != null) {
            RuntimeData.getInstance().onActivityDestroyed(RuntimeData.getInstance().getCurrentActivity());
        }
    }

    private AuthChatWidget openChat() {
        RuntimeData.getInstance().getNavigator().openChat(new UserForm(her.getId(), "", ""));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthChatActivity.class.getName(), intent.getComponent().getClassName());
        AuthChatActivity activity = Robolectric.buildActivity(AuthChatActivity.class, intent).setup().get();
        AuthChatWidget widget = activity.findViewById(R.id.widget);
        final TextView title = widget.findViewById(R.id.txt_top_center);
        // The title changes to her nickname only when the asynchronous user load completes.
        waitFor(() -> "晴天".contentEquals(title.getText()));
        return widget;
    }

    @Test
    public void loadsTheUserAndSendsText() {
        AuthChatWidget widget = openChat();

        // FastClickUtil drops a tap within 500 ms of the one before (of any test).
        FastClickUtil.isFastClick();
        // The call above records a tap time. Advancing the main looper's clock by 1 s puts the
        // next tap well past the 500 ms window, so it is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        widget.chatInput.getEtContent().setText("在吗");
        widget.chatInput.findViewById(R.id.tv_send).performClick();
        // The message appears in the list at once, before the server answers.
        assertEquals(1, widget.recyclerView.getAdapter().getItemCount());
        // The stored message is polled until its status becomes 1, after the send to the server
        // completes.
        waitFor(() -> ChatMsgDM.findByUserId(her.getId()).get(0).getStatus() == 1);
        assertEquals("在吗", ChatMsgDM.findByUserId(her.getId()).get(0).getContent());
        // Exactly one message reached the server for this pair, so the tap sent once.
        assertEquals(1, server.conversation(RuntimeData.getInstance().getUser().getId(), her.getId()).size());
    }

    @Test
    public void voiceTopicTypingAndMore() {
        // Granted before the chat opens, so holding the record button records instead of asking
        // for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        final AuthChatWidget widget = openChat();
        TextView title = widget.findViewById(R.id.txt_top_center);

        // Hold the record button for 2 s: a voice message of 2000 ms.
        View record = widget.chatInput.findViewById(R.id.tv_record);
        // Down and up are both given event time 0, so the recorded length comes only from the
        // looper clock advanced in between: 2 s gives 2000 ms.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // This peer has no earlier messages, so the voice message is at index 0 and the topic
        // later lands at index 1.
        ChatMsgDM voice = ChatMsgDM.findByUserId(her.getId()).get(0);
        assertTrue(voice.isAudio());
        assertEquals(2000, voice.getAudio_duration());
        // Tapping it plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAudio_url()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Position 0 is the voice message, so the item tap plays its URL.
        widget.onItemClick(null, 0);
        waitFor(() -> AudioPlayer.getInstance().isPlaying());
        assertEquals(voice.getAudio_url(), AudioPlayer.getInstance().getUrl());
        // AudioPlayer is a singleton, so it is stopped to keep playback from running on into later
        // steps or tests.
        AudioPlayer.getInstance().stop();

        // A topic from the topic dialog is sent as text.
        FastClickUtil.isFastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        widget.chatInput.findViewById(R.id.iv_input_topic).performClick();
        LinearLayout topics = ShadowDialog.getLatestDialog().findViewById(R.id.ll_topics);
        String topic = ((TextView) topics.getChildAt(0)).getText().toString();
        // Tapping the first topic sends its exact text as a chat message.
        topics.getChildAt(0).performClick();
        assertEquals(topic, ChatMsgDM.findByUserId(her.getId()).get(1).getContent());

        // The peer types: the title shows it for the notice's duration.
        JsonObject typing = new JsonObject();
        typing.addProperty("inputtStatus", true);
        typing.addProperty("status", 1);
        typing.addProperty("duration", 3);
        typing.addProperty("content", "对方正在输入...");
        // The notice sets the title to its content, and its duration of 3 sets how long that
        // lasts.
        widget.onInteraction(HttpClient.GSON.fromJson(typing, InterAction.class));
        assertEquals("对方正在输入...", title.getText().toString());
        // After 3 s of looper time the notice has expired and the title is back to her nickname.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("晴天", title.getText().toString());

        // The top-right button opens the chat settings of this user.
        widget.findViewById(R.id.view_top_right).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatSettingActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void giftsFromTheChatAndFromHerProfileReachHer() {
        AuthChatWidget widget = openChat();
        int me = RuntimeData.getInstance().getUser().getId();
        // The sender gets diamonds on the server first, so the gift can be paid for.
        server.addDiamonds(me, 20);
        widget.chatInput.findViewById(R.id.iv_input_gift).performClick();
        sendFirstGift(widget.giftView);
        // A sent gift reaches the server as one conversation message.
        waitFor(() -> server.conversation(me, her.getId()).size() == 1);

        RuntimeData.getInstance().getNavigator().openAuthUserDetailById(her.getId());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AuthUserDetailWidget profile = Robolectric.buildActivity(AuthUserDetailActivity.class, intent).setup().get().userDetailWidget;
        // The profile loads asynchronously; its gift view is used only after loaded turns true.
        waitFor(() -> profile.loaded);
        profile.findViewById(R.id.rl_gift).performClick();
        sendFirstGift(profile.giftView);
        waitFor(() -> server.conversation(me, her.getId()).size() == 2);
        // The second message in the conversation, the one from the profile, is stored with type
        // gift.
        assertEquals("gift", server.conversation(me, her.getId()).get(1).getAsJsonObject().get("type").getAsString());
    }

    /**
     * Shared by both gift views. It waits until three gifts have loaded into the list, then picks
     * the first one and presses send.
     */
    private static void sendFirstGift(View giftView) {
        LinearLayout gifts = giftView.findViewById(R.id.ll_gifts);
        waitFor(() -> gifts.getChildCount() == 3);
        gifts.getChildAt(0).performClick();
        giftView.findViewById(R.id.tv_send_gift).performClick();
    }
}
