/*
 * Callbacks that the chat presenter and adapters make on the screen, always reached through an
 * IView cast. The required methods cover the user, list, tap, call and input events. The gift,
 * tip, follow and send hooks default to doing nothing, so a screen overrides only what it shows.
 */
package chat;

import android.view.View;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.LoversGift;
import com.app.model.protocol.bean.User;

import mvp.IView;

/**
 * The chat screen as its presenter sees it; both chat widgets (ChatWidget, AuthChatWidget)
 * implement it. Callbacks only one of the two screens has are default no-ops.
 */
public interface ChatView extends IView {
    /** The other user was loaded (title, avatars, sealed account...). */
    void onUserLoaded(User user);

    /** The remark of the other user changed. */
    void onRemarkChanged(String remark);

    /** The list of messages changed; the list keeps the bottom when it was there. */
    void onScrollState(boolean full);

    /** The list of messages changed; scrollBottom moves the list to the newest message. */
    void onRefreshState(boolean full, boolean scrollBottom);

    void onItemRangeChanged(int start, int count);

    void notifyItemAt(int position);

    /** A message row was tapped. */
    void onItemClick(View view, int position);

    /** The avatar of a message row was tapped. */
    void onOpenProfile(int position);

    /** The call abilities were loaded; the call dialog opens. */
    void onAbilities(AbilitiesP abilities);

    /** The other side asks for a call of this type ("audio" or "video"). */
    void onCallRequest(String type);

    /** A typing notice of the other side arrived. */
    void onInteraction(InterAction interAction);

    /**
     * Called by ChatPresenter.sendText once a text message is handed to send, so the input empties
     * before the server answers.
     */
    void clearInput();

    /** The audio file of a voice message is ready. */
    void onLoadSuccess(int position);

    /** The audio file of a voice message could not be loaded. */
    void onLoadFailed(int position);

    default void toggleGiftView() {
    }

    default void showGift() {
    }

    default void refreshIntimacy() {
    }

    /**
     * Called by ChatPresenter.send only when the server accepted the message.
     */
    default void onChatSent(Chat chat) {
    }

    default void onQuickReply(int position) {
    }

    default void onTipRequested() {
    }

    default void hideTipBar() {
    }

    default void hideTipContent() {
    }

    default void onReset() {
    }

    default void onHideFollow() {
    }

    default void onMessageUpdated(ChatMsgDM chatMsgDM) {
    }

    default void onCpGift(LoversGift gift) {
    }

    /**
     * ChatPresenter.loadMessages calls it after every reload, including each loadMore page.
     */
    default void onNewestGift() {
    }

    default void onGiftSent(Gift gift) {
    }

    default void onDiamondChanged(int diamond) {
    }

    default void onFollowStateChanged() {
    }

    /**
     * ChatPresenter.toggleTop calls it after a non-null row was updated.
     */
    default void onChatTopChanged() {
    }

    /**
     * Called only after blocking succeeded on the server.
     */
    default void onBlacklistChanged() {
    }
}
