/*
 * Gives the chat screen its own method names over the inherited chat presenter, mostly one-line
 * calls to the parent's methods, and adds the features only this screen has. Loading the user also
 * starts two server requests: one callback fills gameMenus, the other hands the CP gift offer to
 * the view. Typed messages for WeChat, location and games all go through sendTyped, which builds a
 * message with the parent's newMessage and sends it. cpGiftId is kept between setCpGiftId and
 * selectCpGift, and SPManager keeps the closed state of the chat tip for each user.
 */
package chatp2p;

import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.MenuListP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.bean.GroupAbilitie;
import com.app.model.protocol.bean.LoversGift;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.YuanFenViewsBean;
import com.app.util.SPManager;
import com.bratetra.chat.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.Api;
import chat.ChatView;
import impl.HttpClient;

/**
 * The chat screen of ChatWidget: the chat of chat.ChatPresenter under the names that screen
 * calls, plus what only it has (follow, WeChat exchange, location, games, the chat tip, quick
 * replies, respond messages and the CP gift).
 */
public class ChatPresenter extends chat.ChatPresenter {
    /**
     * Always the same list object, which getGameMenus hands out. Each good menu answer clears and
     * refills it in place, so anyone holding the reference sees the new menus. It stays empty
     * until the first answer arrives.
     */
    protected final List<YuanFenViewsBean> gameMenus = new ArrayList<>();
    /**
     * The gift id selectCpGift falls back to when it is called with an empty id; null until
     * setCpGiftId is called.
     */
    protected String cpGiftId;

    public ChatPresenter(ChatView view) {
        super(view);
    }

    public void setUserId(int userId) {
        setOtherUserId(userId);
    }

    public int getUserId() {
        return getOtherUserId();
    }

    public User getUser() {
        return getOtherUser();
    }

    public User getSelfUser() {
        return getCurrentUser();
    }

    public boolean isVip() {
        return getCurrentUser() != null && getCurrentUser().isVip();
    }

    /** Loads the other user, the game menus and the CP gift offer. */
    public void loadUser() {
        refreshUser();
        Api.getChatApi().loadChatMenu(new RequestDataCallback<MenuListP>() {
            @Override
            public void dataCallback(MenuListP menus) {
                // A failed or empty answer leaves the menus of the last good load in place.
                if (menus != null && menus.isErrorNone() && menus.getMenus() != null) {
                    gameMenus.clear();
                    gameMenus.addAll(menus.getMenus());
                }
            }
        });
        Api.getUserApi().loadLoversGift(String.valueOf(otherUserId), new RequestDataCallback<LoversGift>() {
            @Override
            public void dataCallback(LoversGift gift) {
                // The view hears of the offer only when it has recommended gifts; on any failure
                // nothing is shown.
                if (gift != null && gift.isErrorNone() && gift.getRecommend_gifts() != null) {
                    view.onCpGift(gift);
                }
            }
        });
    }

    public void refresh() {
        refreshUser();
    }

    public void loadMessages() {
        loadMessages(true);
    }

    /**
     * first is passed straight to loadMessages, so loadMessages() is the same as resume(true).
     */
    public void resume(boolean first) {
        loadMessages(first);
    }

    public void loadMoreMessages() {
        loadMore();
    }

    public List<YuanFenViewsBean> getGameMenus() {
        return gameMenus;
    }

    public List<String> getQuickReplies() {
        // Read from resources on each call; Arrays.asList gives a fixed-size list, so callers
        // can't add to it or remove from it.
        return Arrays.asList(RuntimeData.getInstance().getContext().getResources().getStringArray(R.array.chat_quick_replies));
    }

    public void sendMessage(String text) {
        sendText(text);
    }

    public void sendPicture(String path, String size) {
        sendMedia(path, size);
    }

    public void sendTextMessage(String text, boolean respond) {
        sendText(text);
    }

    public void sendAudioMessage(String url, int duration, boolean respond) {
        sendAudio(url, duration);
    }

    public void sendImageMessage(String url, String size, int index) {
        sendMedia(url, size);
    }

    /** The respond drafts were sent: the other user is loaded again. */
    public void onRespondSent() {
        refreshUser();
    }

    /** A message of its own type ("wechat", "location", "game") whose content is the value. */
    protected void sendTyped(String type, String content) {
        // Callers pass the types wechat, wechat_request, location and game; the content is stored
        // as given.
        ChatMsgDM msg = newMessage(type);
        msg.setContent(content);
        send(msg);
    }

    public void sendWechat(String wechat) {
        // A null or empty id sends nothing.
        if (!TextUtils.isEmpty(wechat)) {
            sendTyped("wechat", wechat);
        }
    }

