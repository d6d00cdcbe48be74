package app;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.bean.Gift;

/**
 * loadGiftList reports a GiftListP, and both send calls report a single Gift.
 */
public interface GiftApi {
    void loadGiftList(String key, String userGuid, String value, RequestDataCallback<GiftListP> requestDataCallback);

    /**
     * Four leading Strings are positional.
     */
    void sendGiftWithCount(String apiUrl, String key, String value, String videoDeviceId, int isCanCall, String extra, RequestDataCallback<Gift> requestDataCallback);

    void sendGiftToUser(String input, String device, String jsonObject, int type, String note, RequestDataCallback<Gift> requestDataCallback);
}
