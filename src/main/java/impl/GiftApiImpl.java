/*
 * Singleton GiftApi whose three calls differ only in route and keys, each posted through
 * HttpClient with the response class for its callback.
 */
package impl;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.bean.Gift;

import app.GiftApi;

/**
 * GiftApi over HttpClient: each call POSTs to "gifts/<method name>".
 */
public class GiftApiImpl implements GiftApi {
    private static GiftApiImpl instance;

    /**
     * Lazily created; synchronized so concurrent first calls share one instance.
     */
    public static synchronized GiftApiImpl getInstance() {
        if (instance == null) {
            instance = new GiftApiImpl();
        }
        return instance;
    }

    @Override
    public void loadGiftList(String type, String userId, String scene, RequestDataCallback<GiftListP> callback) {
        HttpClient.post("gifts/loadGiftList", GiftListP.class, callback, "type", type,
                "user_id", userId, "scene", scene);
    }

    @Override
    public void sendGiftWithCount(String giftId, String userId, String scene, String channel, int count, String extra, RequestDataCallback<Gift> callback) {
        // The same request as sendGiftToUser plus a "channel" key.
        HttpClient.post("gifts/sendGiftWithCount", Gift.class, callback, "gift_id", giftId,
                "user_id", userId, "scene", scene, "channel", channel, "count", count, "extra", extra);
    }

    @Override
    public void sendGiftToUser(String giftId, String userId, String scene, int count, String extra, RequestDataCallback<Gift> callback) {
        // count and extra are sent as given; no check on count is made here.
        HttpClient.post("gifts/sendGiftToUser", Gift.class, callback, "gift_id", giftId,
                "user_id", userId, "scene", scene, "count", count, "extra", extra);
    }
}