    /** Asks the other user for their WeChat. */
    public void requestWechat() {
        sendTyped("wechat_request", "我想和你交换微信");
    }

    /** Answers the WeChat exchange request chatId with this WeChat. */
    public void replyWechatExchange(String chatId, String wechat) {
        // The WeChat message is sent after this post whatever its answer, which this method
        // doesn't read. With an empty wechat the post still goes out, but no message follows.
        HttpClient.post("chats/wechat_reply", BaseProtocol.class, null, "chat_id", chatId, "wechat", wechat);
        sendWechat(wechat);
    }

    public void sendLocation(String address) {
        if (!TextUtils.isEmpty(address)) {
            sendTyped("location", address);
        }
    }

    /** 15 guessing game, 16 dice. */
    public void sendGameMessage(int type) {
        // The content is the number as text, so the dice game (16) goes out as "16".
        sendTyped("game", String.valueOf(type));
    }

    public void notifyTyping(String type) {
        sendInputStatus(type);
    }

    public void cancelTyping(String type) {
        stopInputStatus(type);
    }

    public void requestCall(String type, String confirm) {
        startCall(type, confirm);
    }

    public GroupAbilitie getCallTipAbility() {
        return getTipAbility();
    }

    public GroupAbilitie getAbility(String type) {
        return findAbility(type);
    }

    public Recharge getPendingAbility() {
        return pendingRecharge;
    }

    /** The chat notice of the other user. */
    public String getChatTip() {
        // Null until the other user is loaded.
        return otherUser == null ? null : otherUser.getChat_notice();
    }

    public boolean isChatTipClosed() {
        // The key carries the user id, so other user 42 reads chat_tip_closed_42; a tip that was
        // never closed reads false.
        return SPManager.getInstance().getBoolean("chat_tip_closed_" + otherUserId, false);
    }

    public void closeChatTip(int userId) {
        // Uses the id passed in, not otherUserId, so it hides the tip on this screen only when
        // that id is the current other user.
        SPManager.getInstance().putBoolean("chat_tip_closed_" + userId, true);
    }

    public void setCpGiftId(String cpGiftId) {
        this.cpGiftId = cpGiftId;
    }

    /** Sends the offered CP gift (or the gift of this id) to the other user. */
    public void selectCpGift(String giftId) {
        // An empty giftId falls back to the offered one: giftId "" with cpGiftId "7" sends gift 7.
        // When both are empty no request is made.
        String id = TextUtils.isEmpty(giftId) ? cpGiftId : giftId;
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // One gift goes to the other user, with the other request fields empty.
        Api.getGiftApi().sendGiftToUser(id, String.valueOf(otherUserId), "", 1, "", new RequestDataCallback<Gift>() {
            @Override
            public void dataCallback(Gift gift) {
                // When the parent's checkCallbackData rejects the answer, the callback stops here.
                if (!checkCallbackData(gift, true)) {
                    return;
                }
                // An error shows its reason in a toast. On success the view gets the new diamond
                // count and then the sent gift, but only when the answer has recommended gifts.
                if (!gift.isErrorNone()) {
                    view.showToast(gift.getError_reason());
                } else if (gift.getRecommend_gifts() != null) {
                    view.onDiamondChanged(gift.getDiamond_info().getAmount());
                    view.onGiftSent(gift);
                }
            }
        });
    }

    public void blockUser() {
        toggleBlacklist();
    }

    /** Follows the other user, or stops following one followed. */
    public void toggleFollow() {
        // If the other user is not loaded yet this reads as not following, so the request asks to
        // follow.
        boolean following = otherUser != null && otherUser.isFollowing();
        Api.getUserApi().loadLike(String.valueOf(otherUserId), following ? "unfollow" : "follow", new RequestDataCallback<Like>() {
            @Override
            public void dataCallback(Like like) {
                if (!checkCallbackData(like, true)) {
                    return;
                }
                if (!like.isErrorNone()) {
                    view.showToast(like.getError_reason());
                    return;
                }
                // The follow state is taken from the server's answer rather than flipped locally,
                // so the local user matches what the server reports.
                if (otherUser != null) {
                    otherUser.setFollowing(like.isFollowing());
                }
                view.onFollowStateChanged();
                // The follow prompt is hidden only when the answer says the user is now followed.
                if (like.isFollowing()) {
                    view.onHideFollow();
                }
            }
        });
    }

    public void setTopChat(ChatListDM chatListDM) {
        toggleTop(chatListDM);
    }

    public void changeRemark(String remark) {
        updateRemark(remark);
    }
}
