/*
 * Turns the app's navigation requests into concrete screens and dialogs. Most methods start one
 * activity through inherited start helpers, passing nothing, a string, a data object, or a request
 * code. A few methods choose the target instead. Opening a chat routes by user id and account
 * type, recharge offers route by their kind, and the speed screens route by chat type. Dialogs and
 * the chat banner are built on whatever activity RuntimeData reports as current. Three public
 * fields keep the latest web recharge dialog, tip dialog and top banner, so later calls can see
 * whether one is still on screen. Crash reporting starts when the app reports itself ready.
 */
package app.navigation;

import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.app.dialog.ChatSpeedDatingDialog;
import com.app.model.AppConfig;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.form.VideoForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ReplyMessage;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserForm;
import com.app.model.protocol.bean.UserTa;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.Util;
import com.tencent.bugly.crashreport.CrashReport;
import com.bravatro.assemble.R;
import com.bravatro.assemble.activity.AboutMeActivity;
import com.bravatro.assemble.activity.AddCommWordActivity;
import com.bravatro.assemble.activity.AlbumActivity;
import com.bravatro.assemble.activity.AliRealNameAuthenticationActivity;
import com.bravatro.assemble.activity.AudioChatActivity;
import com.bravatro.assemble.activity.AudioTagActivity;
import com.bravatro.assemble.activity.AuthInfoActivity;
import com.bravatro.assemble.activity.BindingPhoneNumberActivity;
import com.bravatro.assemble.activity.BlackListActivity;
import com.bravatro.assemble.activity.CardIdAuthActivity;
import com.bravatro.assemble.activity.CardIdNumActivity;
import com.bravatro.assemble.activity.CharmLevelActivity;
import com.bravatro.assemble.activity.ChatActivity;
import com.bravatro.assemble.activity.ChatSettingActivity;
import com.bravatro.assemble.activity.CommondWordsActivity;
import com.bravatro.assemble.activity.CoverVideoActivity;
import com.bravatro.assemble.activity.CreateDynamicActivity;
import com.bravatro.assemble.activity.DynamicDetailActivity;
import com.bravatro.assemble.activity.DynamicNotifyActivity;
import com.bravatro.assemble.activity.EditAccosstingActivity;
import com.bravatro.assemble.activity.EditAccosstingReplyActivity;
import com.bravatro.assemble.activity.EditInfoActivity;
import com.bravatro.assemble.activity.FeeSettingActivity;
import com.bravatro.assemble.activity.FeedBackActivity;
import com.bravatro.assemble.activity.FollowMeActivity;
import com.bravatro.assemble.activity.FortuneLevelActivity;
import com.bravatro.assemble.activity.FriendsActivity;
import com.bravatro.assemble.activity.FullScreenPlayActivity;
import com.bravatro.assemble.activity.GiftWallActivity;
import com.bravatro.assemble.activity.GroupChatActivity;
import com.bravatro.assemble.activity.GroupChatListActivity;
import com.bravatro.assemble.activity.GroupMembersActivity;
import com.bravatro.assemble.activity.GuardianActivity;
import com.bravatro.assemble.activity.ImageChatActivity;
import com.bravatro.assemble.activity.LivingCameraAcitivity;
import com.bravatro.assemble.activity.LoginActivity;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.MineDynamicActivity;
import com.bravatro.assemble.activity.MonologueActivity;
import com.bravatro.assemble.activity.MySettingActivity;
import com.bravatro.assemble.activity.NewsStewardActivity;
import com.bravatro.assemble.activity.NickNameActivity;
import com.bravatro.assemble.activity.NobleSettingActivity;
import com.bravatro.assemble.activity.NotificationSettingActivity;
import com.bravatro.assemble.activity.OccupationActivity;
import com.bravatro.assemble.activity.PerfectActivity;
import com.bravatro.assemble.activity.PerfectInformationActivity;
import com.bravatro.assemble.activity.PhoneLoginActivity;
import com.bravatro.assemble.activity.PicturePreviewActivity;
import com.bravatro.assemble.activity.PrivacySettingActivity;
import com.bravatro.assemble.activity.RealPeopleAuthenticationActivity;
import com.bravatro.assemble.activity.RealResultActivity;
import com.bravatro.assemble.activity.ReportActivity;
import com.bravatro.assemble.activity.RespondChatActivity;
import com.bravatro.assemble.activity.SeenActivity;
import com.bravatro.assemble.activity.SettingFollow;
import com.bravatro.assemble.activity.SpeedDatingActivity;
import com.bravatro.assemble.activity.SpeedDatingHistoryActivity;
import com.bravatro.assemble.activity.SystemChatActivity;
import com.bravatro.assemble.activity.TaUserDynamicActivity;
import com.bravatro.assemble.activity.TagActivity;
import com.bravatro.assemble.activity.TextChatActivity;
import com.bravatro.assemble.activity.TransferChatActivity;
import com.bravatro.assemble.activity.UpLoadActivity;
import com.bravatro.assemble.activity.UpLoadTextActivity;
import com.bravatro.assemble.activity.UploadPhotoActivity;
import com.bravatro.assemble.activity.UserDetailActivity;
import com.bravatro.assemble.activity.UserPolicyActivity;
import com.bravatro.assemble.activity.VideoHomeActivity;
import com.bravatro.assemble.activity.VideoHomePlayActivity;
import com.bravatro.assemble.activity.VideoSpeedActivity;
import com.bravatro.assemble.activity.WantChatAccostActivity;
import com.bravatro.assemble.activity.WantChatActivity;
import com.bravatro.assemble.activityA.AuthAuthenticationActivity;
import com.bravatro.assemble.activityA.AuthChatActivity;
import com.bravatro.assemble.activityA.AuthCreateDynamicActivity;
import com.bravatro.assemble.activityA.AuthEditInfoActivity;
import com.bravatro.assemble.activityA.AuthFollowActivity;
import com.bravatro.assemble.activityA.AuthFriendActivity;
import com.bravatro.assemble.activityA.AuthMeFollowActivity;
import com.bravatro.assemble.activityA.AuthSettingActivity;
import com.bravatro.assemble.activityA.AuthTagActivity;
import com.bravatro.assemble.activityA.AuthUpAvatarActivity;
import com.bravatro.assemble.activityA.AuthUserDetailActivity;
import com.bravatro.bratetra.dialog.RechargeDialog;
import com.bravatro.bratetra.dialog.RechargeVipDialog;
import com.bravatro.bratetra.dialog.WebRechargeDialog;
import com.bravatro.bratetra.view.TopTipView;

