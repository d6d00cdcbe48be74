/*
 * Checks AppNavigator's routes and helpers under Robolectric. setUp makes the current user from
 * the server's stored record and builds AboutMeActivity as host. With checkActivities(true),
 * starting an activity that nothing resolves throws instead of passing silently. The main test
 * calls each route through route(), which checks the next intent the host started, then launches
 * every collected intent to show each screen sets up with its extra. The remaining tests cover
 * group fetching, logout, share and tip dialogs, and crash-report startup.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.activity.BaseActivity;
import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.form.VideoForm;
import com.app.model.protocol.ReplyMessage;
import com.app.model.protocol.bean.Button;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserForm;
import com.app.model.protocol.bean.UserTa;
import com.app.util.SPManager;
import com.bravatro.assemble.R;
import com.bravatro.assemble.activity.*;
import com.bravatro.assemble.activityA.*;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dialog.TipDialog;
import impl.HttpClient;
import picture.PictureInfo;
import share.LinkShareDialog;
import stubserver.StubServer;
import testsupport.AppTestSupport;
import tip.TipPopupDialog;
import tip.TipPopupWindow;

/** Every route starts its Activity with its extra and request code, and each launches. */
@RunWith(RobolectricTestRunner.class)
public class NavigatorRoutesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by route() and launched one by one at the end of
     * everyRouteStartsItsActivityWhichLaunches.
     */
    private final List<Intent> started = new ArrayList<>();
    private AppNavigator nav;
    private BaseActivity host;

    @Before
    public void setUp() {
        // The navigator held by RuntimeData is used as an AppNavigator for every call in this
        // class.
        nav = (AppNavigator) RuntimeData.getInstance().getNavigator();
        StubServer server = AppTestSupport.server();
        int me = server.addUser(1, "我");
        server.addRespond(me, "audio", "a", 0);
        server.addRespond(me, "image", "i", 0);
        // The runtime user is parsed with HttpClient.GSON from the server's own stored record, so
        // its fields match what the server holds, including the two responds added above.
        RuntimeData.getInstance().setUser(HttpClient.GSON.fromJson(server.user(me), User.class));
        // route() reads started intents from this activity's shadow, so every route under test
        // must start its screen from the host.
        host = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        shadowOf(app).checkActivities(true);
    }

    /** param: the String extra, or the class of the form extra, or null. */
    private void route(Runnable call, Class<? extends Activity> cls, Object param, int code) {
        call.run();
        // Robolectric records a plain startActivity here with request code -1, which is why routes
        // without a result are asserted with -1.
        IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
        // The simple class name is used as the assertion message, so a failure names the route
        // that broke.
        String name = cls.getSimpleName();
        assertEquals(name, cls.getName(), next.intent.getComponent().getClassName());
        assertEquals(name, code, next.requestCode);
        // When the intent has no extras bundle at all, the extra counts as null, which is what a
        // null param expects.
        Object extra = next.intent.getExtras() == null ? null : next.intent.getExtras().get(BaseActivity.PARAM);
        // When param is a Class, the extra's runtime class must equal it exactly. For example,
        // openUserDetailById(5) must put a UserForm, not a subclass, under PARAM. If the extra is
        // missing in that case, getClass throws and the test fails.
        assertEquals(name, param, param instanceof Class ? extra.getClass() : extra);
        started.add(next.intent);
    }

    @Test
    public void everyRouteStartsItsActivityWhichLaunches() throws Exception {
        // One blank User is shared by every route that takes a user.
        User user = new User();
        route(() -> nav.openEditInfo("me"), EditInfoActivity.class, "me", 26);
        route(nav::openEditInfoPage, EditInfoActivity.class, null, 26);
        route(() -> nav.openDynamicDetailByKey("k"), DynamicDetailActivity.class, UserForm.class, -1);
        route(() -> nav.openUserDetailById(5), UserDetailActivity.class, UserForm.class, -1);
        route(() -> nav.openAuthUserDetailById(5), AuthUserDetailActivity.class, UserForm.class, -1);
        route(() -> nav.openPhoneLogin("1"), PhoneLoginActivity.class, "1", -1);
        route(() -> nav.openMonologue("1"), MonologueActivity.class, "1", 16);
        route(nav::openAuthInfo, AuthInfoActivity.class, null, -1);
        route(nav::openAuthSetting, AuthSettingActivity.class, null, -1);
        route(() -> nav.openUserPolicy(3), UserPolicyActivity.class, "3", -1);
        route(nav::openAlbum, AlbumActivity.class, null, 27);
        route(() -> nav.openPicturePreview(new PictureInfo()), PicturePreviewActivity.class, PictureInfo.class, 25);
        route(() -> nav.openChatSetting(user), ChatSettingActivity.class, User.class, -1);
        route(() -> nav.openSystemChat(2), SystemChatActivity.class, "2", -1);
        route(() -> nav.openVideoHomePlay(0), VideoHomePlayActivity.class, "0", -1);
        route(nav::openMySetting, MySettingActivity.class, null, -1);
        route(nav::openNotificationSetting, NotificationSettingActivity.class, null, -1);
        route(nav::openPrivacySettings, PrivacySettingActivity.class, null, -1);
        route(nav::openFeedBack, FeedBackActivity.class, null, -1);
        route(nav::openNewsSteward, NewsStewardActivity.class, null, -1);
        route(() -> nav.openMain("home"), MainActivity.class, "home", -1);
        route(() -> nav.openUrl("app://x"), MainActivity.class, null, -1);
        route(nav::openBindingPhone, BindingPhoneNumberActivity.class, null, -1);
        route(nav::openRealPeopleAuth, RealPeopleAuthenticationActivity.class, null, -1);
        route(() -> nav.openRealResult(new RealPersonAuth()), RealResultActivity.class, RealPersonAuth.class, -1);
        route(nav::openAliRealNameAuth, AliRealNameAuthenticationActivity.class, null, -1);
        route(nav::openCardIdAuth, CardIdAuthActivity.class, null, -1);
        route(() -> nav.openCardIdNum("a,b"), CardIdNumActivity.class, "a,b", -1);
        route(nav::openBlackList, BlackListActivity.class, null, -1);
        route(nav::openCharmLevel, CharmLevelActivity.class, null, -1);
        route(nav::openUpLoadText, UpLoadTextActivity.class, null, -1);
        route(nav::openUpLoad, UpLoadActivity.class, null, -1);
        route(() -> nav.openUpLoadTextWithMessage(new ReplyMessage()), UpLoadTextActivity.class, ReplyMessage.class, -1);
        route(nav::openGuardian, GuardianActivity.class, null, -1);
        route(nav::openFriends, FriendsActivity.class, null, -1);
        route(nav::openRespondChat, RespondChatActivity.class, null, -1);
        route(() -> nav.reportUser(5), ReportActivity.class, UserForm.class, -1);
        route(nav::openCommonWords, CommondWordsActivity.class, null, 28);
        route(nav::openEditAccosting, EditAccosstingActivity.class, null, -1);
        route(nav::openPerfectInformation, PerfectInformationActivity.class, null, -1);
        route(() -> nav.openWantChatAccost("video"), WantChatAccostActivity.class, "video", -1);
        route(nav::openVideoHome, VideoHomeActivity.class, null, -1);
        route(() -> nav.openAudioChat("1"), AudioChatActivity.class, "1", -1);
        route(() -> nav.openImageChat("2"), ImageChatActivity.class, "2", -1);
        route(() -> nav.openTextChat("0"), TextChatActivity.class, "0", -1);
        route(nav::openAddCommonWord, AddCommWordActivity.class, null, 30);
        route(nav::openAuthFollow, AuthFollowActivity.class, null, -1);
        route(nav::openAuthMeFollow, AuthMeFollowActivity.class, null, -1);
        route(nav::openUploadPhoto, UploadPhotoActivity.class, null, -1);
        route(() -> nav.openChatWithUserId(5), ChatActivity.class, UserForm.class, -1);
        route(() -> nav.sendGiftChat("1", "gift", 5), ChatActivity.class, UserForm.class, -1);
        // With id 1 the same method opens SystemChatActivity with the id as a string, whereas id 5
        // above opens ChatActivity with a UserForm.
        route(() -> nav.openChatWithUserId(1), SystemChatActivity.class, "1", -1);
        route(() -> nav.openUploadWithText("t"), UpLoadActivity.class, "t", -1);
        route(() -> nav.openTransferChat("f"), TransferChatActivity.class, "f", -1);
        route(nav::openEditAccostingReply, EditAccosstingReplyActivity.class, null, -1);
        route(nav::openNobleSetting, NobleSettingActivity.class, null, -1);
        route(nav::openFeeSetting, FeeSettingActivity.class, null, -1);
        route(() -> nav.openAuthEditInfo("0"), AuthEditInfoActivity.class, "0", -1);
        route(nav::openWantChat, WantChatActivity.class, null, -1);
        route(nav::openFollowMe, FollowMeActivity.class, null, -1);
        route(() -> nav.openSpeedDating(), SpeedDatingActivity.class, null, -1);
        route(() -> nav.openVideoSpeed(), VideoSpeedActivity.class, null, -1);
        route(() -> nav.openTaUserDynamic(new UserTa()), TaUserDynamicActivity.class, UserTa.class, -1);
        route(nav::openCreateDynamic, CreateDynamicActivity.class, null, -1);
        route(nav::openOccupation, OccupationActivity.class, null, 19);
        route(nav::openTag, TagActivity.class, null, 18);
        route(nav::openAudioTag, AudioTagActivity.class, null, 20);
        route(nav::openCoverVideo, CoverVideoActivity.class, null, 20);
        route(nav::openLivingCamera, LivingCameraAcitivity.class, null, 21);
        route(nav::openMineDynamic, MineDynamicActivity.class, null, -1);
        route(nav::openDynamicNotify, DynamicNotifyActivity.class, null, -1);
        route(nav::openSeen, SeenActivity.class, null, -1);
        route(() -> nav.openGiftWall(user), GiftWallActivity.class, User.class, -1);
        route(nav::openGroupChatList, GroupChatListActivity.class, null, -1);
        // openGroupChat puts no group in the extras. fetchGroupChatOpensTheCachedGroup reads the
        // group from the navigator's data cache under "groupChat" instead.
        route(() -> nav.openGroupChat(new GroupChat()), GroupChatActivity.class, null, -1);
        route(nav::openFortuneLevel, FortuneLevelActivity.class, null, -1);
        route(() -> nav.openGroupMembers(7, "f"), GroupMembersActivity.class, UserForm.class, 29);
        route(nav::openAuthFriend, AuthFriendActivity.class, null, -1);
        route(() -> nav.openAuthUpAvatar(user), AuthUpAvatarActivity.class, User.class, -1);
        route(() -> nav.openSpeedDatingHistory("video"), SpeedDatingHistoryActivity.class, "video", -1);
        route(nav::openAuthTag, AuthTagActivity.class, null, 18);
        route(nav::openAuthAuthentication, AuthAuthenticationActivity.class, null, -1);
        route(nav::openAuthCreateDynamic, AuthCreateDynamicActivity.class, null, -1);
        route(() -> nav.openSettingFollow("f"), SettingFollow.class, "f", -1);
        route(() -> nav.openNickNameEdit("n"), NickNameActivity.class, "n", 17);
        route(nav::openAboutMe, AboutMeActivity.class, null, -1);
        route(nav::openPerfect, PerfectActivity.class, null, -1);
        route(() -> nav.openFullScreenPlay(new VideoForm()), FullScreenPlayActivity.class, VideoForm.class, -1);
        route(nav::logoutToLogin, LoginActivity.class, null, -1);
        for (Intent intent : started) {
            // The activity class is recovered from the component name, so each screen is built
            // exactly as the route targeted it.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start and resume with the routed intent, so a screen that
            // cannot handle its extra throws and fails the test.
            Robolectric.buildActivity(cls, intent).setup();
        }
    }

    @Test
    public void fetchGroupChatOpensTheCachedGroup() {
        nav.fetchGroupChat("1", "交友大厅");
        // peekNextStartedActivity waits without consuming the intent, leaving it for the next line
        // to take.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The fetched group is stored in the data cache, with its id and system notice filled from
        // the server.
        GroupChat group = (GroupChat) nav.getDataCache().getData("groupChat");
        assertEquals(1, group.getId());
        assertEquals("欢迎新朋友，文明聊天", group.getSystem_notice());
        GroupChatActivity screen = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        // The chat screen's title comes from fetchGroupChat's second argument, not from the
        // server's data.
        assertEquals("交友大厅", ((TextView) screen.findViewById(R.id.txt_top_center)).getText().toString());
    }

    @Test
    public void fetchGroupChatFailureShowsToastOrNothing() throws Exception {
        nav.fetchGroupChat("999", "x");
        // An unknown id makes the server refuse, and the navigator shows the server's message as a
        // toast.
        waitFor(() -> "群聊不存在".equals(ShadowToast.getTextOfLatestToast()));
        AppConfig config = RuntimeData.getInstance().getAppConfig();
        String url = config.serverUrl;
        // Port 1 on localhost refuses connections, so the second fetch fails without any server
        // reply.
        config.serverUrl = "http://127.0.0.1:1/";
        nav.fetchGroupChat("1", "x");
        // There is no toast or intent to poll for, so a fixed real-time wait lets the failed
        // request finish before the main looper is idled.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The URL is restored before the assertion so a failed assertion cannot leave the broken
        // URL in place for later tests.
        config.serverUrl = url;
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void logoutToLoginClearsProfileAndTask() {
        SPManager.getInstance().putBoolean("complete_profile", true);
        nav.logoutToLogin();
        // The flag is read with a default of true, so getting false proves logout stored false
        // rather than only removing the key.
        assertFalse(SPManager.getInstance().getBoolean("complete_profile", true));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags requires the new-task and clear-task flags together while
        // ignoring any other flags the intent carries.
        assertEquals(flags, intent.getFlags() & flags);
    }

    @Test
    public void shareAndTipDialogsShow() {
        nav.showShareDialog("link", "https://x");
        // The share dialog is checked only after the main looper runs its pending work.
        shadowOf(Looper.getMainLooper()).idle();
        LinkShareDialog share = (LinkShareDialog) ShadowDialog.getLatestDialog();
        assertEquals("https://x", share.contentText.getText().toString());
        TipPopup tip = new TipPopup();
        // The content is HTML. As asserted below, the tags are dropped and <br/> becomes a
        // newline, giving "钻石不足，充值\n每分钟50钻石".
        tip.setContent("<font color='#FD326E'><b>钻石不足</b></font>，充值<br/>每分钟50钻石");
        nav.showTipPopup(tip);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipPopupDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The message text is found as child 1 of the view that holds the dialog's button row.
        ViewGroup root = (ViewGroup) ((TipPopupDialog) ShadowDialog.getLatestDialog())
                .buttonsLayout.getParent();
        assertEquals("钻石不足，充值\n每分钟50钻石",
                ((TextView) root.getChildAt(1)).getText().toString());
        nav.showTipPopupDialog(tip);
        // showTipPopupDialog produces a TipPopupWindow, not a dialog, so it is read from the
        // latest popup window.
        assertTrue(shadowOf(app).getLatestPopupWindow() instanceof TipPopupWindow);
    }

    @Test
    public void tipDialogWithoutListenerOpensItsButtonsUrl() {
        TipPopup tip = new TipPopup();
        Button recharge = new Button();
        recharge.setContent("去充值");
        recharge.setClient_url("url://m/agreements");
        tip.setButtons(Arrays.asList(recharge));
        // A TipDialog is built without any listener, so its confirm button falls back to opening
        // its button's URL.
        TipDialog dialog = new TipDialog(host, tip);
        dialog.show();
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(UserPolicyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(System.getProperty("app.server_url") + "m/agreements",
                page.getStringExtra("param"));
    }

    @Test
    public void crashReportStartsOnlyWithBuglyId() {
        AppConfig config = RuntimeData.getInstance().getAppConfig();
        // appId is cleared first so that a value left by another test cannot pass the null check.
        CrashReport.appId = null;
        config.buglyId = "";
        nav.initCrashReport();
        // An empty id leaves crash reporting unstarted.
        assertNull(CrashReport.appId);
        config.buglyId = "bugly1";
        nav.initCrashReport();
        assertEquals("bugly1", CrashReport.appId);
        assertEquals(app.getPackageName(), CrashReport.strategy.appPackageName);
        // The id is set back to empty so later tests start with crash reporting off.
        config.buglyId = "";
    }
}
