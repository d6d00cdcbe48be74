/*
 * Declares the user-facing operations: accounts and login, profile and settings, social lists,
 * dynamics and comments, gifts, sign-in, tasks and verification codes. getCurrentUser and
 * isLoggedIn answer at once. Every other method returns void and hands its typed result to a
 * RequestDataCallback. Several list methods take the same protocol type they return, such as
 * UserListP, DynamicListP or CommondWordP. loadCometUrl is the one method whose callback is not
 * the last argument.
 */
package app;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AccosstingP;
import com.app.model.protocol.AlbumListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ChatSpeedP;
import com.app.model.protocol.CommondWordP;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.FastWordListP;
import com.app.model.protocol.FishesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.IntimacyP;
import com.app.model.protocol.Remark;
import com.app.model.protocol.RewardP;
import com.app.model.protocol.SignInListP;
import com.app.model.protocol.TaskListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.BatchRing;
import com.app.model.protocol.bean.CometUrl;
import com.app.model.protocol.bean.Consetall;
import com.app.model.protocol.bean.CoverVideo;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.DynamicConfiguration;
import com.app.model.protocol.bean.GiftChatup;
import com.app.model.protocol.bean.GiftWall;
import com.app.model.protocol.bean.GuardPopup;
import com.app.model.protocol.bean.LevelOptions;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.bean.LoversGift;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.ReplyImageListP;
import com.app.model.protocol.bean.SignIn;
import com.app.model.protocol.bean.SmsToken;
import com.app.model.protocol.bean.ThirdLogin;
import com.app.model.protocol.bean.UploadIdCard;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserAudios;
import com.app.model.protocol.bean.UsersSetting;

import java.util.Map;

public interface UserApi {
    /**
     * Fields travel as a String-to-String Map, as in submitReport and searchUser, so the signature
     * checks neither the keys nor the value formats. The callback receives a User.
     */
    void updateUserInfo(String type, Map<String, String> fields, RequestDataCallback<User> requestDataCallback);