import java.util.List;

import app.Api;
import app.GroupChatApi;

import base.BaseNavigator;

import call.CallManager;

import callback.ResultCallback;

import impl.ChatReceiver;

import permission.DeniedPermission;
import permission.PermissionCallback;
import permission.PermissionManager;

import picture.PictureInfo;

import share.LinkShareDialog;
import share.PosterShareDialog;

import tip.TipPopupDialog;
import tip.TipPopupWindow;

public class AppNavigator extends BaseNavigator {


    /**
     * Latest dialog made by showWebRecharge. While it is showing, further web recharge requests
     * are ignored. Once it is dismissed, the next request replaces it with a new instance.
     */
    public WebRechargeDialog webRechargeDialog;

    /**
     * Latest dialog made by showTipDialog. It is overwritten on every call and is not read
     * anywhere else in this class.
     */
    public TipPopupDialog tipDialog;

    /**
     * Latest banner made by showChatTip. Its isShowing state blocks a second banner, and the click
     * handler reads it to decide whether to open the chat.
     */
    public TopTipView topTipView;

    /**
     * Reads the crash-report id, version, channel and debug flag from the runtime AppConfig and
     * starts Tencent Bugly crash reporting with the application context.
     */
    public final void initCrashReport() {
        AppConfig appConfig = RuntimeData.getInstance().getAppConfig();
        final String buglyCode = appConfig.buglyId;

        // A null or empty Bugly id leaves crash reporting off entirely, and no strategy object is
        // built.
        if (TextUtils.isEmpty(buglyCode)) {
            return;
        }

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(RuntimeData.getInstance().getContext());
        // Appending an empty string turns the configured version value into text for the strategy.
        strategy.setAppVersion(appConfig.version_name+"");
        strategy.setAppPackageName(RuntimeData.getInstance().getContext().getPackageName());

        strategy.setAppChannel(appConfig.channel);

        // The config's debug flag is passed as Bugly's debug mode, so debug builds can be reported
        // differently from release builds.
        CrashReport.initCrashReport(RuntimeData.getInstance().getContext(), buglyCode, appConfig.getDebug(), strategy);
    }

