/*
 * Turns each UserListApi call into one HttpClient POST and delivers the parsed list to the
 * caller's callback. Paged calls read the list object they are given only to work out the next
 * page number, so a caller moves forward by passing back its last answer. loadDynamicFeed and
 * loadUserRecommendations send no page. The only state is the lazily created singleton.
 */
package impl;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.UserListP;

import app.UserListApi;

/**
 * UserListApi over HttpClient: each call POSTs to "user_lists/<method name>". The list calls send
 * "page": the first page when the passed list object holds no list yet, else the page after its
 * current_page; the server answers that page.
 */
public class UserListApiImpl implements UserListApi {
    /**
     * Null until the first getInstance call; after that, every caller shares this one object.
     */
    private static UserListApiImpl instance;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized UserListApiImpl getInstance() {
        if (instance == null) {
            instance = new UserListApiImpl();
        }
        return instance;
    }

    @Override
    public void loadUserFollowers(UserListP userListP, RequestDataCallback<UserListP> callback) {
        HttpClient.post("user_lists/loadUserFollowers", UserListP.class, callback,
                "page", HttpClient.nextPage(userListP));
    }

    @Override
    public void loadUserFans(UserListP userListP, RequestDataCallback<UserListP> callback) {
        HttpClient.post("user_lists/loadUserFans", UserListP.class, callback,
                "page", HttpClient.nextPage(userListP));
    }

    @Override
    public void loadDynamicFeed(RequestDataCallback<DynamicListP> callback) {
        // Sends no page, so repeating the call cannot move to a later page.
        HttpClient.post("user_lists/loadDynamicFeed", DynamicListP.class, callback);
    }

    @Override
    public void loadFriends(UserListP userListP, RequestDataCallback<UserListP> callback) {
        HttpClient.post("user_lists/loadFriends", UserListP.class, callback,
                "page", HttpClient.nextPage(userListP));
    }

    @Override
    public void loadUsersByKeyword(String keyword, UserListP userListP, RequestDataCallback<UserListP> callback) {
        // keyword goes out with every page, so the next page of a search needs the same keyword as
        // well as the last answer.
        HttpClient.post("user_lists/loadUsersByKeyword", UserListP.class, callback, "keyword", keyword,
                "page", HttpClient.nextPage(userListP));
    }

    @Override
    public void loadUserVisitors(UserListP userListP, RequestDataCallback<UserListP> callback) {
        HttpClient.post("user_lists/loadUserVisitors", UserListP.class, callback,
                "page", HttpClient.nextPage(userListP));
    }

    @Override
    public void loadUserMatches(UserListP userListP, RequestDataCallback<UserListP> callback) {
        HttpClient.post("user_lists/loadUserMatches", UserListP.class, callback,
                "page", HttpClient.nextPage(userListP));
    }

    @Override
    public void loadUserRecommendations(RequestDataCallback<UserListP> callback) {
        // Like loadDynamicFeed, this sends no parameters at all.
        HttpClient.post("user_lists/loadUserRecommendations", UserListP.class, callback);
    }

    @Override
    public void loadDynamicByKeyword(String keyword, DynamicListP dynamicListP, RequestDataCallback<DynamicListP> callback) {
        HttpClient.post("user_lists/loadDynamicByKeyword", DynamicListP.class, callback,
                "keyword", keyword, "page", HttpClient.nextPage(dynamicListP));
    }
}
