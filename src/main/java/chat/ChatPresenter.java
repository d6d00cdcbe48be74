/*
 * Drives one chat screen. It fetches the other user, reads that user's stored messages into an
 * in-memory window, stores and posts outgoing messages, and asks the server for call abilities and
 * calls. Answers arrive through RequestDataCallback and are pushed to the ChatView. The window
 * holds the last shownCount stored messages and grows by PAGE_SIZE per pull. setOtherUserId must
 * run before loadChat, and switching users resets both the window and the cached user.
 */
package chat;

import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.Remark;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.GroupAbilitie;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserDynamic;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import app.Api;
import call.CallManager;
import impl.HttpClient;
import mvp.IView;
import presenter.BasePresenter;

/**
 * The chat with one other user: that user (from the server), the messages (kept in the local
 * store, ChatMsgDM, and sent to the server), typing notices, call abilities and calls.
 */
public class ChatPresenter extends BasePresenter {
    /** Messages shown at first; each pull for older messages shows this many more. */
    public static final int PAGE_SIZE = 20;

    protected ChatView view;
    protected int otherUserId;
    protected User otherUser;
    protected UserDynamic newestFeed;
    protected final List<ChatMsgDM> messages = new ArrayList<>();
    protected final List<GroupAbilitie> callAbilities = new ArrayList<>();
    protected GroupAbilitie tipAbility;
    /**
     * Size of the message window; loadMore adds PAGE_SIZE, and setOtherUserId resets it when the
     * user changes.
     */
    protected int shownCount = PAGE_SIZE;
    /** The recharge the server asked for on the last refused call, or null. */
    protected Recharge pendingRecharge;

    public ChatPresenter(ChatView view) {
        this.view = view;
    }

    @Override
    public IView getIView() {
        return view;
    }

    public void setOtherUserId(int userId) {
        // The same id keeps the loaded user and the window, so re-entering one chat doesn't shrink
        // history already pulled.
        if (userId != otherUserId) {
            otherUser = null;
            shownCount = PAGE_SIZE;
        }
        otherUserId = userId;
    }

    public int getOtherUserId() {
        return otherUserId;
    }

    public User getOtherUser() {
        return otherUser;
    }

    /** The session user. */
    public User getCurrentUser() {
        return RuntimeData.getInstance().getUser();
    }

    public void setNewestFeed(UserDynamic newestFeed) {
        this.newestFeed = newestFeed;
    }

    /** Loads the other user from the server and shows the stored messages. */
    public void loadChat() {
        refreshUser();
        loadMessages(true);
    }