    @Override
    public void onAppReady() {
        // The base setup runs first, and crash reporting is started only after it returns.
        super.onAppReady();
        initCrashReport();
    }


    @Override
    public void logoutToLogin() {
        // Clears the stored profile-complete flag, so the next signed-in session starts with it
        // false.
        SPManager.getInstance().putBoolean("complete_profile", false);
        // Stops the chat receiver before the login screen opens, so incoming chat handling ends
        // with the session.
        ChatReceiver.getInstance().stop();
        // NEW_TASK together with CLEAR_TASK wipes every activity of the current task, so Back from
        // the login screen cannot return to signed-in screens.
        startActivityWithCode(LoginActivity.class,
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    public void openEditInfo(String from) {
        // Uses request code 26, the same code openEditInfoPage uses for this activity. The only
        // difference is that this method also passes the caller's "from" text.
        startActivityForResultWithString(EditInfoActivity.class, from, 26);
    }

    @Override
    public void openDynamicDetailByKey(String key) {
       openDynamicDetail(new UserForm(key, false));
    }

    @Override
    public void openUserDetailById(int userId) {
        openUserDetail(new UserForm(userId, "", ""));
    }

    @Override
    public void openAuthUserDetailById(int userId) {
        openAuthUserDetail(new UserForm(userId, "", ""));
    }

    @Override
    public void openPhoneLogin(String from) {
        startActivityWithString(PhoneLoginActivity.class,from);
    }

    @Override
    public void openMonologue(String from) {
        startActivityForResultWithString(MonologueActivity.class, from, 16);
    }

    @Override
    public void openAuthInfo() {
        startActivity(AuthInfoActivity.class);
    }

    @Override
    public void openAuthSetting() {
        startActivity(AuthSettingActivity.class);
    }

    @Override
    public void openUserPolicy(int item) {
        // The policy item number travels as text, for example 2 becomes "2".
        startActivityWithString(UserPolicyActivity.class,String.valueOf(item));
    }

    @Override
    public void openAlbum() {
        startActivityForResult(AlbumActivity.class, 27);
    }

    @Override
    public void openPicturePreview(PictureInfo pictureInfo) {
        startActivityWithDataForResult(PicturePreviewActivity.class,pictureInfo,25);
    }

    @Override
    public void openChatSetting(User chatInfo) {
        startActivityWithData(ChatSettingActivity.class,chatInfo);
    }

    @Override
    public void openSystemChat(int accountId) {
        startActivityWithString(SystemChatActivity.class, String.valueOf(accountId));
    }

    @Override
    public void startChatWithPermission(String accountId, final String chatType) {
        // The chat screen opens only after the call permissions are granted. Denial and forced
        // denial both leave the user where they are.
        PermissionManager.getInstance().requestCallPermissions(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {

                // 跳转视频次数
                if (TextUtils.equals(chatType, "video")) {
                    // Counts how many times the video speed screen was entered after a grant. For
                    // example, a stored 3 becomes 4 before the screen opens.
                    int videoNum = SPManager.getInstance().getInt("videonumber", 0);
                    SPManager.getInstance().putInt("videonumber", videoNum + 1);
                    openVideoSpeed();
                } else if (TextUtils.equals(chatType, "audio")) {
                    // Same counting for audio under its own key. Any chatType other than "video"
                    // or "audio", including null, opens nothing and counts nothing.
                    int auidoNum = SPManager.getInstance().getInt("audionumber", 0);
                    SPManager.getInstance().putInt("audionumber", auidoNum+1);
                    openSpeedDating();
                }
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<DeniedPermission> permissions) {

            }

            @Override
            public void onForceDenied(int requestCode) {

            }
        });
    }

    @Override
    public void openVideoHomePlay(int pos) {
        // The position is passed as text, for example position 0 becomes "0".
        startActivityWithString(VideoHomePlayActivity.class, pos + "");
    }

    @Override
    public void openMySetting() {
        startActivity(MySettingActivity.class);
    }

    @Override
    public void openNotificationSetting() {
        startActivity(NotificationSettingActivity.class);
    }

    @Override
    public void openPrivacySettings() {
        startActivity(PrivacySettingActivity.class);
    }

    @Override
    public void openFeedBack() {
        startActivity(FeedBackActivity.class);
    }

    @Override
    public void openNewsSteward() {
        startActivity(NewsStewardActivity.class);
    }

    @Override
    public void openMain(String action) {
        startActivityWithString(MainActivity.class,action);
    }

    @Override
    public void openBindingPhone() {
        startActivity(BindingPhoneNumberActivity.class);
    }

    @Override
    public void openRealPeopleAuth() {
        startActivity(RealPeopleAuthenticationActivity.class);
    }

    @Override
    public void openRealResult(RealPersonAuth data) {
        startActivityWithData(RealResultActivity.class, data);
    }

    @Override
    public void openAliRealNameAuth() {
        startActivity(AliRealNameAuthenticationActivity.class);
    }

    @Override
    public void openCardIdAuth() {
        startActivity(CardIdAuthActivity.class);
    }

    @Override
    public void openCardIdNum(String from) {
        startActivityWithString(CardIdNumActivity.class, from);
    }

    @Override
    public void openBlackList() {
        startActivity(BlackListActivity.class);
    }

    @Override
    public void openAlibc() {
    }

    @Override
    public void openCharmLevel() {
        startActivity(CharmLevelActivity.class);
    }

    @Override
    public void openUpLoadText() {
        startActivity(UpLoadTextActivity.class);
    }

    @Override
    public void openUpLoad() {
        startActivity(UpLoadActivity.class);
    }

    @Override
    public void openUpLoadTextWithMessage(ReplyMessage replyMessage) {
        startActivityWithData(UpLoadTextActivity.class, replyMessage);
    }

    @Override
    public void openGuardian() {
        startActivity(GuardianActivity.class);
    }

    @Override
    public void openFriends() {
        startActivity(FriendsActivity.class);
    }

    @Override
    public void openRespondChat() {
        startActivity(RespondChatActivity.class);
    }

    @Override
    public void reportUser(int userId) {
        // Builds a form that carries only the reported user and the source tag "report_user", then
        // hands it to the report screen.
        UserForm userForm = new UserForm();
        userForm.setUserid(userId);
        userForm.setFrom("report_user");
        openReport(userForm);
    }
    /**
     * Opens the report screen with whatever form the caller filled in. reportUser is one caller
     * that prepares such a form.
     */
    public void openReport(UserForm userForm) {
        startActivityWithData(ReportActivity.class, userForm);
    }

    /**
     * Public helper shared by openUserDetailById and any caller that already has a form.
     */
    public void openUserDetail(UserForm userForm) {
        startActivityWithData(UserDetailActivity.class, userForm);
    }

    public void openAuthUserDetail(UserForm userForm) {
        startActivityWithData(AuthUserDetailActivity.class, userForm);
    }

    /**
     * The dynamic detail screen receives a UserForm too. openDynamicDetailByKey builds it from a
     * key rather than a user id.
     */
    public void openDynamicDetail(UserForm userForm) {
        startActivityWithData(DynamicDetailActivity.class, userForm);
    }

    @Override
    public void openCommonWords() {
        startActivityForResult(CommondWordsActivity.class,28);
    }

    @Override
    public void openEditAccosting() {
        startActivity(EditAccosstingActivity.class);
    }

    @Override
    public void openPerfectInformation() {
        startActivity(PerfectInformationActivity.class);
    }

    @Override
    public void openWantChatAccost(String chatType) {
        startActivityWithString(WantChatAccostActivity.class,chatType);
    }

    @Override
    public void openVideoHome() {
        startActivity(VideoHomeActivity.class);
    }

    @Override
    public void openAudioChat(String accountId) {
        startActivityWithString(AudioChatActivity.class, accountId);
    }

    @Override
    public void openImageChat(String accountId) {
        startActivityWithString(ImageChatActivity.class, accountId);
    }

    @Override
    public void openTextChat(String accountId) {
        startActivityWithString(TextChatActivity.class, accountId);
    }

    @Override
    public void openAddCommonWord() {
        startActivityForResult(AddCommWordActivity.class,30);
    }

    @Override
    public void openAuthUploadPhoto() {

    }

    @Override
    public void openAuthFollow() {
        startActivity(AuthFollowActivity.class);
    }

    @Override
    public void openAuthMeFollow() {
        startActivity(AuthMeFollowActivity.class);
    }

    @Override
    public void openUploadPhoto() {
        startActivity(UploadPhotoActivity.class);
    }

    @Override
    public void openChatWithUserId(int userId) {
        openChat(new UserForm(userId, "", ""));
    }

    @Override
    public void openUploadWithText(String text) {
        startActivityWithString(UpLoadActivity.class, text);
    }

    @Override
    public void openTransferChat(String from) {
        startActivityWithString(TransferChatActivity.class, from);
    }

    @Override
    public void openEditAccostingReply() {
        startActivity(EditAccosstingReplyActivity.class);
    }

    @Override
    public void openNobleSetting() {
        startActivity(NobleSettingActivity.class);
    }

    @Override
    public void openFeeSetting() {
        startActivity(FeeSettingActivity.class);
    }

    @Override
    public void openAuthEditInfo(String userType) {
        startActivityWithString(AuthEditInfoActivity.class, userType);
    }



    @Override
    public void openWantChat() {
        startActivity(WantChatActivity.class);
    }

    @Override
    public void openFollowMe() {
        startActivity(FollowMeActivity.class);
    }

    public void openSpeedDating() {
        startActivity(SpeedDatingActivity.class);
    }

    /**
     * The speed screen of the type (video or audio) with "entry,type" (e.g. "change,audio"), without
     * asking for permissions again.
     */
    @Override
    public void openGeneralSpeed(String entry, String type) {
        // Only "video" selects VideoSpeedActivity; any other type, null included, selects
        // SpeedDatingActivity. For example, entry "change" with type "video" opens
        // VideoSpeedActivity with the string "change,video".
        startActivityWithString(TextUtils.equals(type, "video") ? VideoSpeedActivity.class
                : SpeedDatingActivity.class, entry + "," + type);
    }

    @Override
    public void openTaUserDynamic(UserTa userTa) {
        startActivityWithData(TaUserDynamicActivity.class, userTa);
    }

    @Override
    public void openCreateDynamic() {
        startActivity(CreateDynamicActivity.class);
    }

    @Override
    public void openOccupation() {
        startActivityForResult(OccupationActivity.class,19);
    }

    @Override
    public void openTag() {
        startActivityForResult(TagActivity.class,18);
    }

    @Override
    public void openAudioTag() {
        startActivityForResult(AudioTagActivity.class,20);
    }

    @Override
    public void openCoverVideo() {
        startActivityForResult(CoverVideoActivity.class,20);
    }

    @Override
    public void openLivingCamera() {
        startActivityForResult(LivingCameraAcitivity.class,21);
    }

    @Override
    public void openMineDynamic() {
        startActivity(MineDynamicActivity.class);
    }

    @Override
    public void openDynamicNotify() {
        startActivity(DynamicNotifyActivity.class);
    }

    public void openVideoSpeed() {
        startActivity(VideoSpeedActivity.class);
    }

    @Override
    public void openSeen() {
        startActivity(SeenActivity.class);
    }

    @Override
    public void openGiftWall(User userinfo) {
        startActivityWithData(GiftWallActivity.class, userinfo);
    }

    @Override
    public void openGroupChatList() {
        startActivity(GroupChatListActivity.class);
    }

    @Override
    public void openGroupChat(GroupChat groupInfo) {
        // The group is handed over through the shared data cache under the key "groupChat", not as
        // an intent extra. It is stored before the activity starts.
        getDataCache().putData("groupChat", groupInfo);
        startActivity(GroupChatActivity.class);
    }

    @Override
    public void openFortuneLevel() {
        startActivity(FortuneLevelActivity.class);
    }

    @Override
    public void openGroupMembers(int groupChatId, String from) {
        // The group id is converted to text inside the form, for example 42 becomes "42". The
        // screen is opened with request code 29.
        UserForm userForm = new UserForm();
        userForm.setFrom(from);
        userForm.setGroupChatId(String.valueOf(groupChatId));
        startActivityWithDataForResult(GroupMembersActivity.class, userForm, 29);
    }

    @Override
    public void openAuthFriend() {
        startActivity(AuthFriendActivity.class);
    }

    @Override
    public void openAuthUpAvatar(User user) {
        startActivityWithData(AuthUpAvatarActivity.class, user);
    }

    @Override
    public void openSpeedDatingHistory(String accountId) {
        startActivityWithString(SpeedDatingHistoryActivity.class, accountId);
    }

    @Override
    public void openAuthTag() {
        // For a result: the profile editor reads the chosen tags as request 18 (extra "str").
        startActivityForResult(AuthTagActivity.class, 18);
    }

    @Override
    public void openAuthAuthentication() {
        startActivity(AuthAuthenticationActivity.class);
    }

    @Override
    public void openAuthCreateDynamic() {
        startActivity(AuthCreateDynamicActivity.class);
    }

    @Override
    public void openSettingFollow(String from) {
        startActivityWithString(SettingFollow.class, from);
    }

    @Override
    public void openEditInfoPage() {
        // Opens the same editor as openEditInfo with the same request code 26, but without a
        // "from" string.
        startActivityForResult(EditInfoActivity.class, 26);
    }

    @Override
    public void openNickNameEdit(String nickName) {
        // The current nickname is passed in, and the result comes back under request code 17.
        startActivityForResultWithString(NickNameActivity.class, nickName, 17);
    }

    @Override
    public void openAboutMe() {
        startActivity(AboutMeActivity.class);
    }

    @Override
    public void fetchGroupChat(String groupId, final String groupName) {
        GroupChatApi groupChatApi = Api.getGroupChatApi();
        // The id is parsed before the request is sent, so groupId must be a decimal integer. Text
        // such as "abc" throws NumberFormatException and no request is made.
        final int id = Integer.parseInt(groupId);
        groupChatApi.loadGroupInfo(groupId, new RequestDataCallback<GroupChat>() {
            @Override
            public void dataCallback(GroupChat groupChat) {
                // No answer (null: network failure or an empty body) opens nothing.
                if (groupChat != null && groupChat.isSuccess()) {
                    // Builds a fresh GroupChat instead of passing the response on. Only the copied
                    // fields below reach the chat screen.
                    GroupChat groupInfo = new GroupChat();
                    // The id comes from the caller's groupId and not from the response.
                    groupInfo.setId(id);
                    groupInfo.setPoster_url(groupChat.getPoster_url());
                    // The name is the one the caller supplied, not a name from the response.
                    groupInfo.setName(groupName);
                    groupInfo.setSystem_notice(groupChat.getSystem_notice());
                    groupInfo.setRole(groupChat.getRole());
                    groupInfo.setTop_price_text(groupChat.getTop_price_text());
                    groupInfo.setCharm_user(groupChat.getCharm_user());
                    groupInfo.setFortune_user(groupChat.getFortune_user());
                    openGroupChat(groupInfo);
                } else if (groupChat != null) {
                    // A non-null answer that is not successful shows its error reason as a toast,
                    // and no screen opens.
                    AppNavigator.this.showToast(groupChat.getError_reason());
                }
            }
        });
    }

    @Override
    public void openChat(UserForm user) {
        // Opening a chat with the signed-in user's own id does nothing. sendGiftChat goes through
        // this method, so a gift to oneself opens nothing either.
        if (user.userid == BaseRuntimeData.getInstance().getUser().getId()) {
            return;
        }
        // ids 1 and 2 are system accounts
        switch (user.userid) {
            case 1:
            case 2:
                // The id is passed as text, for example user 2 opens SystemChatActivity with "2".
                startActivityWithString(SystemChatActivity.class, String.valueOf(user.userid));
                break;
            default:
                // Every other id opens a chat screen chosen by account type. Auth accounts get
                // AuthChatActivity and the rest get ChatActivity, and both receive the whole form.
                if (isAuthAccount()) {
                    startActivityWithData(AuthChatActivity.class,user);
                } else {
                    startActivityWithData(ChatActivity.class,user);
                }
        }
    }

    @Override
    public void syncRechargeState() {
        CallManager.getInstance().isInCall();
    }

    @Override
    public void checkAgoraDialog() {
        // A stored call dialog is shown again only if it exists, is not closed, cancelled or
        // rejected, and is not already on screen. The last check keeps one call dialog from being
        // stacked on another.
        AgoraDialog dialog = CallManager.getInstance().getAgoraDialog();
        if (dialog == null
                || dialog.isClose()
                || dialog.isCancel()
                || dialog.isReject()
                || CallManager.getInstance().isAgoraShowing()) {
            return;
        }
        CallManager.getInstance().showAgoraDialog(dialog);

    }

    @Override
    public boolean isMainActivityShowing() {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        // A null current activity also fails instanceof, so this returns false when no activity is
        // recorded.
        return activity instanceof MainActivity;
    }

    @Override
    public void openFullScreenPlay(VideoForm videoForm) {
        // Full-screen playback is refused while a call is active, so video never opens over a
        // call.
        if (CallManager.getInstance().isInCall()) {
            return;
        }
        startActivityWithData(FullScreenPlayActivity.class, videoForm);
    }

    @Override
    public void showChatSpeedDating() {
        // The dialog is built on whatever activity is current at the moment of the call.
        ChatSpeedDatingDialog dialog = new ChatSpeedDatingDialog(RuntimeData.getInstance().getCurrentActivity());
        dialog.show();
    }

    @Override
    public void handleRecharge(Recharge recharge) {
        // A null offer is ignored.
        if (recharge == null) {
            return;
        }
        // The checks run in this order and the first match wins. If an offer reports both
        // normal-web and diamond, only the web dialog appears. An offer matching none of the four
        // kinds does nothing.
        if (recharge.isRechargeNormalWeb()) {
            showWebRecharge(recharge);
        } else if (recharge.isRechargeAndroidDiamond()) {
            showRechargeDialog(recharge,"diamond");
            // Diamond and VIP offers also record a statistics event with the offer's fee_fr value.
            // The two web kinds record no event.
            RuntimeData.getInstance().addStatisticalEvent("diamond_recharge", recharge.getFee_fr());
        } else if (recharge.isRechargeWeb()) {
            // This web kind opens the recharge URL through openUrl instead of a dialog.
            openUrl(recharge.getRecharge_url());
        } else if (recharge.isRechargeAndroidVip()) {
            showRechargeDialog(recharge,"vip");
            RuntimeData.getInstance().addStatisticalEvent("vip_recharge", recharge.getFee_fr());
        }
    }

    public final void showWebRecharge(Recharge recharge) {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(activity)) {
            return;
        }
        // A second web recharge request is dropped while the first dialog is still visible.
        if (webRechargeDialog != null) {
            if (webRechargeDialog.isShowing()) {
                return;
            }
        }

        // The new dialog replaces the stored one. It gets the inherited listener, so its outcome
        // reaches the same handler as the diamond dialog and the tip dialog.
        webRechargeDialog = new WebRechargeDialog(activity);
        webRechargeDialog.setRecharge(recharge);
        webRechargeDialog.setListener(listener);
        webRechargeDialog.show();
    }

