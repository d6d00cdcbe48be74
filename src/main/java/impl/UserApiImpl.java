/*
 * Turns each UserApi call into one HttpClient.post under "users/", sending the call's arguments as
 * name/value pairs and handing the answer, parsed as the given class, to the caller's
 * RequestDataCallback. Apart from getCurrentUser and isLoggedIn, which read the session user from
 * RuntimeData and send nothing, every method returns void and delivers its result only through the
 * callback. Paged calls take the list object the caller already holds and derive "page" from it
 * with HttpClient.nextPage, so a caller pages by passing back its last answer. The only shared
 * state is the lazily created singleton; no method keeps or writes anything between calls.
 */
package impl;

import com.app.model.RuntimeData;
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

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.UserApi;

/**
 * UserApi over HttpClient: each call POSTs to "users/<method name>" with the parameters named as
 * in the call below. The calls the sign-in and profile jobs use:
 * loadSmsToken(type, phone, region) / sendVerifyCode(phone) issue an SMS code;
 * loginByCode(phone, sex, code, smsToken, extra) answers the session user (redirect_url
 * "app://users/complete_profile" while the profile is incomplete);
 * loginWithToken(type, sex, token) signs in with a carrier/third-party token;
 * fetchAccosting(phone, smsToken, code) binds the phone to the session user;
 * updateUserInfo(type, fields) updates the session user (a field naming a local file is uploaded);
 * fetchUser("random_nickname", sex) answers a User carrying a fresh random nickname;
 * loadUserDetail/loadUserById(userId) answer a user (and count a visit);
 * loadLike(userId, "follow"|"unfollow") follows; loadUserOption(type) answers tag/option lists;
 * uploadIdCard(holdPath, idPhotoPath, realName, idNumber) uploads the two ID pictures.
 */
public class UserApiImpl implements UserApi {
    /**
     * The one shared instance; it stays null until the first getInstance call, and from then on
     * every getInstance caller gets this same object.
     */
    private static UserApiImpl instance;

    /**
     * Synchronized so that two threads making the first call cannot both see null and each build
     * their own instance; after that, calls only read the field.
     */
    public static synchronized UserApiImpl getInstance() {
        if (instance == null) {
            instance = new UserApiImpl();
        }
        return instance;
    }