    public void refreshUser() {
        // The id is captured so that an answer arriving after a switch to another user is dropped
        // instead of overwriting the new chat.
        final int userId = otherUserId;
        Api.getUserApi().loadUserDetail(String.valueOf(userId), new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (!checkCallbackData(user, true) || userId != otherUserId) {
                    return;
                }
                // A server error keeps the earlier otherUser and only shows the reason.
                if (!user.isErrorNone()) {
                    view.showToast(user.getError_reason());
                    return;
                }
                otherUser = user;
                view.onUserLoaded(user);
            }
        });
    }

    /**
     * Reads the newest stored messages of this chat, which are then read (the chat's unread count
     * is 0); scrollBottom moves the list to the newest. The view then looks at the newest gift.
     */
    public void loadMessages(boolean scrollBottom) {
        List<ChatMsgDM> all = ChatMsgDM.findByUserId(otherUserId);
        messages.clear();
        // Takes the last shownCount stored entries: with 45 stored and shownCount 20 it copies
        // indexes 25 to 44; with 12 stored, max clamps the start to 0 and all 12 show.
        messages.addAll(all.subList(Math.max(0, all.size() - shownCount), all.size()));
        ChatListDM row = ChatListDM.findByUserId(otherUserId);
        // The unread reset is written only when needed, so opening an already read chat does no
        // store write.
        if (row != null && row.getUnread_count() > 0) {
            row.setUnread_count(0);
            row.update();
        }
        view.onRefreshState(false, scrollBottom);
        view.onNewestGift();
    }

    /** Shows one page of older messages. */
    public void loadMore() {
        // The window grows without an upper bound; once it exceeds the stored count, the subList
        // simply starts at 0.
        shownCount += PAGE_SIZE;
        loadMessages(false);
        view.requestDataFinish();
    }

    public List<ChatMsgDM> getMessages() {
        return messages;
    }

    public ChatMsgDM getMessage(int position) {
        return messages.get(position);
    }

    /**
     * Filters the current window only, so images older than the loaded page are left out.
     */
    public List<ChatMsgDM> getImageMessages() {
        List<ChatMsgDM> list = new ArrayList<>();
        for (ChatMsgDM msg : messages) {
            if (msg.isImage()) {
                list.add(msg);
            }
        }
        return list;
    }

    public void sendText(String text) {
        // Empty or null text sends nothing and leaves the input as it is.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ChatMsgDM msg = newMessage("text");
        msg.setContent(text);
        send(msg);
        view.clearInput();
    }

    public void sendImages(List<LocalMedia> list) {
        for (LocalMedia media : list) {
            // Prefers the compressed copy when the picker produced one; the size string is width X
            // height, for example 720X1280.
            sendMedia(TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath(),
                    media.getWidth() + "X" + media.getHeight());
        }
    }

    /** An image (path or url) of the given size ("WxH"). */
    public void sendMedia(String path, String size) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ChatMsgDM msg = newMessage("image");
        msg.setImage(path, size);
        send(msg);
    }

    /** A recorded voice message; duration in ms. */
    public void sendAudio(String path, long duration) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ChatMsgDM msg = newMessage("audio");
        msg.setAudio(path, (int) duration);
        send(msg);
    }

    protected ChatMsgDM newMessage(String type) {
        // Before the user has loaded, a bare User carrying only the id serves as receiver, so a
        // message can still be built.
        User receiver = otherUser;
        if (receiver == null) {
            receiver = new User();
            receiver.setId(otherUserId);
        }
        return new ChatMsgDM(type, getCurrentUser(), receiver);
    }

    /**
     * Stores the message, shows it at once, then sends it; the answer marks it sent (status 1) or
     * failed (status -1), and the chat list row of this user is brought up to date.
     */
    protected void send(final ChatMsgDM msg) {
        // Saved first so the message exists locally before the network call; the callback saves
        // the same object again with its final status.
        msg.save();
        // Added to the window directly, so the message shows without a reload from the store.
        messages.add(msg);
        updateChatList();
        view.onRefreshState(false, true);
        Api.getChatApi().sendChatMessage(msg, new RequestDataCallback<Chat>() {
            @Override
            public void dataCallback(Chat chat) {
                // A null answer counts as failure and is passed to checkCallbackData, while a
                // server error shows its reason.
                boolean sent = chat != null && chat.isErrorNone();
                msg.setStatus(sent ? 1 : -1);
                msg.save();
                view.onRefreshState(false, false);
                if (chat == null) {
                    checkCallbackData(null, true);
                } else if (!sent) {
                    view.showToast(chat.getError_reason());
                } else {
                    view.onChatSent(chat);
                }
            }
        });
    }

    protected void updateChatList() {
        ChatListDM row = ChatListDM.findByUserId(otherUserId);
        if (row == null) {
            // A new row gets an empty name and avatar while the user hasn't loaded; update() runs
            // for new and existing rows alike.
            row = otherUser == null ? new ChatListDM(otherUserId, "", "")
                    : new ChatListDM(otherUserId, otherUser.getNickname(), otherUser.getAvatar_url());
        }
        row.update();
    }

    /** Tells the other side that the session user is typing ("text") or recording ("audio"). */
    public void sendInputStatus(String type) {
        // Start and stop use the same endpoint: status 1 here, and stopInputStatus sends 0, so
        // callers pair the two per type.
        HttpClient.post("chats/typing", BaseProtocol.class, null, "user_id", otherUserId, "type", type, "status", 1);
    }

    public void stopInputStatus(String type) {
        HttpClient.post("chats/typing", BaseProtocol.class, null, "user_id", otherUserId, "type", type, "status", 0);
    }

    /** Loads the call abilities for this user; the screen then offers the call dialog. */
    public void callUser(int userId) {
        Api.getChatApi().loadAbilities("chat", userId, new RequestDataCallback<AbilitiesP>() {
            @Override
            public void dataCallback(AbilitiesP abilities) {
                if (!checkCallbackData(abilities, true)) {
                    return;
                }
                // The previous tip is dropped first, then the first ability in the answer that
                // carries a tip popup is kept.
                callAbilities.clear();
                tipAbility = null;
                if (abilities.getAbilities() != null) {
                    for (GroupAbilitie ability : abilities.getAbilities()) {
                        if (ability.getTip_popup() != null && tipAbility == null) {
                            tipAbility = ability;
                        }
                    }
                }
                view.onAbilities(abilities);
            }
        });
    }

    /**
     * Asks the server for a call of this type ("audio"/"video") with the other user (confirm "1":
     * the price prompt was accepted). A granted call goes to the CallManager; one that needs
     * recharging opens the recharge.
     */
    public void startCall(String type, String confirm) {
        // One call at a time: while CallManager reports a call, no request is sent.
        if (CallManager.getInstance().isInCall()) {
            return;
        }
        Api.getSpeedDatingApi().loadAgoraDialog(type, String.valueOf(otherUserId), new RequestDataCallback<AgoraDialog>() {
                    @Override
                    public void dataCallback(AgoraDialog dialog) {
                        if (!checkCallbackData(dialog, true)) {
                            return;
                        }
                        // Recharge is checked before the error flag, so a refused call that asks
                        // for recharge opens the recharge rather than a toast; pendingRecharge
                        // also becomes null on every answer without one.
                        pendingRecharge = dialog.getRecharge();
                        if (dialog.getRecharge() != null) {
                            getNavigator().handleRecharge(dialog.getRecharge());
                        } else if (!dialog.isErrorNone()) {
                            view.showToast(dialog.getError_reason());
                        } else {
                            CallManager.getInstance().startCall(dialog);
                        }
                    }
                });
    }

    public List<GroupAbilitie> getCallAbilities() {
        return callAbilities;
    }

    /** The ability that carries the price tip, or null. */
    public GroupAbilitie getTipAbility() {
        return tipAbility;
    }

    /** Video comes first unless the only call ability is audio. */
    public boolean isVideoPreferred() {
        // Video is preferred when a video ability exists or when no audio ability exists, so an
        // empty list also gives true.
        return findAbility("dialog/video") != null || findAbility("dialog/audio") == null;
    }

    /** The call ability of this type ("video", "audio" or the full "dialog/..." type), or null. */
    public GroupAbilitie findAbility(String type) {
        for (GroupAbilitie ability : callAbilities) {
            // Matches either the bare or the prefixed form, so findAbility("video") and
            // findAbility("dialog/video") return the same entry.
            if (TextUtils.equals(ability.getType(), type) || TextUtils.equals(ability.getType(), "dialog/" + type)) {
                return ability;
            }
        }
        return null;
    }

    /** An ability that cannot be used now shows its tip popup. */
    public void handleAbility(GroupAbilitie ability, boolean showToast) {
        // The tip popup takes precedence over the toast; with no popup and showToast false,
        // nothing is shown.
        if (ability.getTip_popup() != null) {
            getNavigator().showTipPopup(ability.getTip_popup());
        } else if (showToast) {
            view.showToast(ability.getError_reason());
        }
    }

    public void toggleBlacklist() {
        Api.getUserApi().blockUser(otherUserId, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol protocol) {
                // Only a successful answer reaches the view.
                if (checkCallbackData(protocol, true) && protocol.isErrorNone()) {
                    view.onBlacklistChanged();
                }
            }
        });
    }

    /** Moves the chat to the top of the chat list. */
    public void toggleTop(ChatListDM chatListDM) {
        // A null row is ignored, so the view hears only about a row that was written.
        if (chatListDM != null) {
            chatListDM.update();
            view.onChatTopChanged();
        }
    }

    /** Saves the remark of the other user on the server. */
    public void updateRemark(final String remark) {
        Api.getUserApi().loadRemark(String.valueOf(otherUserId), remark, new RequestDataCallback<Remark>() {
            @Override
            public void dataCallback(Remark protocol) {
                if (checkCallbackData(protocol, true) && protocol.isErrorNone()) {
                    // The view receives the remark that was passed in and captured as final, not a
                    // value read back from the server.
                    view.onRemarkChanged(remark);
                }
            }
        });
    }
}
