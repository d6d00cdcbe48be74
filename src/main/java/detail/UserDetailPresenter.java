/*
 * Backs the user profile screen. loadUserDetail fetches a user by id and remembers the id and the
 * source; its answer becomes either the shown user or, when the server reports an error, the block
 * message. Follow, block, remark, accost and call requests act on that user and return early while
 * no user is loaded. Block and follow reload the profile after success through afterChange,
 * reusing the stored id and source. Every callback checks the released flag first, so once release
 * runs no answer reaches the view.
 */
package detail;

import android.text.TextUtils;

import app.Api;

import call.CallManager;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.GiftChatup;
import com.app.model.protocol.bean.GroupAbilitie;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.Remark;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import editinfo.InfoStore;
import mvp.IView;
import presenter.BasePresenter;

/**
 * Loads one user's profile and runs what the profile screen offers: follow, block, remark,
 * accost and calls. After release no answer reaches the screen any more.
 */
public class UserDetailPresenter extends BasePresenter {
    private final UserDetailView view;
    /**
     * Kept per presenter and handed to the view; nothing in this class reads it.
     */
    private final InfoStore pageCache = new InfoStore();
    /**
     * getCallAbilities returns this live list, so whatever the caller adds is what findAbility and
     * getTipAbility search; callUser empties it before each load.
     */
    private final List<GroupAbilitie> callAbilities = new ArrayList<>();
    private ArrayList<Album> albums = new ArrayList<>();
    private User user;
    private int userId;
    private String from;
    private String blockMessage;
    /**
     * Set once by release and never reset, so a released presenter stays silent.
     */
    private boolean released;

    public UserDetailPresenter(UserDetailView view) {
        this.view = view;
    }

    @Override
    public IView getIView() {
        return view;
    }

    /** The user shown, null until the first answer. */
    public User getUser() {
        return user;
    }

    /** The session user. */
    public User getCurrentUser() {
        return RuntimeData.getInstance().getUser();
    }

    public InfoStore getPageCache() {
        return pageCache;
    }

    /** Set when the server refuses to show this user (e.g. blocked); every action then shows it. */
    public String getBlockMessage() {
        return blockMessage;
    }

    public List<GroupAbilitie> getCallAbilities() {
        return callAbilities;
    }

    public void setAlbums(ArrayList<Album> albums) {
        this.albums = albums;
    }