    public final void showRechargeDialog(Recharge recharge, String rechargeStyle) {
        if (recharge == null) {
            return;
        }
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(activity)) {
            return;
        }
        // Only the styles "diamond" and "vip" show anything. Any other style returns without a
        // dialog.
        if (TextUtils.equals(rechargeStyle, "diamond")) {
            RechargeDialog dialog = new RechargeDialog(activity);
            dialog.setListener(listener);
            dialog.setRecharge(recharge);
            dialog.show();
            // The key listener is attached after show(). Pressing Back closes the dialog and tells
            // CallManager that the recharge was cancelled.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        CallManager.getInstance().onRechargeCancelled();
                    }
                    // Returning false leaves the key unconsumed, so the dialog's own key handling
                    // also receives it.
                    return false;
                }
            });
        } else if (TextUtils.equals(rechargeStyle, "vip")) {
            // The VIP dialog gets neither the inherited listener nor the Back hook. Closing it
            // does not notify CallManager.
            RechargeVipDialog dialog = new RechargeVipDialog(activity);
            dialog.setRecharge(recharge);
            dialog.show();
        }
    }

    @Override
    public void openPerfect() {
        startActivity(PerfectActivity.class);
    }

    @Override
    public void sendGiftChat(String giftId, String giftType, int userId) {
        // The gift id and type ride in the chat form, so the chat screen receives them along with
        // the recipient.
        UserForm userForm = new UserForm(userId, "","");
        userForm.setGiftId(giftId);
        userForm.setGiftType(giftType);
        openChat(userForm);
    }

    @Override
    public void showShareDialog(final String shareType, final String linkUrl) {
        // The dialog is created in a task posted to the main thread, and the current activity is
        // looked up when the task runs, not when this method is called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The activity check runs inside the posted task, so a screen that closed in the
                // meantime gets no dialog.
                AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
                if (!Util.isActivityUseable(activity)) {
                    return;
                }
                // The two checks are independent, but one shareType string can match at most one
                // of them. Any other value shows nothing.
                if (TextUtils.equals(shareType, "poster")) {
                    PosterShareDialog posterShareDialog = new PosterShareDialog(activity,shareType );
                    posterShareDialog.show();
                }

                // Only the link dialog receives linkUrl. The poster dialog gets just the type.
                if (TextUtils.equals(shareType, "link")) {
                    LinkShareDialog linkShareDialog = new LinkShareDialog(activity,shareType,linkUrl);
                    linkShareDialog.show();
                }
            }
        });
    }

    @Override
    public void showChatTip(final ChatMsgDM msg) {
        // No banner appears while the app is in the background.
        if (RuntimeData.getInstance().isBack()) {
            return;
        }
        // The message itself decides whether a banner may appear; a message not marked for prompts
        // is only logged. msg must not be null, because it is read here first.
        if (!msg.isPrompts()) {
            MLog.i("lorin", "showChatTip 顶部不显示(服务器控制)");
            return;
        }
        AppCompatActivity context = RuntimeData.getInstance().getCurrentActivity();
        // Banners appear only over MainActivity. Any other current activity, or none, skips them.
        if (!(context instanceof MainActivity)) {
            return;
        }
        if (MainActivity.shouldHideTopTip()) {
            return;
        }
        // One banner at a time: a new message is dropped while the previous banner is still
        // visible.
        if (topTipView != null && topTipView.isShowing()) {
            MLog.i("lorin", "showChatTip 正在显示中");
            return;
        }
        // A new banner object is made for each message and stored, so the next call checks this
        // one.
        topTipView = new TopTipView(context);
        topTipView.init(R.layout.layout_chat_top_tip, context);
        topTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismissal is posted to the view's queue, so it runs only after this click
                // handler returns.
                topTipView.post(new Runnable() {
                    @Override
                    public void run() {
                        topTipView.dismiss();
                    }
                });

                // Because the dismissal is still pending, isShowing is true here and the chat with
                // the message's sender opens.
                if (topTipView.isShowing()) {
                    openChatWithUserId(msg.getSender().getId());
                }

            }
        });
        // The message is set after the click listener is in place, and the listener keeps its own
        // reference to msg for the sender id.
        topTipView.setMessage(msg);

    }


    @Override
    public void onUserFormUpdated(UserForm userForm) {
    }

    @Override
    public boolean handleNavigation(String url, String action, ResultCallback dataCallback) {
        // Routes the base class cannot handle fall back to MainActivity, so every call reports the
        // navigation as handled.
        if (super.handleNavigation(url, action, dataCallback)) {
            return true;
        }
        startActivity(MainActivity.class);
        return true;
    }

    @Override
    public void showTipPopupDialog(TipPopup tipPopup) {
        // Uses the current core activity rather than the current activity. No usability check runs
        // before the popup window is shown.
        new TipPopupWindow(RuntimeData.getInstance().getCurrentCoreActivity(), tipPopup).show();
    }

    @Override
    public void openNotification(Notification notification) {
    }

    @Override
    public void showTipPopup(TipPopup tipPopup) {
        // Delegates, so showTipPopup and showTipDialog behave the same.
        showTipDialog(tipPopup);
    }

    @Override
    public void showTipDialog(TipPopup tipPopup) {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(activity)) {
            return;
        }
        // The activity check runs before the null check on tipPopup. Either failure returns
        // without a dialog.
        if (tipPopup == null) {
            return;
        }
        // A new dialog is built on every call and stored in tipDialog. It gets the inherited
        // listener, like the recharge dialogs.
        tipDialog = new TipPopupDialog(activity, tipPopup);
        tipDialog.setListener(listener);
        tipDialog.show();
    }
}
