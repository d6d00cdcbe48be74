/*
 * Opens the home screen as a fresh user, switches the pager to page 3, and waits until the yuanfen
 * fragment has built its two tab pages and its title list. The tests then act through views: taps
 * on list items, the bottom chat panel, the message banner and the guide overlay. They check
 * results through the activity intents Robolectric records and through view visibility and text.
 * Looper idling and an EventBus post move the app forward where timers or events drive it.
 */
package yuanfen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.waitFor;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserForm;
import com.app.util.SPManager;
import com.bratetra.yuanfen.R;
import com.bravatro.assemble.activity.ChatActivity;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.MainActivityTest;
import com.bravatro.assemble.activity.SpeedDatingActivity;
import com.bravatro.assemble.activity.VideoSpeedActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import dialog.TipDialog;
import impl.HttpClient;
import online.OnlineFragment;
import stubserver.StubServer;
import testsupport.AppTestSupport;

/** The yuanfen tab of the home (YuanFenTabFragment, YuanFenTitleAdapter, YuanFenPresenter). */
@RunWith(RobolectricTestRunner.class)
public class YuanFenTabFragmentTest {
    /**
     * Kept in a field so the guide test can reach the window's decor view.
     */
    private MainActivity activity;

    /** Opens the home as a new user of that sex and shows the yuanfen tab once its tabs are built. */
    private YuanFenTabFragment openYuanfen(int sex, boolean fateGuide) {
        StubServer server = AppTestSupport.server();
        JsonObject json = server.user(server.addUser(sex, "我"));
        // fate_guide is set on the user JSON before it is parsed, and only the guide test sets it
        // true.
        json.addProperty("fate_guide", fateGuide);
        activity = MainActivityTest.openHome(HttpClient.GSON.fromJson(json, User.class));
        activity.viewPager.setCurrentItem(3);
        // Page 3 of the home pager is this fragment, as the cast shows.
        final YuanFenTabFragment fragment = (YuanFenTabFragment) activity.pagerAdapter.getItem(3);
        // Both tab pages and the title adapter are filled later, so the wait covers all of them.
        waitFor(() -> fragment.pagerAdapter != null && fragment.pagerAdapter.getCount() == 2
                && fragment.topRecyclerView.getAdapter() != null);
        return fragment;
    }

    private static View item(final RecyclerView list, final int position) {
        // Items exist only after the RecyclerView lays them out, so the wait lasts until the
        // holder at that position appears.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent nextStarted() {
        // Takes the most recently recorded started intent off the application's queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void titlesAndTabsFromTheServerAndTheBottomChatPanel() {
        // Added before the home opens, so the online tab has someone to list.
        AppTestSupport.server().addUser(0, "小雨");
        YuanFenTabFragment fragment = openYuanfen(1, false);
        // There are five titles, and the first is the video item.
        assertEquals(5, fragment.topRecyclerView.getAdapter().getItemCount());
        assertEquals("视频速配", ((TextView) item(fragment.topRecyclerView, 0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("在线", fragment.pagerAdapter.getPageTitle(0));
        assertEquals("附近的人", fragment.pagerAdapter.getPageTitle(1));

        // A user tapped in the tab page shows in the bottom panel; a tap on the panel opens the chat.
        final OnlineFragment online = fragment.onlineFragment;
        waitFor(() -> online.users.size() > 0);
        User user = online.users.get(0);
        item(online.recyclerView, 0).performClick();
        // The bottom panel appears only after the tap's work runs, so 500 ms of looper time passes
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, fragment.bottomLayout.getVisibility());
        assertEquals(user.getNickname(), fragment.nicknameText.getText().toString());

        fragment.bottomLayout.performClick();
        // Clicking the panel hides it and opens the chat with the tapped user's id.
        assertEquals(View.GONE, fragment.bottomLayout.getVisibility());
        Intent intent = nextStarted();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(user.getId(), ((UserForm) intent.getSerializableExtra("param")).getUserid());
    }

    @Test
    public void videoAndVoiceTitlesOpenSpeedDatingOnceCallPermissionsAreGranted() {
        YuanFenTabFragment fragment = openYuanfen(1, false);
        // With both permissions held, the call-permission request answers at once, so the titles
        // can start their activities.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        // Title 0 opens VideoSpeedActivity, and title 1 opens SpeedDatingActivity.
        item(fragment.topRecyclerView, 0).performClick();
        Intent video = nextStarted();
        assertEquals(VideoSpeedActivity.class.getName(), video.getComponent().getClassName());

        item(fragment.topRecyclerView, 1).performClick();
        Intent audio = nextStarted();
        assertEquals(SpeedDatingActivity.class.getName(), audio.getComponent().getClassName());
    }

    @Test
    public void bannerShowsTheStoredChatsAfterEventTenAndOpensTheChat() {
        final YuanFenTabFragment fragment = openYuanfen(0, false);
        int herId = AppTestSupport.server().addUser(1, "新朋友");
        // The chat is saved only to the local store, so the banner still shows other text until
        // event 10 is posted.
        new ChatListDM(herId, "新朋友", "").update();
        assertNotEquals("新朋友", fragment.nameMessagesText.getText().toString());

        // The integer 10 is posted on the EventBus, and the idle lets the main-thread work it
        // starts run.
        EventBus.getDefault().post(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.rootView.findViewById(R.id.rl_messages).getVisibility());
        assertEquals("新朋友", fragment.nameMessagesText.getText().toString());

        fragment.rootView.findViewById(R.id.rl_messages).performClick();
        Intent intent = nextStarted();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(herId, ((UserForm) intent.getSerializableExtra("param")).getUserid());
    }

    @Test
    public void newFemaleUserGetsTheGuideOnceAndTheTipToReplayIt() {
        YuanFenTabFragment fragment = openYuanfen(0, true);
        // 600 ms of looper time lets the guide overlay be added to the decor view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // The guide steps through the five titles; its last button finishes it for good.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The overlay is the last child of the decor view, its first child holds the steps, and
        // the second child of the steps is the button that is clicked.
        ViewGroup overlay = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        ViewGroup steps = (ViewGroup) overlay.getChildAt(0);
        for (int i = 0; i < 5; i++) {
            steps.getChildAt(1).performClick();
        }
        // After five clicks the overlay has been removed from the decor view and the guide flag is
        // stored as false.
        assertEquals(-1, decor.indexOfChild(overlay));
        assertFalse(SPManager.getInstance().getBoolean("show_guide_yuanfen", true));

        // The guide picture in the corner opens the tip; its confirm shows the guide again.
        RelativeLayout root = fragment.rootView.findViewById(R.id.rl_root_view);
        // The guide picture is the last child of the root layout.
        root.getChildAt(root.getChildCount() - 1).performClick();
        TipDialog tip = (TipDialog) ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", ((TextView) tip.findViewById(com.bravatro.assemble.R.id.tv_title)).getText().toString());
        // Only the first 11 characters of the trimmed message are compared.
        assertEquals("赚不到钱？感觉有疑问？", ((TextView) tip.findViewById(com.bravatro.assemble.R.id.tv_message)).getText().toString().trim().substring(0, 11));
        assertEquals("再次体验攻略", ((TextView) tip.findViewById(com.bravatro.assemble.R.id.tv_confirm)).getText().toString());
        tip.findViewById(com.bravatro.assemble.R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Confirming adds a new overlay of the same class as the last child of the decor view.
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) != overlay
                && decor.getChildAt(decor.getChildCount() - 1).getClass() == overlay.getClass());
    }
}
