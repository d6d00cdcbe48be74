/*
 * Drives the chat screen end to end under Robolectric, with a stub server as the backend and the
 * local store checked after each action. Each test signs in a fresh user and opens a chat with a
 * second user through the navigator. It then waits for the peer's name in the title, so the
 * screen's initial loading is done before anything is tapped. Input is fed the way the UI or
 * pickers would: typing and send, item clicks, picker results through onActivityResult, gift-panel
 * taps, and the location and call dialogs. The tests then check the local store, the stub server
 * and the visible views.
 */
package com.bratetra.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserForm;
import com.app.util.PictureSelectUtil;
import com.bravatro.bratetra.dialog.RechargeDialog;
import com.bravatro.assemble.activity.ChatActivity;
import com.bravatro.assemble.activityA.AuthChatActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelvato.auth.chat.AuthChatWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import audio.AudioPlayer;
import call.CallManager;
import dialog.CallAbilityDialog;
import impl.HttpClient;
import stubserver.StubServer;
import testsupport.AppTestSupport;
import util.FastClickUtil;

/** The chat with a user (ChatActivity + ChatWidget, opened through the navigator). */
@RunWith(RobolectricTestRunner.class)
public class ChatWidgetTest {
    /**
     * Rebuilt for every test in setUp: me is the signed-in sender and her the peer of the chat.
     */
    private StubServer server;
    private User me;
    private User her;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // Both users are created on the stub server and parsed with HttpClient's shared Gson, so
        // their fields match what the client reads from the network.
        me = HttpClient.GSON.fromJson(server.user(server.addUser(1, "我")), User.class);
        her = HttpClient.GSON.fromJson(server.user(server.addUser(0, "小雨")), User.class);
        RuntimeData.getInstance().setUser(me);
        // An Activity of an earlier test is not the current one of this test.
        if (RuntimeData.getInstance().getCurrentActivity() != null) {
            RuntimeData.getInstance().onActivityDestroyed(RuntimeData.getInstance().getCurrentActivity());
        }
    }

    private ChatWidget openChat() {
        // Robolectric only records the intent that the navigator starts, so the test checks its
        // target and builds the activity from it.
        RuntimeData.getInstance().getNavigator().openChat(new UserForm(her.getId(), "", ""));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        final ChatWidget widget = activity.findViewById(com.bravatro.assemble.R.id.widget);
        final TextView title = widget.findViewById(R.id.txt_top_center);
        // The title shows the peer's name once her profile has arrived from the server, which is
        // the sign that the screen is ready.
        waitFor(() -> "小雨".contentEquals(title.getText()));
        // FastClickUtil drops a tap within 500 ms of the one before (of any test).
        FastClickUtil.isFastClick();
        // One second of main-looper time passes after that stamp, so the first real tap in a test
        // is not dropped as too fast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return widget;
    }

    @Test
    public void sentTextIsStoredShownAndSent() {
        final ChatWidget widget = openChat();
        widget.chatInput.getEtContent().setText("你好呀");
        widget.chatInput.findViewById(R.id.tv_send).performClick();

        // Shown and stored at once, marked sent when the server has it.
        assertEquals(1, widget.recyclerView.getAdapter().getItemCount());
        // Sending is asynchronous, so the test polls until the stored message reaches status 1,
        // its state once the server has it.
        waitFor(() -> ChatMsgDM.findByUserId(her.getId()).get(0).getStatus() == 1);
        List<ChatMsgDM> stored = ChatMsgDM.findByUserId(her.getId());
        assertEquals(1, stored.size());
        assertEquals("你好呀", stored.get(0).getContent());
        assertEquals("", widget.chatInput.getEtContent().getText().toString());
        // The stub server keeps the conversation as JSON, with the text under text.content;
        // sending also creates the peer's chat-list entry.
        JsonObject sent = server.conversation(me.getId(), her.getId()).get(0).getAsJsonObject();
        assertEquals("你好呀", sent.getAsJsonObject("text").get("content").getAsString());
        assertNotNull(ChatListDM.findByUserId(her.getId()));
    }

    @Test
    public void tappedVoiceMessagePlays() {
        String url = "file:///voice/hello.amr";
        // Robolectric's media player needs media info registered for a data source before it can
        // play it; here it is a 2000 ms clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Saved before the chat opens, so this voice message is the only item, at position 0.
        ChatMsgDM voice = new ChatMsgDM("audio", her, me);
        voice.setAudio(url, 2000);
        voice.save();

        ChatWidget widget = openChat();
        // Clicking the item starts AudioPlayer on the message's URL; onDestroy below stops it, so
        // leaving the chat ends playback.
        widget.onItemClick(null, 0);
        waitFor(() -> AudioPlayer.getInstance().isPlaying());
        assertEquals(url, AudioPlayer.getInstance().getUrl());
        widget.onDestroy();
        assertTrue(!AudioPlayer.getInstance().isPlaying());
    }

    @Test
    public void olderMessagesPicturesAndCommonWords() {
        // Twenty-five received messages, more than the first load shows.
        for (int i = 0; i < 25; i++) {
            ChatMsgDM old = new ChatMsgDM("text", her, me);
            old.setContent("第" + i + "条");
            old.save();
        }
        ChatWidget widget = openChat();
        // The first load shows the newest 20, and a refresh brings in the remaining 5.
        assertEquals(20, widget.recyclerView.getAdapter().getItemCount());
        widget.onRefresh(null);
        assertEquals(25, widget.recyclerView.getAdapter().getItemCount());

        // The picker hands back one picture; the common words screen (28) a text.
        ArrayList<LocalMedia> picked = new ArrayList<>();
        LocalMedia picture = new LocalMedia();
        picture.setPath("/sdcard/a.jpg");
        picture.setWidth(300);
        picture.setHeight(400);
        picked.add(picture);
        // Request code 15 carries the picker result; each result becomes a new outgoing message
        // after the 25 old ones, at indexes 25 and 26.
        widget.onActivityResult(15, Activity.RESULT_OK, new Intent().putExtra(PictureSelectUtil.EXTRA_RESULT, picked));
        widget.onActivityResult(28, Activity.RESULT_OK, new Intent().putExtra("str", "常用语"));
        List<ChatMsgDM> stored = ChatMsgDM.findByUserId(her.getId());
        assertEquals(27, stored.size());
        assertEquals("/sdcard/a.jpg", stored.get(25).getImage().getBig_url());
        assertEquals("常用语", stored.get(26).getContent());
        // Only the two new messages are sent, so the server ends with two in this conversation;
        // the 25 old ones were received.
        waitFor(() -> server.conversation(me.getId(), her.getId()).size() == 2);
    }

    @Test
    public void gameAndLocation() {
        final ChatWidget widget = openChat();
        // The game menus load from the server, so the test waits for both entries before opening
        // the extra panel.
        waitFor(() -> widget.presenter.getGameMenus().size() == 2);
        widget.chatInput.findViewById(R.id.iv_input_more).performClick();
        LinearLayout games = widget.chatInput.findViewById(R.id.ll_game_menu);
        games.getChildAt(1).performClick();
        // Tapping the second game sends a message at once, stored as the first of the chat.
        assertEquals("16", ChatMsgDM.findByUserId(her.getId()).get(0).getContent());

        // The address is set by hand, so the location dialog shows a known text without waiting
        // for a fix.
        widget.address = "北京市朝阳区";
        widget.chatInput.findViewById(R.id.iv_input_location).performClick();
        // Idling the main looper lets the dialog be posted and shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog location = ShadowDialog.getLatestDialog();
        assertEquals("北京市朝阳区", ((TextView) location.findViewById(R.id.tv_content)).getText().toString());
        location.findViewById(R.id.tv_send).performClick();
        // The location message is stored second, after the game message, and carries the address
        // as its content.
        ChatMsgDM sent = ChatMsgDM.findByUserId(her.getId()).get(1);
        assertTrue(sent.isLocation());
        assertEquals("北京市朝阳区", sent.getContent());
    }

    @Test
    public void followGiftAndCall() {
        final ChatWidget widget = openChat();

        widget.findViewById(R.id.tv_follow).performClick();
        // Following is a server call, so the test polls until the stub records it.
        waitFor(() -> server.follows(me.getId(), her.getId()));

        // The gift panel: pick the first gift, send; the combo sends it to her.
        server.addDiamonds(me.getId(), 10);
        widget.findViewById(R.id.iv_gift).performClick();
        final LinearLayout gifts = widget.giftView.findViewById(R.id.ll_gifts);
        // The stub server offers three gifts, and the panel fills asynchronously.
        waitFor(() -> gifts.getChildCount() == 3);
        assertEquals(View.VISIBLE, widget.giftView.getVisibility());
        gifts.getChildAt(0).performClick();
        widget.giftView.findViewById(R.id.tv_send_gift).performClick();
        // Sending hides the panel and shows the combo button for repeat sends.
        assertEquals(View.GONE, widget.giftView.getVisibility());
        assertEquals(View.VISIBLE, widget.giftComboView.getVisibility());
        waitFor(() -> server.conversation(me.getId(), her.getId()).size() == 1);

        // A call: abilities from the server, the choice dialog, video, then the call is on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        widget.presenter.callUser(her.getId());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CallAbilityDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_video_call).performClick();
        waitFor(() -> CallManager.getInstance().isInCall());
        assertEquals(her.getId(), CallManager.getInstance().getAgoraDialog().getReceiver().getId());
        // CallManager is a singleton, so the call is closed here rather than left open into later
        // tests.
        CallManager.getInstance().closeCall();
    }

    @Test
    public void giftNeedsDiamondsAndMovesTheCpGiftOn() {
        final ChatWidget widget = openChat();
        // The CP gift strip becomes visible only after the chat's gift data has loaded.
        waitFor(() -> widget.findViewById(R.id.rl_cpgift).getVisibility() == View.VISIBLE);
        widget.findViewById(R.id.iv_gift).performClick();
        final LinearLayout gifts = widget.giftView.findViewById(R.id.ll_gifts);
        final TextView diamonds = widget.giftView.findViewById(R.id.tv_diamonds);
        waitFor(() -> gifts.getChildCount() == 3);
        // This user starts with no diamonds.
        assertEquals("0", diamonds.getText().toString());

        // With no diamonds the rose (10) is refused and a recharge is offered.
        gifts.getChildAt(0).performClick();
        widget.giftView.findViewById(R.id.tv_send_gift).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        // The refused gift never reached the server.
        assertEquals(0, server.conversation(me.getId(), her.getId()).size());

        // Credited, the combo's next tap sends it, and the CP gift is then the next gift (200).
        server.addDiamonds(me.getId(), 300);
        widget.giftComboView.performClick();
        // 300 - 10 = 290, and the signed-in user's diamond amount is updated to match.
        waitFor(() -> "290".contentEquals(diamonds.getText()));
        assertEquals(290, RuntimeData.getInstance().getUser().getDiamond_info().getAmount());
        widget.findViewById(R.id.rl_cpgift).performClick();
        // 290 - 200 = 90, and the CP gift is the second message on the server, with gift id 2.
        waitFor(() -> "90".contentEquals(diamonds.getText()));
        JsonObject cpGift = server.conversation(me.getId(), her.getId()).get(1).getAsJsonObject();
        assertEquals("2", cpGift.getAsJsonObject("gift").get("id").getAsString());
    }

    @Test
    public void bothChatScreensOpenWithLocationAllowed() {
        // With location allowed and a fix simulated at 39.9, 116.4, the widget stores its address
        // as "latitude,longitude".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location here = new android.location.Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        assertEquals("39.9,116.4", openChat().address);

        // A review-mode account chats in AuthChatWidget, which locates the same way.
        JsonObject self = server.user(me.getId());
        // The server copy of the user is marked auth_account and signed in, which makes the
        // navigator start AuthChatActivity.
        self.addProperty("auth_account", true);
        RuntimeData.getInstance().setUser(HttpClient.GSON.fromJson(self, User.class));
        RuntimeData.getInstance().getNavigator().openChat(new UserForm(her.getId(), "", ""));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AuthChatWidget auth = Robolectric.buildActivity(AuthChatActivity.class, intent).setup().get()
                .findViewById(com.pelvato.auth.R.id.widget);
        // AuthChatWidget fills in its address asynchronously, so the test polls for it rather than
        // reading it at once.
        waitFor(() -> "39.9,116.4".equals(auth.address));
    }

    @Test
    public void pictureAndVoiceReachTheServerAsItsUrls() throws Exception {
        // Small temp files with known bytes, so what the server serves can be compared with the
        // originals.
        File picture = File.createTempFile("beach", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        File voice = File.createTempFile("voice", ".amr");
        Files.write(voice.toPath(), new byte[]{4, 5});
        ChatWidget widget = openChat();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        picked.add(media);
        widget.onActivityResult(15, Activity.RESULT_OK, new Intent().putExtra(PictureSelectUtil.EXTRA_RESULT, picked));
        // The recorder's finish callback is called directly with a 2000 ms recording.
        widget.voiceListener.onRecordFinish(voice.getPath(), 2000);
        waitFor(() -> server.conversation(me.getId(), her.getId()).size() == 2);

        // The other side loads both from the urls the server keeps.
        for (JsonElement sent : server.conversation(me.getId(), her.getId())) {
            JsonObject message = sent.getAsJsonObject();
            boolean isImage = "image".equals(message.get("type").getAsString());
            // Images keep their URL under image.big_url and voice under audio_url; both must point
            // at the stub server and return the exact uploaded bytes.
            String url = isImage ? message.getAsJsonObject("image").get("big_url").getAsString() : message.get("audio_url").getAsString();
            assertTrue(url.startsWith(server.url()));
            try (InputStream in = new URL(url).openStream()) {
                assertArrayEquals(Files.readAllBytes((isImage ? picture : voice).toPath()), in.readAllBytes());
            }
        }
    }

    @Test
    public void closingTheFollowGuideReportsIt() {
        ChatWidget widget = openChat();
        // Closing the follow guide makes the chat send a report that names the peer and the guide
        // as guide_follow.
        widget.findViewById(R.id.iv_close_follow).performClick();
        waitFor(() -> server.guideReports().size() == 1);
        JsonObject report = server.guideReports().get(0).getAsJsonObject();
        assertEquals(String.valueOf(her.getId()), report.get("user_id").getAsString());
        assertEquals("guide_follow", report.get("guide").getAsString());
    }
}
