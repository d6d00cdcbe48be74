/*
 * Supplies the shared launch plumbing behind a long list of abstract destinations that a concrete
 * navigator fills in. Every start helper builds its Intent with intent, which uses the front
 * Activity when there is one and otherwise the application context with FLAG_ACTIVITY_NEW_TASK,
 * and attaches the parameter through BaseActivity.putParam. start then chooses
 * startActivityForResult, startActivity, or the context's startActivity. URL routing, the ring
 * overlay and toasts read the current Activity and context from RuntimeData, and each navigator
 * owns one DataCache for objects passed between screens.
 */
package base;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.app.activity.BaseActivity;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.form.VideoForm;
import com.app.model.protocol.ReplyMessage;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.Ring;
import com.app.svga.SVGAImageView;
import com.bravatro.assemble.activity.UserPolicyActivity;
import com.opensource.svgaplayer.SVGACallback;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserForm;
import com.app.model.protocol.bean.UserTa;

import java.util.HashMap;
import java.util.Map;

import app.ServiceLocator;
import callback.ResultCallback;
import picture.PictureInfo;
import ui.ConfirmListener;

/**
 * The app's one navigator: the screens it opens, and the helpers that start them. A parameter
 * goes on as the extra "param" (see BaseActivity); a request code starts the screen for a result
 * from the Activity in front.
 */
public abstract class BaseNavigator {
    /** Hands data between screens that do not fit an extra ("groupChat", ...). */
    public static class DataCache {
        /**
         * Entries stay until the same key is put again: nothing removes them, so a value read once
         * is still there for the next reader.
         */
        private final Map<String, Object> data = new HashMap<>();

        public void putData(String key, Object value) {
            data.put(key, value);
        }

        public Object getData(String key) {
            // Gives null both for a missing key and for a stored null; the caller casts the Object
            // back to the type it stored.
            return data.get(key);
        }
    }

    private final DataCache dataCache = new DataCache();
    public ConfirmListener listener;

    public DataCache getDataCache() {
        return dataCache;
    }

    public void onAppReady() {
    }

    /**
     * True when the url is one this navigator opens itself: a page ("url://<path>" is the server's
     * page <server_url><path>; http(s) as it is) shows on UserPolicyActivity, and
     * "app://users/complete_profile" opens the profile completion.
     */
    public boolean handleNavigation(String url, String action, ResultCallback callback) {
        // A null url returns false before any prefix check.
        if (url == null) {
            return false;
        }
        if (url.startsWith("url://")) {
            url = ServiceLocator.getAppContext().buildUrl(url.substring("url://".length()));
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            startActivityWithString(UserPolicyActivity.class, url);
            return true;
        }
        if (url.equals("app://users/complete_profile")) {
            openPerfect();
            return true;
        }
        return false;
    }

    public void openUrl(String url) {
        // The boolean result is dropped, so an unhandled url opens nothing and reports nothing.
        handleNavigation(url, "", null);
    }

    /** The app has no gender editor (the gender is fixed at sign-up): the gender row opens nothing. */
    public void openGender() {
    }

    /** True when the session user is a review-mode account. */
    public boolean isAuthAccount() {
        User user = RuntimeData.getInstance().getUser();
        // With no session user this counts as not a review account.
        return user != null && user.isAuthAccount();
    }

