/*
 * Loads and holds paged lists for three list types. "recommend" fetches user visitors, "group"
 * fetches group chats, and any other type fetches user fans. refresh clears the page objects'
 * lists and reloads, while loadMore continues from the current page unless it is the last. The two
 * callbacks append each page to users or groups, replace the stored page object and report
 * emptiness to ChatListView. The presenter also opens group details and sends chat-ups for a list
 * position.
 */
package app.chat.list;

import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GroupChatListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.GiftChatup;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.Api;
import app.GroupChatApi;
import app.UserApi;
import app.UserListApi;

import mvp.IView;

import presenter.BasePresenter;

public class ChatListPresenter extends BasePresenter {
    public ChatListView view;
    public List<User> users;
    public UserListP userListPage;
    public List<GroupChat> groups;
    public GroupChatListP groupListPage;
    /**
     * Should be set before refresh or loadMore. A null value takes the fans branch and uses user
     * paging.
     */
    public String listType;
    public UserListApi userListApi;
    public UserApi chatupApi;
    public final GroupChatApi groupApi;

    public ChatListPresenter(ChatListView view) {
        this.view = view;
        users = new ArrayList();
        userListPage = new UserListP();
        groupListPage = new GroupChatListP();
        groups = new ArrayList();
        userListApi = Api.getUserListApi();
        chatupApi = Api.getUserApi();
        groupApi = Api.getGroupChatApi();
    }


