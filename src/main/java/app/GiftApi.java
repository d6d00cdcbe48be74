/*
 * Declares one gift listing call and two gift sending calls, all asynchronous through
 * RequestDataCallback. The two send methods share giftId, userId, scene, count and extra, and both
 * answer with a Gift. sendGiftWithCount also carries a channel String.
 */
package app;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.bean.Gift;

public interface GiftApi {
    void loadGiftList(String type, String userId, String scene, RequestDataCallback<GiftListP> requestDataCallback);

    void sendGiftWithCount(String giftId, String userId, String scene, String channel, int count, String extra, RequestDataCallback<Gift> requestDataCallback);

    void sendGiftToUser(String giftId, String userId, String scene, int count, String extra, RequestDataCallback<Gift> requestDataCallback);
}
