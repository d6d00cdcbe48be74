/*
 * Wraps each SpeedDatingApi method in one HttpClient.post, copying the parameter names as JSON
 * keys and parsing the answer into the method's protocol type. loadCallRecords is the only paged
 * call. It derives the page from the list object it was given through HttpClient.nextPage, so
 * passing null or an object without a list restarts at page 1. The instance holds no state, and
 * every callback arrives on the main thread through HttpClient.
 */
package impl;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.CallRecordListP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Close;
import com.app.model.protocol.bean.ReportHeart;
import com.app.model.protocol.bean.SpeedDating;

import app.SpeedDatingApi;

/**
 * SpeedDatingApi over HttpClient: each call POSTs to "speed_datings/<method name>";
 * loadSpeedDating(type, extra) answers the config, loadAgoraDialog(type, userId) asks for a match,
 * loadCallClose("close", type) ends one.
 */
public class SpeedDatingApiImpl implements SpeedDatingApi {
    private static SpeedDatingApiImpl instance;

    /**
     * Created on first use under the class lock.
     */
    public static synchronized SpeedDatingApiImpl getInstance() {
        if (instance == null) {
            instance = new SpeedDatingApiImpl();
        }
        return instance;
    }

    @Override
    public void loadSpeedDating(String type, String extra, RequestDataCallback<SpeedDating> callback) {
        HttpClient.post("speed_datings/loadSpeedDating", SpeedDating.class, callback, "type", type,
                "extra", extra);
    }

    @Override
    public void loadAgoraDialog(String type, String userId, RequestDataCallback<AgoraDialog> callback) {
        // The id is sent under "user_id", unlike submitCallRating, which uses "userId".
        HttpClient.post("speed_datings/loadAgoraDialog", AgoraDialog.class, callback, "type", type,
                "user_id", userId);
    }

    @Override
    public void reportHeart(String channel, RequestDataCallback<ReportHeart> callback) {
        HttpClient.post("speed_datings/reportHeart", ReportHeart.class, callback, "channel", channel);
    }

    @Override
    public void loadCallRecords(CallRecordListP callRecordListP, String type, String filter, RequestDataCallback<CallRecordListP> callback) {
        // The page comes from nextPage. An object with current_page 2 and a loaded list sends page
        // 3; null sends page 1. The page goes out as a JSON number.
        HttpClient.post("speed_datings/loadCallRecords", CallRecordListP.class, callback,
                "page", HttpClient.nextPage(callRecordListP), "type", type, "filter", filter);
    }

    @Override
    public void loadCallClose(String action, String type, RequestDataCallback<Close> callback) {
        HttpClient.post("speed_datings/loadCallClose", Close.class, callback, "action", action, "type", type);
    }

    @Override
    public void loadSpeedDatingById(String id, RequestDataCallback<SpeedDating> callback) {
        HttpClient.post("speed_datings/loadSpeedDatingById", SpeedDating.class, callback, "id", id);
    }

    @Override
    public void loadAgoraDialogById(String id, RequestDataCallback<AgoraDialog> callback) {
        HttpClient.post("speed_datings/loadAgoraDialogById", AgoraDialog.class, callback, "id", id);
    }

    @Override
    public void submitCallRating(String channel, String userId, String asJsonArray, String content, String source, String TargetY, RequestDataCallback<GeneralResultP> callback) {
        // Every argument, asJsonArray included, is sent as a plain string under its own parameter
        // name, with "TargetY" spelled exactly as the parameter.
        HttpClient.post("speed_datings/submitCallRating", GeneralResultP.class, callback,
                "channel", channel, "userId", userId, "asJsonArray", asJsonArray, "content", content,
                "source", source, "TargetY", TargetY);
    }

    @Override
    public void updateAgoraDialog(AgoraDialog dialog, String action, RequestDataCallback<AgoraDialog> callback) {
        // Gson serializes the whole AgoraDialog bean into the "dialog" field.
        HttpClient.post("speed_datings/updateAgoraDialog", AgoraDialog.class, callback,
                "dialog", dialog, "action", action);
    }

    @Override
    public void endCall(String channel, String reason, RequestDataCallback<BaseProtocol> callback) {
        // This only tells the server; nothing local, such as CallManager, is touched here.
        HttpClient.post("speed_datings/endCall", BaseProtocol.class, callback, "channel", channel,
                "reason", reason);
    }
}