    @Override
    public IView getIView() {
        return view;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public String getListType(){
        return listType;
    }


    public User getUser(int position) {
        // Out-of-range positions return null instead of throwing.
        if (users == null || position < 0 || position >= users.size()) {
            return null;
        }
        return users.get(position);
    }

    public List<User> getUsers() {
        return users;
    }

    public UserListP getUserListResponse() {
        return userListPage;
    }
    public GroupChat getGroup(int position) {
        return groups.get(position);
    }

    public List<GroupChat> getGroups() {
        return groups;
    }

    public GroupChatListP getGroupListResponse() {
        return groupListPage;
    }
    public void loadMore() {
        view.showProgress();

        // The group list pages by its own page object.
        boolean lastPaged = TextUtils.equals(listType, "group") ? groupListPage.isLastPaged() : userListPage.isLastPaged();
        if (lastPaged) {
            // On the last page no request is sent, but requestDataFinish still closes the progress
            // shown above.
            view.requestDataFinish();
        } else {
            if (TextUtils.equals(listType,"recommend")){
                userListApi.loadUserVisitors(userListPage,userListCallback);
            }else if (TextUtils.equals(listType,"group")){
                groupApi.loadGroupChatList(groupListPage,groupListCallback);
            }else {
                userListApi.loadUserFans(userListPage,userListCallback);
            }
        }
    }

    public void refresh() {

        // Nulling the stored pages' lists marks a refresh. The callbacks see the null list and
        // clear the accumulated rows before appending.
        userListPage.setUsers(null);
        groupListPage.setGroups(null);
        view.showProgress();

        if (TextUtils.equals(listType,"recommend")){
            userListApi.loadUserVisitors(userListPage,userListCallback);
        }else if (TextUtils.equals(listType,"group")){
            groupApi.loadGroupChatList(groupListPage,groupListCallback);
        }else {
            userListApi.loadUserFans(userListPage,userListCallback);
        }
    }

    public RequestDataCallback<UserListP> userListCallback = new RequestDataCallback<UserListP>(false, true, this) {
        @Override
        public void dataCallback(UserListP userListP) {
            view.requestDataFinish();
            if (checkCallbackData(userListP, true)) {
                if (userListP.getError() == BaseProtocol.ERROR_NONE) {
                    if (userListPage.getUsers() == null) {
                        users.clear();
                    }

                    // Otherwise a reply whose current_page matches the stored page is a duplicate
                    // and is dropped, so a repeated loadMore does not append the same rows twice.
                    if (userListPage.getUsers() != null &&
                            userListPage.getCurrent_page() == userListP.getCurrent_page()) {
                        return;
                    }

                    // On an uncompleted first page with at least one user and a completion image
                    // URL, a placeholder User carrying the completion URLs is inserted. Example:
                    // with 10 users it goes to index 3, the fourth row; with 2 users it is
                    // appended as the third row.
                    if (userListP.isFirstPage() &&
                            !userListP.isCompleted() &&
                            userListP.getUsers() != null &&
                            userListP.getUsers().size() > 0 &&
                            !TextUtils.isEmpty(userListP.getComplete_image_url())) {
                        User user = new User();
                        user.setComplete_image_url(userListP.getComplete_image_url());
                        user.setComplete_client_url(userListP.getComplete_client_url());
                        if (userListP.getUsers().size() > 3) {
                            userListP.getUsers().add(3, user);
                        } else {
                            userListP.getUsers().add(user);
                        }
                    }

                    // The reply becomes the stored page, so its paging state drives the next
                    // loadMore and the duplicate check.
                    userListPage = userListP;

                    if (userListP.getUsers() != null) {
                        users.addAll(userListP.getUsers());
                    }

                    // Emptiness is judged on the accumulated list, including any inserted
                    // placeholder.
                    view.setEmptyState(users.isEmpty());
                } else {
                    view.showToast(userListP.getError_reason());
                }
            }
        }
    };

    public RequestDataCallback<GroupChatListP> groupListCallback = new RequestDataCallback<GroupChatListP>() {
        @Override
        public void dataCallback(GroupChatListP groupChatListP) {
            view.requestDataFinish();
            if (checkCallbackData(groupChatListP, true)) {
                if (groupChatListP.getError() == BaseProtocol.ERROR_NONE) {
                    // Uses the same refresh marker as the user callback, but this callback has no
                    // duplicate-page check.
                    if (groupListPage.getGroups() == null) {
                        groups.clear();
                    }

                    groupListPage = groupChatListP;

                    if (groupChatListP.getGroups() != null) {
                        groups.addAll(groupChatListP.getGroups());
                    }

                    view.setEmptyState(groups.isEmpty());
                } else {
                    view.showToast(groupChatListP.getError_reason());
                }
            }
        }
    };

    public void loadGroupDetail(final int pos) {
        // Reads the group directly, so pos must be a valid index in the current list.
        final GroupChat group = groups.get(pos);
        groupApi.loadGroupInfo(group.getId() + "", new RequestDataCallback<GroupChat>() {
            @Override
            public void dataCallback(GroupChat groupInfo) {

                if (checkCallbackData(groupInfo, true)) {
                    if (groupInfo.isSuccess()) {
                        // Detail fields are copied onto the list's own GroupChat, so the row keeps
                        // them and openGroupChat receives the enriched item.
                        group.setPoster_url(groupInfo.getPoster_url());
                        group.setSystem_notice(groupInfo.getSystem_notice());
                        group.setRole(groupInfo.getRole());
                        group.setTop_price_text(groupInfo.getTop_price_text());
                        group.setFortune_user(groupInfo.getFortune_user());
                        group.setCharm_user(groupInfo.getCharm_user());

                        getNavigator().openGroupChat(group);
                    } else {
                        view.showToast(groupInfo.getError_reason());
                    }
                }
            }
        });
    }

    public void sendChatup(final int position) {
        final User user = getUser(position);
        if (user == null) {
            return;
        }

        // The "recommend" source is passed for every list type.
        chatupApi.loadGiftChatup("recommend", user.getId(), new RequestDataCallback<GiftChatup>() {
            @Override
            public void dataCallback(GiftChatup giftChatupP) {
                if (checkCallbackData(giftChatupP, true)) {
                    if (giftChatupP.isSuccess()) {
                        // The view hears of success before any ring is shown. Failed or empty
                        // replies are not reported to the view.
                        view.onChatupResult(true, position);
                        // A ring is shown only when the reply carries gift history, built from its
                        // image and svga URLs.
                        if (giftChatupP.getGift_history() != null) {
                            Ring ring = new Ring();
                            ring.setImage_url(giftChatupP.getGift_history().getImage_url());
                            ring.setSvga_url(giftChatupP.getGift_history().getSvga_url());
                            getNavigator().showRing(ring, false);
                        }
                    }
                }
            }
        });
    }
}
