/*
 * Declares list loaders for users and dynamics. Seven of its nine methods pass in a UserListP or
 * DynamicListP and get the same type back. loadDynamicFeed and loadUserRecommendations take only a
 * callback.
 */
package app;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.UserListP;

public interface UserListApi {
    /**
     * Has the same UserListP-in, UserListP-out shape as UserApi.loadFollowers, but it is a
     * separate entry point.
     */
    void loadUserFollowers(UserListP userListP, RequestDataCallback<UserListP> requestDataCallback);

    void loadUserFans(UserListP userListP, RequestDataCallback<UserListP> requestDataCallback);

    void loadDynamicFeed(RequestDataCallback<DynamicListP> requestDataCallback);

    void loadFriends(UserListP userListP, RequestDataCallback<UserListP> requestDataCallback);

    /**
     * loadUsersByKeyword and loadDynamicByKeyword put the keyword before the list object. The list
     * type decides whether users or dynamics come back.
     */
    void loadUsersByKeyword(String keyword, UserListP userListP, RequestDataCallback<UserListP> requestDataCallback);

    void loadUserVisitors(UserListP userListP, RequestDataCallback<UserListP> requestDataCallback);

    void loadUserMatches(UserListP userListP, RequestDataCallback<UserListP> requestDataCallback);

    void loadUserRecommendations(RequestDataCallback<UserListP> requestDataCallback);

    void loadDynamicByKeyword(String keyword, DynamicListP dynamicListP, RequestDataCallback<DynamicListP> requestDataCallback);
}
