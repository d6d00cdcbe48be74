package app;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.CallRecordListP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Close;
import com.app.model.protocol.bean.ReportHeart;
import com.app.model.protocol.bean.SpeedDating;

/**
 * Each call reports asynchronously through a RequestDataCallback typed to its result.
 */
public interface SpeedDatingApi {
    void loadSpeedDating(String str, String asJsonObject, RequestDataCallback<SpeedDating> requestDataCallback);

    void loadAgoraDialog(String channel, String userId, RequestDataCallback<AgoraDialog> requestDataCallback);

    void reportHeart(String str, RequestDataCallback<ReportHeart> requestDataCallback);

    /**
     * Passes a CallRecordListP in and gets the same type back. The two trailing Strings are
     * positional.
     */
    void loadCallRecords(CallRecordListP callRecordListP, String type, String page, RequestDataCallback<CallRecordListP> requestDataCallback);

    void loadCallClose(String str, String type, RequestDataCallback<Close> requestDataCallback);

    void loadSpeedDatingById(String str, RequestDataCallback<SpeedDating> requestDataCallback);

    void loadAgoraDialogById(String str, RequestDataCallback<AgoraDialog> requestDataCallback);

    /**
     * Six String parameters in a row. A reordered call compiles silently.
     */
    void submitCallRating(String channel, String userId, String asJsonArray, String content, String source, String TargetY, RequestDataCallback<GeneralResultP> requestDataCallback);

    /**
     * The AgoraDialog passed in has the same type as the one reported.
     */
    void updateAgoraDialog(AgoraDialog agoraDialog, String str, RequestDataCallback<AgoraDialog> requestDataCallback);

    void endCall(String apiUrl, String str, RequestDataCallback<BaseProtocol> requestDataCallback);
}