    public void loadUserDetail(int userId, String from) {
        this.userId = userId;
        this.from = from;
        Api.getUserApi().loadUserDetail(String.valueOf(userId), new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User p) {
                // Answers after release are dropped before requestDataFinish, so the view's
                // loading state is left untouched.
                if (released) {
                    return;
                }
                // Ends the loading state before any validation, so it runs for failed answers too.
                view.requestDataFinish();
                // When checkCallbackData rejects the answer, user and blockMessage keep their
                // previous values.
                if (!checkCallbackData(p, true)) {
                    return;
                }
                // An error answer keeps the previously shown user but sets blockMessage; the next
                // good load clears it.
                if (!p.isErrorNone()) {
                    blockMessage = p.getError_reason();
                    view.showToast(p.getError_reason());
                    return;
                }
                blockMessage = null;
                user = p;
                view.renderUser(p);
            }
        });
    }

    /** Blocks or unblocks the user (the server toggles), then shows the new state. */
    public void toggleBlack() {
        if (user == null) {
            return;
        }
        // The same call both blocks and unblocks; the reloaded profile shows which happened.
        Api.getUserApi().blockUser(user.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                afterChange(p);
            }
        });
    }

    /** Follows or unfollows the user, then shows the new state. */
    public void toggleFollow() {
        if (user == null) {
            return;
        }
        // The direction comes from the loaded user's state; for example, isFollowing true sends
        // "unfollow".
        String action = user.isFollowing() ? "unfollow" : "follow";
        Api.getUserApi().loadLike(String.valueOf(user.getId()), action, new RequestDataCallback<Like>() {
            @Override
            public void dataCallback(Like p) {
                afterChange(p);
            }
        });
    }

    /**
     * Shared by block and follow. The server's message is shown on success and on failure alike,
     * and only success reloads the profile with the stored id and source so the new state is read
     * back.
     */
    private void afterChange(BaseProtocol p) {
        if (released || !checkCallbackData(p, true)) {
            return;
        }
        view.showToast(p.getError_reason());
        if (p.isErrorNone()) {
            loadUserDetail(userId, from);
        }
    }

    /** Saves the remark shown instead of the user's nickname. */
    public void updateRemark(final String remark) {
        if (user == null) {
            return;
        }
        Api.getUserApi().loadRemark(String.valueOf(user.getId()), remark, new RequestDataCallback<Remark>() {
            @Override
            public void dataCallback(Remark p) {
                if (released || !checkCallbackData(p, true)) {
                    return;
                }
                if (p.isErrorNone()) {
                    // On success the view receives the remark as typed, not a value returned by
                    // the server.
                    view.onNicknameChanged(remark);
                } else {
                    view.showToast(p.getError_reason());
                }
            }
        });
    }

    /** Greets the user; after that the plain bottom bar (chat) shows. */
    public void accost() {
        if (user == null) {
            return;
        }
        Api.getUserApi().loadGiftChatup("user_detail", user.getId(), new RequestDataCallback<GiftChatup>() {
            @Override
            public void dataCallback(GiftChatup p) {
                if (released || !checkCallbackData(p, true)) {
                    return;
                }
                // The server's message shows either way; only success switches the bottom bar.
                view.showToast(p.getError_reason());
                if (p.isErrorNone()) {
                    view.showNormalBottom();
                }
            }
        });
    }

    /** Loads the ways this user can be called; the screen offers them. */
    public void callUser(int userId) {
        // Cleared at once, so findAbility answers null and isVideoMode false until the list is
        // filled again. The loaded answer goes to the view and not into this list, and it uses the
        // id passed in rather than the loaded user's.
        callAbilities.clear();
        Api.getChatApi().loadAbilities(String.valueOf(userId), 0, new RequestDataCallback<AbilitiesP>() {
            @Override
            public void dataCallback(AbilitiesP p) {
                if (released || !checkCallbackData(p, true)) {
                    return;
                }
                view.onAbilities(p);
            }
        });
    }

    /** The first call ability of this type ("video", "audio" or "dialog/..."), or null. */
    public GroupAbilitie findAbility(String type) {
        for (GroupAbilitie ability : callAbilities) {
            // Matches the plain type or its "dialog/" form: "video" matches "video" and
            // "dialog/video". The first match in list order wins.
            if (TextUtils.equals(ability.getType(), type) || TextUtils.equals(ability.getType(), "dialog/" + type)) {
                return ability;
            }
        }
        return null;
    }

    /** The first call ability that carries a tip, or null. */
    public GroupAbilitie getTipAbility() {
        for (GroupAbilitie ability : callAbilities) {
            // Returns the first entry in list order that has a tip popup.
            if (ability.getTip_popup() != null) {
                return ability;
            }
        }
        return null;
    }

    /** Video is offered first when the user can be video called. */
    public boolean isVideoMode() {
        // Relies on callAbilities, so this is false right after callUser clears the list.
        return findAbility("video") != null;
    }

    /** An ability that needs a tip shows the tip instead of calling. */
    public void handleAbility(GroupAbilitie ability, boolean call) {
        // A tip popup takes priority over calling even when call is true; with no tip and call
        // false, nothing happens.
        if (ability.getTip_popup() != null) {
            getNavigator().showTipPopup(ability.getTip_popup());
        } else if (call) {
            // Calls started from an ability carry no invite.
            startCall(ability.getType(), null);
        }
    }

    /**
     * Asks the server for a call of this type ("video" or "audio") to the user and connects it.
     * Refused while the app is already in a call.
     */
    public void startCall(String type, String invite) {
        if (user == null) {
            return;
        }
        // Checked before any request, so no call dialog is requested while a call is already
        // running.
        if (CallManager.getInstance().isInCall()) {
            view.showToast("正在通话中");
            return;
        }
        Api.getSpeedDatingApi().loadAgoraDialog(type, String.valueOf(user.getId()), new RequestDataCallback<AgoraDialog>() {
            @Override
            public void dataCallback(AgoraDialog p) {
                if (released || !checkCallbackData(p, true)) {
                    return;
                }
                if (p.isErrorNone()) {
                    // On success the server's dialog answer goes to CallManager, which starts the
                    // call.
                    CallManager.getInstance().startCall(p);
                } else {
                    view.showToast(p.getError_reason());
                }
            }
        });
    }

    /** The bottom chat bubble was read; there is nothing more to keep. */
    public void updateBottomChat(Object chat) {
    }

    /** No answer reaches the screen after this. */
    public void release() {
        // Pending requests are not cancelled; their answers are ignored when they arrive.
        released = true;
    }
}