    void submitFeedback(int i, String str, String batteryLevel, RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadAccostingList(RequestDataCallback<AccosstingP> requestDataCallback);

    void loadRealPersonAuth(String asJsonArray, RequestDataCallback<RealPersonAuth> requestDataCallback);

    /**
     * loadCurrentUser, loadSelfUser and refreshUser all take only a User callback. getCurrentUser,
     * by contrast, returns a User synchronously.
     */
    void loadCurrentUser(RequestDataCallback<User> requestDataCallback);


    /**
     * bindAccount, registerWithPhone and loginByCode pair a phone with a code String.
     * sendVerifyCode and sendSmsCode take a phone with no code.
     */
    void bindAccount(String phone, String code, RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadAccostingStatus(RequestDataCallback<AccosstingP> requestDataCallback);

    void loadLevelOptions(String batteryLevel, RequestDataCallback<LevelOptions> requestDataCallback);

    void changePassword(String b,String oldPassword, String newPassword, RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadSignInList(RequestDataCallback<SignInListP> requestDataCallback);

    void loadAccostingHistory(String asJsonArray,String page, String keyword, int type, RequestDataCallback<AccosstingP> requestDataCallback);

    void sendVerifyCode(String phone, RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadChatSpeed(RequestDataCallback<ChatSpeedP> requestDataCallback);

    void loadCoverVideo(String str,  String device, RequestDataCallback<CoverVideo> requestDataCallback);

    void sendGift(String isEffect, int serverSralNo, String str, RequestDataCallback<GiftChatup> requestDataCallback);

    /**
     * Answers with BaseProtocol, whereas registerWithPhone answers with a User. The six String
     * arguments before the callback are not told apart by type, so arguments must be passed in the
     * declared order.
     */
    void register(String account, String password, String rewardCount, String totalCount, String orderAmount, String currentModule, RequestDataCallback<BaseProtocol> requestDataCallback);

    /**
     * cancelAccount and deleteAccount have the same shape, one String and a BaseProtocol callback,
     * so the compiler will not flag calling one in place of the other.
     */
    void cancelAccount(String str, RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadFishes(int agreeUser, final String shareVisit, RequestDataCallback<FishesP> requestDataCallback);

    void loadDynamic(final String longitude, String sex, RequestDataCallback<Dynamic> requestDataCallback);

    void loadCommonWords(String type, RequestDataCallback<CommondWordP> requestDataCallback);

    void loadLoversGift(String userId, RequestDataCallback<LoversGift> requestDataCallback);

    /**
     * agreeUserSecr is an int among String arguments. A value of the wrong kind in that slot fails
     * to compile, but two swapped Strings do not.
     */
    void resetPassword(String userGuid, String phone, final String code, int agreeUserSecr, String serverSralNo, String password, RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadUserDetail(String userId, RequestDataCallback<User> requestDataCallback);

    void submitReport(Map<String, String> fields, RequestDataCallback<GeneralResultP> requestDataCallback);

    void publishDynamic(String content, String asJsonObject, String longitude, String location, String str, final int b, RequestDataCallback<Dynamic> requestDataCallback);

    void loadDynamicDetail(String shareCode, RequestDataCallback<Dynamic> requestDataCallback);

    void loadAlbumList(String userId, RequestDataCallback<AlbumListP> requestDataCallback);

    void loadUserList(String page, RequestDataCallback<UserListP> requestDataCallback);

    void loadIntimacy(String userId, RequestDataCallback<IntimacyP> requestDataCallback);

    void loadCommonWordsById(int amount, RequestDataCallback<CommondWordP> requestDataCallback);

    void loadReplyImages(final RequestDataCallback<ReplyImageListP> requestDataCallback);

    /**
     * Answers with a single SignIn, while loadSignInList answers with SignInListP.
     */
    void loadSignIn(final RequestDataCallback<SignIn> requestDataCallback);

    /**
     * refreshUserList, loadNearbyUsers, loadMoreUsers, loadRecommendUsers and loadFollowers all
     * take a UserListP and answer with a UserListP. At the signature level, only the method name
     * tells them apart.
     */
    void refreshUserList(UserListP userListP, final RequestDataCallback<UserListP> requestDataCallback);

    void updateProfile(String name, String value, String extra, RequestDataCallback<GeneralResultP> requestDataCallback);

    void loadBatchRing(String type, String key, String value, String extra, RequestDataCallback<BatchRing> requestDataCallback);

    void queryStatus(String userId, RequestDataCallback<GeneralResultP> requestDataCallback);

    void checkStatus(String str, final RequestDataCallback<BaseProtocol> requestDataCallback);

    void joinGroup( String groupId, String userId, String content, String type, String extra, RequestDataCallback<BaseProtocol> requestDataCallback);

    /**
     * userId is an int here, as in blockUser and reportAbuse, while most other methods take userId
     * as a String, so callers holding a String id must convert it first.
     */
    void loadGiftChatup(String from, int userId, RequestDataCallback<GiftChatup> requestDataCallback);

    void setOnlineStatus(int status, RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadDynamicConfig(final RequestDataCallback<DynamicConfiguration> requestDataCallback);

    void fetchUser(String key, String value, RequestDataCallback<User> requestDataCallback);

    void updateNotify(int order, String targetUser, RequestDataCallback<BaseProtocol> requestDataCallback);

    /**
     * fetchAccosting and loginByCode both take a smsToken String. loadSmsToken is the method here
     * that answers with a SmsToken.
     */
    void fetchAccosting(String phone, String smsToken, String code, RequestDataCallback<AccosstingP> requestDataCallback);

    /**
     * loginWithToken, loginByPassword, loginByCode and loginThirdParty all answer with a User, so
     * their results can be handled the same way.
     */
    void loginWithToken(String type, String sex, String token, RequestDataCallback<User> requestDataCallback);

    void loadAlbumByUser(String userId, final RequestDataCallback<AlbumListP> requestDataCallback);

    void loadNearbyUsers(UserListP userListP, final RequestDataCallback<UserListP> requestDataCallback);

    void fetchGeneralResult(RequestDataCallback<GeneralResultP> requestDataCallback);

    void sendSmsCode(String phone, String type, String region, String extra, RequestDataCallback<BaseProtocol> requestDataCallback);

    void deleteDynamic(String apiUrl, RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadUserAudios(int hidePayModule, String key,String value, String amount, int note, RequestDataCallback<UserAudios> requestDataCallback);

    /**
     * blockUser and reportAbuse have the same int-plus-BaseProtocol shape, so calling the wrong
     * one still compiles.
     */
    void blockUser(int userId, RequestDataCallback<BaseProtocol> requestDataCallback);

    void registerWithPhone(String phone, String code, String password, String nickname, String extra, RequestDataCallback<User> requestDataCallback);

    void loginByPassword(String phone, String password, String type, String extra, RequestDataCallback<User> requestDataCallback);

    void loginByCode(String phone, String sex, String code, String smsToken, String extra, RequestDataCallback<User> requestDataCallback);

    void loadRemark(String userId, String remark, RequestDataCallback<Remark> requestDataCallback);

    void loadGiftWall(String userId, RequestDataCallback<GiftWall> requestDataCallback);

    /**
     * One of the two synchronous members, along with isLoggedIn. It returns without a callback, so
     * the value is whatever the implementation holds at call time.
     */
    User getCurrentUser();

    void loadRealPersonStatus(RequestDataCallback<RealPersonAuth> requestDataCallback);

    void loadSmsToken(String type, String phone, String region, RequestDataCallback<SmsToken> requestDataCallback);

    void uploadIdCard(String holdPath, String idPhotoPath, String realName, String idNumber, RequestDataCallback<UploadIdCard> requestDataCallback);

    void loadMoreUsers(UserListP userListP, final RequestDataCallback<UserListP> requestDataCallback);

    boolean isLoggedIn();

    void loadAppConfig(final RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadDynamicComment(String shareType, String shareIndex, String serverSralNo, String shareCode, String str, RequestDataCallback<DynamicComment> requestDataCallback);

    void loadAccostingInfo(int isEffect, RequestDataCallback<AccosstingP> requestDataCallback);

    void loadNotices(final RequestDataCallback<GeneralResultP> requestDataCallback);

    /**
     * loadDynamicList, loadDynamicPage and searchDynamic take a DynamicListP and answer with one.
     * loadDynamicPage adds a userId, and searchDynamic adds a leading String.
     */
    void loadDynamicList(DynamicListP dynamicListP, RequestDataCallback<DynamicListP> requestDataCallback);

    void loadTaskList(RequestDataCallback<TaskListP> requestDataCallback);

    /**
     * Both this and loadUserAudios answer with UserAudios, but their arguments differ. This one
     * leads with a String and has an int just before the callback, while loadUserAudios leads with
     * an int.
     */
    void loadUserAudioList(String isFilterDisturb, String key, String value, int b, RequestDataCallback<UserAudios> requestDataCallback);

    void searchUser(Map<String, String> fields, RequestDataCallback<User> requestDataCallback);

    void deleteAccount(String korean, RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadFastWordList(final RequestDataCallback<FastWordListP> requestDataCallback);

    void loadThemeInfo(String str, RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadUserOption(String type, RequestDataCallback<UserOptionP> requestDataCallback);

    void loadSelfUser(RequestDataCallback<User> requestDataCallback);

    void loadRecommendUsers(UserListP userListP, RequestDataCallback<UserListP> requestDataCallback);

    void loadDynamicPage(DynamicListP dynamicListP,String userId, RequestDataCallback<DynamicListP> requestDataCallback);

    void loadAccostingFilter(int b, String keyword, String searchId,  String extra, int i, RequestDataCallback<AccosstingP> requestDataCallback);

    void clearCache(final RequestDataCallback<GeneralResultP> requestDataCallback);
    void searchDynamic(String str, DynamicListP dynamicListP, RequestDataCallback<DynamicListP> requestDataCallback);

    void checkAccount(String phone, RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadUserById(String userId,final RequestDataCallback<User> requestDataCallback);

    /**
     * loadUsersSetting and loadPrivacySetting both answer with UsersSetting. This one takes three
     * ints, the other takes one.
     */
    void loadUsersSetting(int batteryLevel, int type, int value, RequestDataCallback<UsersSetting> requestDataCallback);

    void loadUserByAccount(String account, final String key, final String value, RequestDataCallback<User> requestDataCallback);

    void loadComment(String memberId, RequestDataCallback<DynamicComment> requestDataCallback);

    void reportAbuse(int userId, RequestDataCallback<BaseProtocol> requestDataCallback);

    void refreshUser(RequestDataCallback<User> requestDataCallback);

    void loadReward(final RequestDataCallback<RewardP> requestDataCallback);

    void loadConsetall(int batteryLevel, RequestDataCallback<Consetall> requestDataCallback);

    void loadFollowers(UserListP userListP, RequestDataCallback<UserListP> requestDataCallback);

    void saveUserSetting(User user,String extra, RequestDataCallback<User> requestDataCallback);

    void loadLike(String userId, String action, RequestDataCallback<Like> requestDataCallback);

    void loginThirdParty(ThirdLogin thirdLogin, RequestDataCallback<User> requestDataCallback);

    void loadBanner(String type, RequestDataCallback<GeneralResultP> requestDataCallback);

    /**
     * Unlike loadCommonWords, which takes a type String, and loadCommonWordsById, which takes an
     * int, this method takes and returns a CommondWordP.
     */
    void loadCommonWordsPaged(CommondWordP commondWordP, RequestDataCallback<CommondWordP> requestDataCallback);

    void loadPrivacySetting(int batteryLevel, RequestDataCallback<UsersSetting> requestDataCallback);

    void loadGuardPopup(String str, RequestDataCallback<GuardPopup> requestDataCallback);

    void loadBaseByIndex(int position, final RequestDataCallback<BaseProtocol> requestDataCallback);

    /**
     * The callback comes first and type second, the reverse of every other method in this
     * interface, so a call copied from a neighbouring method must have its argument order swapped.
     */
    void loadCometUrl(final RequestDataCallback<CometUrl> requestDataCallback, int type);
}
