/*
 * Keeps the yuanfen tab's data and passes results to YuanFenTabFragment. loadTitles fills titles
 * from the server banner, then asks the view to build its list. loadUserList passes on the first
 * page or null, and refreshMessages rereads the stored chats. Some actions, such as selectType and
 * startMatch, only call back into the view. The fields are public, so the fragment can also read
 * or change them directly.
 */
package yuanfen;

import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.YuanFenViewsBean;

import java.util.ArrayList;
import java.util.List;

import app.Api;
import call.CallManager;
import mvp.IView;
import presenter.BasePresenter;

/**
 * The yuanfen tab: the title row (server menu), the user list with its tabs, the stored chats for
 * the message banner, and the user picked for the bottom chat panel.
 */
public class YuanFenPresenter extends BasePresenter {
    public YuanFenTabFragment view;
    public User chatUser;
    public List<YuanFenViewsBean> titles = new ArrayList<>();
    public List<ChatListDM> chatList = new ArrayList<>();
    public int matchType;

    public YuanFenPresenter(YuanFenTabFragment view) {
        this.view = view;
    }

    @Override
    public IView getIView() {
        return view;
    }

    public User getChatUser() {
        return chatUser;
    }

    public void setChatUser(User chatUser) {
        this.chatUser = chatUser;
    }

    public User getCurrentUser() {
        return RuntimeData.getInstance().getUser();
    }

    public boolean isReviewMode() {
        return getNavigator().isAuthAccount();
    }

    public List<ChatListDM> getChatList() {
        return chatList;
    }

    public List<YuanFenViewsBean> getTitles() {
        return titles;
    }

    public YuanFenViewsBean getTitleItem(int position) {
        // Out-of-range positions, including any position before the titles load, give null instead
        // of an exception.
        if (position < 0 || position >= titles.size()) {
            return null;
        }
        return titles.get(position);
    }

    /** The title row is the server's "yuanfen" banner; it is shown once loaded. */
    public void loadTitles() {
        Api.getUserApi().loadBanner("yuanfen", new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP menuListP) {
                // A rejected or error answer leaves the old titles and the view untouched. An
                // accepted answer with no menus empties the row and still calls initRecyclerView.
                if (checkCallbackData(menuListP, false) && menuListP.isErrorNone()) {
                    titles.clear();
                    if (menuListP.getMenus() != null) {
                        titles.addAll(menuListP.getMenus());
                    }
                    view.initRecyclerView();
                }
            }
        });
    }

    /** The first page of users; the view gets null when no answer came. */
    public void loadUserList() {
        Api.getUserApi().loadUserList("1", new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP userListP) {
                // A missing answer and an error answer both reach the view as null, so the view
                // cannot tell them apart.
                view.onUserListLoaded(userListP != null && userListP.isErrorNone() ? userListP : null);
            }
        });
    }

    /** Rereads the stored chat list; the banner starts at its first entry (-1: none). */
    public void refreshMessages() {
        // The list is replaced, not refilled, so a reference taken earlier from getChatList keeps
        // the old entries.
        chatList = ChatListDM.findAll();
        view.showMessageIndex(chatList.isEmpty() ? -1 : 0);
    }

    public void selectType(String type) {
        view.onTypeSelected(type);
    }

    /** -1 while no call (match) is on. */
    public int getMatchStatus() {
        // Only two values come back: 1 during a call and -1 otherwise.
        return CallManager.getInstance().isInCall() ? 1 : -1;
    }

    /** A video match is made on the video speed-dating screen. */
    public void startMatch() {
        view.switchToVideo();
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    /** The fragment keeps the "seen" flag; nothing else is kept. */
    public void onGuideFinished() {
    }
}
