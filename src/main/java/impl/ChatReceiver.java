/*
 * Polling loop driven by a main-thread Handler: onUserChanged starts it, and each run asks once
 * and, when the answer returns for the same user, delivers it and schedules the next run INTERVAL
 * later. Switching user or stopping changes userId, which makes any answer still in flight drop
 * itself without rescheduling, so at most one loop stays active. For each delivered item, the code
 * checks which chat is in front.
 */
package impl;

import android.os.Handler;
import android.os.Looper;

import com.app.activity.BaseActivity;
import com.app.activity.BaseWidget;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.PendingChatP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.User;

import org.greenrobot.eventbus.EventBus;

import app.Api;
import chat.ChatPresenter;
import chat.ChatView;

/**
 * Takes what the server holds for the signed-in user (ChatApi.loadPendingChats, asked every few
 * seconds on the main thread while a user is signed in) and hands it on: a message is stored
 * (ChatMsgDM, its ChatListDM row) and shown by the open chat with its sender, else offered to the
 * banner (showChatTip), and event 10 is posted; typing notices and call requests go to the open
 * chat with their sender.
 */
public class ChatReceiver implements Runnable {
    /**
     * Milliseconds between one answer arriving and the next request; the first request also waits
     * this long.
     */
    private static final long INTERVAL = 3000;
    private static ChatReceiver instance;

    private Handler handler;
    /** The user asked for; 0 while stopped. */
    private int userId;

    public static synchronized ChatReceiver getInstance() {
        if (instance == null) {
            instance = new ChatReceiver();
        }
        return instance;
    }

    /** The session user changed: asks for that user from now on; no signed-in user stops it. */
    public void onUserChanged(User user) {
        int id = user == null ? 0 : user.getId();
        // The same id is ignored, so repeated notices for one user do not restart the timer.
        if (id == userId) {
            return;
        }
        // Stopping first cancels the previous user's pending run before the new one is scheduled.
        stop();
        userId = id;
        if (id > 0) {
            handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(this, INTERVAL);
        }
    }

    public void stop() {
        if (handler != null) {
            handler.removeCallbacks(this);
        }
        userId = 0;
    }

    @Override
    public void run() {
        final int asked = userId;
        Api.getChatApi().loadPendingChats(new RequestDataCallback<PendingChatP>() {
            @Override
            public void dataCallback(PendingChatP pending) {
                // A stale answer: a request for user 5 that returns after a switch to user 8, or
                // after a stop where userId is 0, is dropped, and the old loop ends here.
                if (asked != userId) {
                    return;
                }
                if (pending != null && pending.isErrorNone()) {
                    deliver(pending);
                }
                // Rescheduled even after an error or a null answer; removing first keeps a single
                // pending run.
                handler.removeCallbacks(ChatReceiver.this);
                handler.postDelayed(ChatReceiver.this, INTERVAL);
            }
        });
    }

    private void deliver(PendingChatP pending) {
        if (pending.getMessages() != null) {
            for (ChatMsgDM msg : pending.getMessages()) {
                // Looked up before saving, so the unread count is raised only for a chat that is
                // not on screen.
                ChatPresenter chat = openChat(msg.getSender_id());
                msg.save();
                ChatListDM row = ChatListDM.findByUserId(msg.getSender_id());
                // The first message from a sender creates the list row from the sender's nickname
                // and avatar.
                if (row == null) {
                    row = new ChatListDM(msg.getSender_id(), msg.getSender().getNickname(),
                            msg.getSender().getAvatar_url());
                }
                if (chat == null) {
                    row.setUnread_count(row.getUnread_count() + 1);
                }
                row.update();
                if (chat != null) {
                    // Runs after save, so the reload happens once the new message is stored.
                    chat.loadMessages(true);
                    ((ChatView) chat.getIView()).onMessageUpdated(null);
                } else {
                    RuntimeData.getInstance().getNavigator().showChatTip(msg);
                }
                // Posted once for every message, whether or not its chat is open.
                EventBus.getDefault().post(10);
            }
        }
        if (pending.getInteractions() != null) {
            for (InterAction interAction : pending.getInteractions()) {
                ChatPresenter chat = openChat(interAction.getSender_id());
                // Typing notices and call requests for a chat that is not in front are dropped,
                // not stored.
                if (chat != null) {
                    ((ChatView) chat.getIView()).onInteraction(interAction);
                }
            }
        }
        if (pending.getCalls() != null) {
            for (AgoraDialog call : pending.getCalls()) {
                ChatPresenter chat = openChat(call.getSender().getId());
                if (chat != null) {
                    ((ChatView) chat.getIView()).onCallRequest(call.getType());
                }
            }
        }
    }

    /** The presenter of the chat with this user when that chat is the screen in front, else null. */
    private static ChatPresenter openChat(int userId) {
        BaseActivity activity = RuntimeData.getInstance().getCurrentCoreActivity();
        // Needs the front Activity's widget to be a BaseWidget whose presenter is a ChatPresenter.
        if (activity == null || !(activity.widget instanceof BaseWidget)
                || !(((BaseWidget) activity.widget).getPresenter() instanceof ChatPresenter)) {
            return null;
        }
        ChatPresenter chat = (ChatPresenter) ((BaseWidget) activity.widget).getPresenter();
        return chat.getOtherUserId() == userId ? chat : null;
    }
}