    /**
     * Plays a ring (the svga of a chat-up gift) over the current screen; once played (looped: until
     * the screen goes) the view is taken away.
     */
    public void showRing(Ring ring, boolean loop) {
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        // Drawing needs a front Activity; with none, or with no ring, nothing plays.
        if (ring == null || activity == null) {
            return;
        }
        // The ring view goes into the window's content frame, above the screen's own layout and
        // sized to fill it.
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final SVGAImageView ringView = new SVGAImageView(activity);
        ringView.setLoops(loop ? 0 : 1);
        ringView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                // The captured content and ringView let the callback remove exactly the view this
                // call added. Each call adds a fresh view, so two calls in a row stack two
                // overlays.
                content.removeView(ringView);
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        content.addView(ringView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Playback starts only after the view is attached.
        ringView.play(ring.getSvga_url());
    }

    public void showToast(String message) {
        Context context = RuntimeData.getInstance().getContext();
        // A missing context and a null or empty message are skipped, so no empty toast appears.
        if (context != null && message != null && message.length() > 0) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    protected Intent intent(Class<? extends Activity> clz, Object param) {
        Activity current = RuntimeData.getInstance().getCurrentActivity();
        // Prefers the front Activity so the new screen joins its task.
        Context context = current != null ? current : RuntimeData.getInstance().getContext();
        Intent intent = new Intent(context, clz);
        if (current == null) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a
            // non-Activity context such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        BaseActivity.putParam(intent, param);
        return intent;
    }

    protected void start(Intent intent, int requestCode) {
        Activity current = RuntimeData.getInstance().getCurrentActivity();
        // The plain helpers pass -1, meaning no result. Any code of 0 or more asks the front
        // Activity for a result; without a front Activity the screen still opens through the
        // context, but no result comes back.
        if (current != null && requestCode >= 0) {
            current.startActivityForResult(intent, requestCode);
        } else if (current != null) {
            current.startActivity(intent);
        } else {
            // When intent saw the same missing front Activity, the intent already carries
            // FLAG_ACTIVITY_NEW_TASK here.
            RuntimeData.getInstance().getContext().startActivity(intent);
        }
    }

    public void startActivity(Class<? extends Activity> clz) {
        start(intent(clz, null), -1);
    }

    /**
     * Takes the same path as startActivityWithData; only the declared param type differs.
     */
    public void startActivityWithString(Class<? extends Activity> clz, String param) {
        start(intent(clz, param), -1);
    }

    public void startActivityWithData(Class<? extends Activity> clz, Object param) {
        start(intent(clz, param), -1);
    }

    /** Starts the screen with these Intent flags. */
    public void startActivityWithCode(Class<? extends Activity> clz, int flags) {
        Intent intent = intent(clz, null);
        // The flags are added on top of any NEW_TASK flag that intent set, for example
        // FLAG_ACTIVITY_CLEAR_TOP to return to an open instance of the screen.
        intent.addFlags(flags);
        start(intent, -1);
    }

    /**
     * A negative requestCode here behaves like startActivity, since start treats only codes of 0
     * or more as result requests.
     */
    public void startActivityForResult(Class<? extends Activity> clz, int requestCode) {
        start(intent(clz, null), requestCode);
    }

    public void startActivityForResultWithString(Class<? extends Activity> clz, String param, int requestCode) {
        start(intent(clz, param), requestCode);
    }

    public void startActivityWithDataForResult(Class<? extends Activity> clz, Object param, int requestCode) {
        start(intent(clz, param), requestCode);
    }

    /**
     * The abstract destinations below are left to the concrete navigator; of these, this class
     * itself calls only openPerfect, from handleNavigation.
     */
    public abstract void logoutToLogin();
    public abstract void openEditInfo(String from);
    public abstract void openDynamicDetailByKey(String key);
    public abstract void openUserDetailById(int userId);
    public abstract void openAuthUserDetailById(int userId);
    public abstract void openPhoneLogin(String from);
    public abstract void openMonologue(String from);
    public abstract void openAuthInfo();
    public abstract void openAuthSetting();
    public abstract void openUserPolicy(int item);
    public abstract void openAlbum();
    public abstract void openPicturePreview(PictureInfo pictureInfo);
    public abstract void openChatSetting(User chatInfo);
    public abstract void openSystemChat(int accountId);
    public abstract void startChatWithPermission(String accountId, final String chatType);
    public abstract void openGeneralSpeed(String entry, String type);
    public abstract void openVideoHomePlay(int pos);
    public abstract void openMySetting();
    public abstract void openNotificationSetting();
    public abstract void openPrivacySettings();
    public abstract void openFeedBack();
    public abstract void openNewsSteward();
    public abstract void openMain(String action);
    public abstract void openBindingPhone();
    public abstract void openRealPeopleAuth();
    public abstract void openRealResult(RealPersonAuth data);
    public abstract void openAliRealNameAuth();
    public abstract void openCardIdAuth();
    public abstract void openCardIdNum(String from);
    public abstract void openBlackList();
    public abstract void openAlibc();
    public abstract void openCharmLevel();
    public abstract void openUpLoadText();
    public abstract void openUpLoad();
    public abstract void openUpLoadTextWithMessage(ReplyMessage replyMessage);
    public abstract void openGuardian();
    public abstract void openFriends();
    public abstract void openRespondChat();
    public abstract void reportUser(int userId);
    public abstract void openCommonWords();
    public abstract void openEditAccosting();
    public abstract void openPerfectInformation();
    public abstract void openWantChatAccost(String chatType);
    public abstract void openVideoHome();
    public abstract void openAudioChat(String accountId);
    public abstract void openImageChat(String accountId);
    public abstract void openTextChat(String accountId);
    public abstract void openAddCommonWord();
    public abstract void openAuthUploadPhoto();
    public abstract void openAuthFollow();
    public abstract void openAuthMeFollow();
    public abstract void openUploadPhoto();
    public abstract void openChatWithUserId(int userId);
    public abstract void openUploadWithText(String text);
    public abstract void openTransferChat(String from);
    public abstract void openEditAccostingReply();
    public abstract void openNobleSetting();
    public abstract void openFeeSetting();
    public abstract void openAuthEditInfo(String userType);
    public abstract void openWantChat();
    public abstract void openFollowMe();
    public abstract void openTaUserDynamic(UserTa userTa);
    public abstract void openCreateDynamic();
    public abstract void openOccupation();
    public abstract void openTag();
    public abstract void openAudioTag();
    public abstract void openCoverVideo();
    public abstract void openLivingCamera();
    public abstract void openMineDynamic();
    public abstract void openDynamicNotify();
    public abstract void openSeen();
    public abstract void openGiftWall(User userinfo);
    public abstract void openGroupChatList();
    public abstract void openGroupChat(GroupChat groupInfo);
    public abstract void openFortuneLevel();
    public abstract void openGroupMembers(int groupChatId, String from);
    public abstract void openAuthFriend();
    public abstract void openAuthUpAvatar(User user);
    public abstract void openSpeedDatingHistory(String accountId);
    public abstract void openAuthTag();
    public abstract void openAuthAuthentication();
    public abstract void openAuthCreateDynamic();
    public abstract void openSettingFollow(String from);
    public abstract void openEditInfoPage();
    public abstract void openNickNameEdit(String nickName);
    public abstract void openAboutMe();
    public abstract void fetchGroupChat(String groupId, final String groupName);
    public abstract void openChat(UserForm user);
    public abstract void syncRechargeState();
    public abstract void checkAgoraDialog();
    public abstract boolean isMainActivityShowing();
    public abstract void openFullScreenPlay(VideoForm videoForm);
    public abstract void showChatSpeedDating();
    public abstract void handleRecharge(Recharge recharge);
    public abstract void openPerfect();
    public abstract void sendGiftChat(String giftId, String giftType, int userId);
    public abstract void showShareDialog(final String shareType, final String linkUrl);
    public abstract void showChatTip(final ChatMsgDM msg);
    public abstract void onUserFormUpdated(UserForm userForm);
    public abstract void showTipPopupDialog(TipPopup tipPopup);
    public abstract void openNotification(Notification notification);
    public abstract void showTipPopup(TipPopup tipPopup);
    public abstract void showTipDialog(TipPopup tipPopup);}