    /**
     * The caller's map is copied into a new Map<String, Object> rather than edited in place,
     * because a converted value may no longer be a String. fields must be non-null, since
     * entrySet() on null throws NullPointerException; an empty map still posts, with an empty
     * "fields".
     */
    @Override
    public void updateUserInfo(String type, Map<String, String> fields, RequestDataCallback<User> callback) {
        // A value naming a local file (a picked avatar) is uploaded with the call.
        Map<String, Object> values = new HashMap<>();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            // Keys are kept unchanged, so the names the caller chose are the names the server
            // receives; only the values go through fileOrValue.
            values.put(entry.getKey(), HttpClient.fileOrValue(entry.getValue()));
        }
        // "type" and the whole converted map go out in a single request, so several changed fields
        // are sent together rather than in one call per field.
        HttpClient.post("users/updateUserInfo", User.class, callback, "type", type, "fields", values);
    }

    @Override
    public void submitFeedback(int i, String str, String batteryLevel, RequestDataCallback<BaseProtocol> callback) {
        // After the path, the response class and the callback, post takes alternating names and
        // values; adding a name without its value would pair every later name with the wrong
        // value.
        HttpClient.post("users/submitFeedback", BaseProtocol.class, callback, "i", i, "str", str,
                "batteryLevel", batteryLevel);
    }

    @Override
    public void loadAccostingList(RequestDataCallback<AccosstingP> callback) {
        // Sends no named parameters. The answer is parsed as AccosstingP, the same type that
        // loadAccostingStatus, loadAccostingHistory, fetchAccosting, loadAccostingInfo and
        // loadAccostingFilter answer with.
        HttpClient.post("users/loadAccostingList", AccosstingP.class, callback);
    }

    @Override
    public void loadRealPersonAuth(String asJsonArray, RequestDataCallback<RealPersonAuth> callback) {
        // asJsonArray goes out as the string it already is; nothing in this class builds or checks
        // JSON.
        HttpClient.post("users/loadRealPersonAuth", RealPersonAuth.class, callback,
                "asJsonArray", asJsonArray);
    }

    @Override
    public void loadCurrentUser(RequestDataCallback<User> callback) {
        // Asks the server for the user, unlike getCurrentUser, which only reads RuntimeData;
        // nothing in this class stores the answer back into RuntimeData.
        HttpClient.post("users/loadCurrentUser", User.class, callback);
    }

    @Override
    public void bindAccount(String phone, String code, RequestDataCallback<BaseProtocol> callback) {
        // Sends only "phone" and "code" with no "sms_token", whereas fetchAccosting, which also
        // binds a phone, sends the token as well.
        HttpClient.post("users/bindAccount", BaseProtocol.class, callback, "phone", phone, "code", code);
    }

    @Override
    public void loadAccostingStatus(RequestDataCallback<AccosstingP> callback) {
        HttpClient.post("users/loadAccostingStatus", AccosstingP.class, callback);
    }

    @Override
    public void loadLevelOptions(String batteryLevel, RequestDataCallback<LevelOptions> callback) {
        HttpClient.post("users/loadLevelOptions", LevelOptions.class, callback, "batteryLevel", batteryLevel);
    }

    @Override
    public void changePassword(String b, String oldPassword, String newPassword, RequestDataCallback<BaseProtocol> callback) {
        // Both passwords go out as plain parameters; this class neither compares nor transforms
        // them, so equal old and new values are still posted.
        HttpClient.post("users/changePassword", BaseProtocol.class, callback, "b", b,
                "oldPassword", oldPassword, "newPassword", newPassword);
    }

    @Override
    public void loadSignInList(RequestDataCallback<SignInListP> callback) {
        // Answers the whole list as SignInListP, while loadSignIn, on a separate path, answers a
        // single SignIn.
        HttpClient.post("users/loadSignInList", SignInListP.class, callback);
    }

    @Override
    public void loadAccostingHistory(String asJsonArray, String page, String keyword, int type, RequestDataCallback<AccosstingP> callback) {
        // Here page is a String the caller supplies, not one derived by nextPage, so the caller
        // has to track which page comes next; type is sent as an int.
        HttpClient.post("users/loadAccostingHistory", AccosstingP.class, callback,
                "asJsonArray", asJsonArray, "page", page, "keyword", keyword, "type", type);
    }

    @Override
    public void sendVerifyCode(String phone, RequestDataCallback<BaseProtocol> callback) {
        // Sends only the phone; sendSmsCode also sends type, region and extra, and loadSmsToken
        // answers an SmsToken rather than a plain BaseProtocol.
        HttpClient.post("users/sendVerifyCode", BaseProtocol.class, callback, "phone", phone);
    }

    @Override
    public void loadChatSpeed(RequestDataCallback<ChatSpeedP> callback) {
        HttpClient.post("users/loadChatSpeed", ChatSpeedP.class, callback);
    }

    @Override
    public void loadCoverVideo(String str, String device, RequestDataCallback<CoverVideo> callback) {
        // Both strings go out under their own names, "str" and "device", and nothing is checked
        // before posting.
        HttpClient.post("users/loadCoverVideo", CoverVideo.class, callback, "str", str, "device", device);
    }

    @Override
    public void sendGift(String isEffect, int serverSralNo, String str, RequestDataCallback<GiftChatup> callback) {
        // serverSralNo is an int here, while resetPassword and loadDynamicComment send a String
        // under the same key, so the value type differs between endpoints.
        HttpClient.post("users/sendGift", GiftChatup.class, callback, "isEffect", isEffect,
                "serverSralNo", serverSralNo, "str", str);
    }

    @Override
    public void register(String account, String password, String rewardCount, String totalCount, String orderAmount, String currentModule, RequestDataCallback<BaseProtocol> callback) {
        // All six strings go out as given under their own names; the answer is only a
        // BaseProtocol, whereas registerWithPhone answers a User.
        HttpClient.post("users/register", BaseProtocol.class, callback, "account", account,
                "password", password, "rewardCount", rewardCount, "totalCount", totalCount,
                "orderAmount", orderAmount, "currentModule", currentModule);
    }

    @Override
    public void cancelAccount(String str, RequestDataCallback<BaseProtocol> callback) {
        // Posts to "users/cancelAccount" with "str"; deleteAccount is a separate endpoint that
        // sends "korean" instead.
        HttpClient.post("users/cancelAccount", BaseProtocol.class, callback, "str", str);
    }

    @Override
    public void loadFishes(int agreeUser, String shareVisit, RequestDataCallback<FishesP> callback) {
        // agreeUser is sent as an int next to the string shareVisit.
        HttpClient.post("users/loadFishes", FishesP.class, callback, "agreeUser", agreeUser,
                "shareVisit", shareVisit);
    }

    @Override
    public void loadDynamic(String longitude, String sex, RequestDataCallback<Dynamic> callback) {
        // Answers a single Dynamic; the Dynamic list calls answer a DynamicListP instead.
        HttpClient.post("users/loadDynamic", Dynamic.class, callback, "longitude", longitude, "sex", sex);
    }

    @Override
    public void loadCommonWords(String type, RequestDataCallback<CommondWordP> callback) {
        // One of three common-word calls, all answering CommondWordP: this one is selected by a
        // string type, loadCommonWordsById by an int amount, and loadCommonWordsPaged by page.
        HttpClient.post("users/loadCommonWords", CommondWordP.class, callback, "type", type);
    }

    @Override
    public void loadLoversGift(String userId, RequestDataCallback<LoversGift> callback) {
        // Sends the id under the snake-case key "user_id", as most per-user calls in this class
        // do.
        HttpClient.post("users/loadLoversGift", LoversGift.class, callback, "user_id", userId);
    }

    @Override
    public void resetPassword(String userGuid, String phone, String code, int agreeUserSecr, String serverSralNo, String password, RequestDataCallback<BaseProtocol> callback) {
        // agreeUserSecr is the one int among six values; all six are posted without any check, and
        // an empty code is sent as it is.
        HttpClient.post("users/resetPassword", BaseProtocol.class, callback, "userGuid", userGuid,
                "phone", phone, "code", code, "agreeUserSecr", agreeUserSecr,
                "serverSralNo", serverSralNo, "password", password);
    }

    @Override
    public void loadUserDetail(String userId, RequestDataCallback<User> callback) {
        // Uses the same key, "user_id", as loadUserById, but on its own endpoint.
        HttpClient.post("users/loadUserDetail", User.class, callback, "user_id", userId);
    }

    @Override
    public void submitReport(Map<String, String> fields, RequestDataCallback<GeneralResultP> callback) {
        // The map goes out unchanged under "fields", without the fileOrValue pass that
        // updateUserInfo makes, so a value that is a local path is sent as plain text.
        HttpClient.post("users/submitReport", GeneralResultP.class, callback, "fields", fields);
    }

    @Override
    public void publishDynamic(String content, String asJsonObject, String longitude, String location, String str, int b, RequestDataCallback<Dynamic> callback) {
        // content, location and the other strings go out as given, with b as an int; the answer is
        // parsed as the single Dynamic that was created.
        HttpClient.post("users/publishDynamic", Dynamic.class, callback, "content", content,
                "asJsonObject", asJsonObject, "longitude", longitude, "location", location, "str", str,
                "b", b);
    }

    @Override
    public void loadDynamicDetail(String shareCode, RequestDataCallback<Dynamic> callback) {
        // shareCode is the only parameter sent; the answer is one Dynamic.
        HttpClient.post("users/loadDynamicDetail", Dynamic.class, callback, "shareCode", shareCode);
    }

    @Override
    public void loadAlbumList(String userId, RequestDataCallback<AlbumListP> callback) {
        // Same key and answer type as loadAlbumByUser, but posted to a different endpoint.
        HttpClient.post("users/loadAlbumList", AlbumListP.class, callback, "user_id", userId);
    }

    @Override
    public void loadUserList(String page, RequestDataCallback<UserListP> callback) {
        // page is a String supplied by the caller; refreshUserList, loadMoreUsers and the other
        // list calls derive it with nextPage instead.
        HttpClient.post("users/loadUserList", UserListP.class, callback, "page", page);
    }

    @Override
    public void loadIntimacy(String userId, RequestDataCallback<IntimacyP> callback) {
        HttpClient.post("users/loadIntimacy", IntimacyP.class, callback, "user_id", userId);
    }

    @Override
    public void loadCommonWordsById(int amount, RequestDataCallback<CommondWordP> callback) {
        HttpClient.post("users/loadCommonWordsById", CommondWordP.class, callback, "amount", amount);
    }

    @Override
    public void loadReplyImages(RequestDataCallback<ReplyImageListP> callback) {
        HttpClient.post("users/loadReplyImages", ReplyImageListP.class, callback);
    }

    @Override
    public void loadSignIn(RequestDataCallback<SignIn> callback) {
        HttpClient.post("users/loadSignIn", SignIn.class, callback);
    }

    @Override
    public void refreshUserList(UserListP userListP, RequestDataCallback<UserListP> callback) {
        // nextPage reads the list object the caller passes in. A UserListP that holds no list yet
        // asks for the first page, and the last answer, for example one with current_page 2, asks
        // for page 3.
        HttpClient.post("users/refreshUserList", UserListP.class, callback,
                "page", HttpClient.nextPage(userListP));
    }

    @Override
    public void updateProfile(String name, String value, String extra, RequestDataCallback<GeneralResultP> callback) {
        // Changes one value, named by name, per request; updateUserInfo sends many fields at once,
        // and with file handling.
        HttpClient.post("users/updateProfile", GeneralResultP.class, callback, "name", name,
                "value", value, "extra", extra);
    }

    @Override
    public void loadBatchRing(String type, String key, String value, String extra, RequestDataCallback<BatchRing> callback) {
        // key and value go out as two separate parameters beside type and extra, not as a single
        // pair or a map.
        HttpClient.post("users/loadBatchRing", BatchRing.class, callback, "type", type, "key", key,
                "value", value, "extra", extra);
    }

    @Override
    public void queryStatus(String userId, RequestDataCallback<GeneralResultP> callback) {
        // Spells the key "userId" in camel case, unlike the "user_id" most calls here send; the
        // exact spelling goes out on the wire.
        HttpClient.post("users/queryStatus", GeneralResultP.class, callback, "userId", userId);
    }

    @Override
    public void checkStatus(String str, RequestDataCallback<BaseProtocol> callback) {
        HttpClient.post("users/checkStatus", BaseProtocol.class, callback, "str", str);
    }

    @Override
    public void joinGroup(String groupId, String userId, String content, String type, String extra, RequestDataCallback<BaseProtocol> callback) {
        // Also uses camel-case keys ("groupId", "userId"); renaming any of them changes what the
        // server receives.
        HttpClient.post("users/joinGroup", BaseProtocol.class, callback, "groupId", groupId,
                "userId", userId, "content", content, "type", type, "extra", extra);
    }

    /**
     * userId is an int here, while most calls in this class take user ids as strings; it still
     * goes out under "user_id".
     */
    @Override
    public void loadGiftChatup(String from, int userId, RequestDataCallback<GiftChatup> callback) {
        // The place the chat-up is sent from ("recommend") and the user greeted (ChatListPresenter).
        HttpClient.post("users/loadGiftChatup", GiftChatup.class, callback, "user_id", userId, "from", from);
    }

    @Override
    public void setOnlineStatus(int status, RequestDataCallback<BaseProtocol> callback) {
        // status goes out as an int, with no range check in this class.
        HttpClient.post("users/setOnlineStatus", BaseProtocol.class, callback, "status", status);
    }

    @Override
    public void loadDynamicConfig(RequestDataCallback<DynamicConfiguration> callback) {
        HttpClient.post("users/loadDynamicConfig", DynamicConfiguration.class, callback);
    }

    @Override
    public void fetchUser(String key, String value, RequestDataCallback<User> callback) {
        // A generic lookup: whatever key and value the caller passes go out as the "key" and
        // "value" parameters.
        HttpClient.post("users/fetchUser", User.class, callback, "key", key, "value", value);
    }

    @Override
    public void updateNotify(int order, String targetUser, RequestDataCallback<BaseProtocol> callback) {
        // order is sent as an int next to the string targetUser.
        HttpClient.post("users/updateNotify", BaseProtocol.class, callback, "order", order,
                "targetUser", targetUser);
    }

    @Override
    public void fetchAccosting(String phone, String smsToken, String code, RequestDataCallback<AccosstingP> callback) {
        // smsToken goes under the snake-case key "sms_token", so it has to come from an earlier
        // loadSmsToken answer that has already arrived through its callback.
        HttpClient.post("users/fetchAccosting", AccosstingP.class, callback, "phone", phone,
                "sms_token", smsToken, "code", code);
    }

    @Override
    public void loginWithToken(String type, String sex, String token, RequestDataCallback<User> callback) {
        // The token goes out as given; type and sex travel with it in the same request.
        HttpClient.post("users/loginWithToken", User.class, callback, "type", type, "sex", sex,
                "token", token);
    }

    @Override
    public void loadAlbumByUser(String userId, RequestDataCallback<AlbumListP> callback) {
        HttpClient.post("users/loadAlbumByUser", AlbumListP.class, callback, "user_id", userId);
    }

    @Override
    public void loadNearbyUsers(UserListP userListP, RequestDataCallback<UserListP> callback) {
        // Paged like refreshUserList: pass the previous answer to get the next page, or an empty
        // UserListP to start again.
        HttpClient.post("users/loadNearbyUsers", UserListP.class, callback,
                "page", HttpClient.nextPage(userListP));
    }

    @Override
    public void fetchGeneralResult(RequestDataCallback<GeneralResultP> callback) {
        HttpClient.post("users/fetchGeneralResult", GeneralResultP.class, callback);
    }

    @Override
    public void sendSmsCode(String phone, String type, String region, String extra, RequestDataCallback<BaseProtocol> callback) {
        // The full SMS call: phone, type, region and extra all go out, and the answer is a bare
        // BaseProtocol with no token.
        HttpClient.post("users/sendSmsCode", BaseProtocol.class, callback, "phone", phone,
                "type", type, "region", region, "extra", extra);
    }

    @Override
    public void deleteDynamic(String apiUrl, RequestDataCallback<BaseProtocol> callback) {
        // Sends a single value under the key "apiUrl".
        HttpClient.post("users/deleteDynamic", BaseProtocol.class, callback, "apiUrl", apiUrl);
    }

    @Override
    public void loadUserAudios(int hidePayModule, String key, String value, String amount, int note, RequestDataCallback<UserAudios> callback) {
        // hidePayModule and note go out as ints, and key, value and amount as strings.
        HttpClient.post("users/loadUserAudios", UserAudios.class, callback,
                "hidePayModule", hidePayModule, "key", key, "value", value, "amount", amount, "note", note);
    }

    @Override
    public void blockUser(int userId, RequestDataCallback<BaseProtocol> callback) {
        // Same int id and "user_id" key as reportAbuse; only the path differs.
        HttpClient.post("users/blockUser", BaseProtocol.class, callback, "user_id", userId);
    }

    @Override
    public void registerWithPhone(String phone, String code, String password, String nickname, String extra, RequestDataCallback<User> callback) {
        // Answers a User, so a successful registration hands the caller the account at once,
        // unlike register, which answers only a BaseProtocol.
        HttpClient.post("users/registerWithPhone", User.class, callback, "phone", phone, "code", code,
                "password", password, "nickname", nickname, "extra", extra);
    }

    @Override
    public void loginByPassword(String phone, String password, String type, String extra, RequestDataCallback<User> callback) {
        // The password goes out as given; the answer is parsed as a User.
        HttpClient.post("users/loginByPassword", User.class, callback, "phone", phone,
                "password", password, "type", type, "extra", extra);
    }

    @Override
    public void loginByCode(String phone, String sex, String code, String smsToken, String extra, RequestDataCallback<User> callback) {
        // Sends "sms_token" like fetchAccosting, so it too needs the token from a finished
        // loadSmsToken call.
        HttpClient.post("users/loginByCode", User.class, callback, "phone", phone, "sex", sex,
                "code", code, "sms_token", smsToken, "extra", extra);
    }

    @Override
    public void loadRemark(String userId, String remark, RequestDataCallback<Remark> callback) {
        // The remark text goes out next to "user_id" and the answer is parsed as a Remark.
        HttpClient.post("users/loadRemark", Remark.class, callback, "user_id", userId, "remark", remark);
    }

    @Override
    public void loadGiftWall(String userId, RequestDataCallback<GiftWall> callback) {
        HttpClient.post("users/loadGiftWall", GiftWall.class, callback, "user_id", userId);
    }

    /** The session user. */
    @Override
    public User getCurrentUser() {
        // Reads the RuntimeData singleton on every call instead of caching it, so a user replaced
        // in RuntimeData shows up on the next call; no request is made.
        return RuntimeData.getInstance().getUser();
    }

    @Override
    public void loadRealPersonStatus(RequestDataCallback<RealPersonAuth> callback) {
        HttpClient.post("users/loadRealPersonStatus", RealPersonAuth.class, callback);
    }

    @Override
    public void loadSmsToken(String type, String phone, String region, RequestDataCallback<SmsToken> callback) {
        // Starts the SMS flow; its answer carries the token that loginByCode and fetchAccosting
        // later send as "sms_token".
        HttpClient.post("users/loadSmsToken", SmsToken.class, callback, "type", type, "phone", phone,
                "region", region);
    }

    @Override
    public void uploadIdCard(String holdPath, String idPhotoPath, String realName, String idNumber, RequestDataCallback<UploadIdCard> callback) {
        // Both paths are wrapped in File objects; the File constructor does not check that a file
        // exists, and a null path throws NullPointerException before anything is posted. Unlike
        // updateUserInfo, these two values are always sent as files.
        HttpClient.post("users/uploadIdCard", UploadIdCard.class, callback, "hold_image", new File(holdPath),
                "id_image", new File(idPhotoPath), "real_name", realName, "id_number", idNumber);
    }

    @Override
    public void loadMoreUsers(UserListP userListP, RequestDataCallback<UserListP> callback) {
        // Paged the same way as refreshUserList, but on its own endpoint.
        HttpClient.post("users/loadMoreUsers", UserListP.class, callback,
                "page", HttpClient.nextPage(userListP));
    }

    @Override
    public boolean isLoggedIn() {
        // Decided from the session user alone, without a request: true only when the id is above
        // zero, so id 0 gives false and id 37 gives true. getId() is called directly on the
        // result, so RuntimeData has to hold a User.
        return getCurrentUser().getId() > 0;
    }

    @Override
    public void loadAppConfig(RequestDataCallback<BaseProtocol> callback) {
        HttpClient.post("users/loadAppConfig", BaseProtocol.class, callback);
    }

    @Override
    public void loadDynamicComment(String shareType, String shareIndex, String serverSralNo, String shareCode, String str, RequestDataCallback<DynamicComment> callback) {
        // All five values are strings, including serverSralNo, which sendGift sends as an int.
        HttpClient.post("users/loadDynamicComment", DynamicComment.class, callback,
                "shareType", shareType, "shareIndex", shareIndex, "serverSralNo", serverSralNo,
                "shareCode", shareCode, "str", str);
    }

    @Override
    public void loadAccostingInfo(int isEffect, RequestDataCallback<AccosstingP> callback) {
        // isEffect is an int here, while sendGift sends the same key as a String.
        HttpClient.post("users/loadAccostingInfo", AccosstingP.class, callback, "isEffect", isEffect);
    }

    @Override
    public void loadNotices(RequestDataCallback<GeneralResultP> callback) {
        HttpClient.post("users/loadNotices", GeneralResultP.class, callback);
    }

    @Override
    public void loadDynamicList(DynamicListP dynamicListP, RequestDataCallback<DynamicListP> callback) {
        // page comes from nextPage on the DynamicListP the caller holds; pass the last answer to
        // move forward.
        HttpClient.post("users/loadDynamicList", DynamicListP.class, callback,
                "page", HttpClient.nextPage(dynamicListP));
    }

    @Override
    public void loadTaskList(RequestDataCallback<TaskListP> callback) {
        HttpClient.post("users/loadTaskList", TaskListP.class, callback);
    }

    @Override
    public void loadUserAudioList(String isFilterDisturb, String key, String value, int b, RequestDataCallback<UserAudios> callback) {
        // b is sent as an int and isFilterDisturb as a string; the answer is parsed as UserAudios,
        // as in loadUserAudios.
        HttpClient.post("users/loadUserAudioList", UserAudios.class, callback,
                "isFilterDisturb", isFilterDisturb, "key", key, "value", value, "b", b);
    }

    @Override
    public void searchUser(Map<String, String> fields, RequestDataCallback<User> callback) {
        // Like submitReport, the map goes out as it is under "fields", with no file conversion.
        HttpClient.post("users/searchUser", User.class, callback, "fields", fields);
    }

    @Override
    public void deleteAccount(String korean, RequestDataCallback<BaseProtocol> callback) {
        // Sends one value under the key "korean" to an endpoint separate from cancelAccount.
        HttpClient.post("users/deleteAccount", BaseProtocol.class, callback, "korean", korean);
    }

    @Override
    public void loadFastWordList(RequestDataCallback<FastWordListP> callback) {
        HttpClient.post("users/loadFastWordList", FastWordListP.class, callback);
    }

    @Override
    public void loadThemeInfo(String str, RequestDataCallback<BaseProtocol> callback) {
        HttpClient.post("users/loadThemeInfo", BaseProtocol.class, callback, "str", str);
    }

    @Override
    public void loadUserOption(String type, RequestDataCallback<UserOptionP> callback) {
        // type alone chooses which option list comes back as UserOptionP.
        HttpClient.post("users/loadUserOption", UserOptionP.class, callback, "type", type);
    }

    @Override
    public void loadSelfUser(RequestDataCallback<User> callback) {
        // Sends no parameters; like loadCurrentUser, the answer is not stored by this class.
        HttpClient.post("users/loadSelfUser", User.class, callback);
    }

    @Override
    public void loadRecommendUsers(UserListP userListP, RequestDataCallback<UserListP> callback) {
        HttpClient.post("users/loadRecommendUsers", UserListP.class, callback,
                "page", HttpClient.nextPage(userListP));
    }

    @Override
    public void loadDynamicPage(DynamicListP dynamicListP, String userId, RequestDataCallback<DynamicListP> callback) {
        // Sends the next page of the given DynamicListP along with "user_id", so paging one user's
        // list means passing back that user's last answer with the same id.
        HttpClient.post("users/loadDynamicPage", DynamicListP.class, callback,
                "page", HttpClient.nextPage(dynamicListP), "user_id", userId);
    }

    @Override
    public void loadAccostingFilter(int b, String keyword, String searchId, String extra, int i, RequestDataCallback<AccosstingP> callback) {
        HttpClient.post("users/loadAccostingFilter", AccosstingP.class, callback, "b", b,
                "keyword", keyword, "searchId", searchId, "extra", extra, "i", i);
    }

    @Override
    public void clearCache(RequestDataCallback<GeneralResultP> callback) {
        // Only posts to the server; nothing local is cleared by this method.
        HttpClient.post("users/clearCache", GeneralResultP.class, callback);
    }

    @Override
    public void searchDynamic(String str, DynamicListP dynamicListP, RequestDataCallback<DynamicListP> callback) {
        // str is sent with every page, so a caller paging through results has to pass the same str
        // together with the last answer.
        HttpClient.post("users/searchDynamic", DynamicListP.class, callback, "str", str,
                "page", HttpClient.nextPage(dynamicListP));
    }

    @Override
    public void checkAccount(String phone, RequestDataCallback<BaseProtocol> callback) {
        // Sends just the phone and answers a bare BaseProtocol.
        HttpClient.post("users/checkAccount", BaseProtocol.class, callback, "phone", phone);
    }

    @Override
    public void loadUserById(String userId, RequestDataCallback<User> callback) {
        HttpClient.post("users/loadUserById", User.class, callback, "user_id", userId);
    }

    @Override
    public void loadUsersSetting(int batteryLevel, int type, int value, RequestDataCallback<UsersSetting> callback) {
        // All three values go out as ints, with no range check in this class.
        HttpClient.post("users/loadUsersSetting", UsersSetting.class, callback,
                "batteryLevel", batteryLevel, "type", type, "value", value);
    }

    @Override
    public void loadUserByAccount(String account, String key, String value, RequestDataCallback<User> callback) {
        // account travels with a separate key/value pair in the same request.
        HttpClient.post("users/loadUserByAccount", User.class, callback, "account", account,
                "key", key, "value", value);
    }

    @Override
    public void loadComment(String memberId, RequestDataCallback<DynamicComment> callback) {
        // Sends "memberId" in camel case and answers a DynamicComment.
        HttpClient.post("users/loadComment", DynamicComment.class, callback, "memberId", memberId);
    }

    @Override
    public void reportAbuse(int userId, RequestDataCallback<BaseProtocol> callback) {
        HttpClient.post("users/reportAbuse", BaseProtocol.class, callback, "user_id", userId);
    }

    @Override
    public void refreshUser(RequestDataCallback<User> callback) {
        // Sends no parameters; the fresh User reaches only the callback.
        HttpClient.post("users/refreshUser", User.class, callback);
    }

    @Override
    public void loadReward(RequestDataCallback<RewardP> callback) {
        HttpClient.post("users/loadReward", RewardP.class, callback);
    }

    @Override
    public void loadConsetall(int batteryLevel, RequestDataCallback<Consetall> callback) {
        // batteryLevel is an int here, while loadLevelOptions and submitFeedback send the same key
        // as a String.
        HttpClient.post("users/loadConsetall", Consetall.class, callback, "batteryLevel", batteryLevel);
    }

    @Override
    public void loadFollowers(UserListP userListP, RequestDataCallback<UserListP> callback) {
        // Paged through nextPage like the other UserListP calls in this class.
        HttpClient.post("users/loadFollowers", UserListP.class, callback,
                "page", HttpClient.nextPage(userListP));
    }

    @Override
    public void saveUserSetting(User user, String extra, RequestDataCallback<User> callback) {
        // The whole User object is passed as one value under "user"; how it is encoded is left to
        // HttpClient.
        HttpClient.post("users/saveUserSetting", User.class, callback, "user", user, "extra", extra);
    }

    @Override
    public void loadLike(String userId, String action, RequestDataCallback<Like> callback) {
        // The action string goes out as given, so any value other than the ones the server accepts
        // is only rejected by the server.
        HttpClient.post("users/loadLike", Like.class, callback, "user_id", userId, "action", action);
    }

    @Override
    public void loginThirdParty(ThirdLogin thirdLogin, RequestDataCallback<User> callback) {
        // Sends the whole ThirdLogin object under "third_login" and answers a User, like the other
        // sign-in calls.
        HttpClient.post("users/loginThirdParty", User.class, callback, "third_login", thirdLogin);
    }

    @Override
    public void loadBanner(String type, RequestDataCallback<GeneralResultP> callback) {
        HttpClient.post("users/loadBanner", GeneralResultP.class, callback, "type", type);
    }

    @Override
    public void loadCommonWordsPaged(CommondWordP commondWordP, RequestDataCallback<CommondWordP> callback) {
        // Pages common words the same way the list calls page users, through nextPage on the
        // CommondWordP held by the caller.
        HttpClient.post("users/loadCommonWordsPaged", CommondWordP.class, callback,
                "page", HttpClient.nextPage(commondWordP));
    }

    @Override
    public void loadPrivacySetting(int batteryLevel, RequestDataCallback<UsersSetting> callback) {
        // Answers UsersSetting, as loadUsersSetting does, but sends only batteryLevel.
        HttpClient.post("users/loadPrivacySetting", UsersSetting.class, callback,
                "batteryLevel", batteryLevel);
    }

    @Override
    public void loadGuardPopup(String str, RequestDataCallback<GuardPopup> callback) {
        HttpClient.post("users/loadGuardPopup", GuardPopup.class, callback, "str", str);
    }

    @Override
    public void loadBaseByIndex(int position, RequestDataCallback<BaseProtocol> callback) {
        // position goes out as an int under "position".
        HttpClient.post("users/loadBaseByIndex", BaseProtocol.class, callback, "position", position);
    }

    /**
     * The callback comes before type here, unlike every other method in this class, so callers
     * have to pass the arguments in that order.
     */
    @Override
    public void loadCometUrl(RequestDataCallback<CometUrl> callback, int type) {
        HttpClient.post("users/loadCometUrl", CometUrl.class, callback, "type", type);
    }
}
