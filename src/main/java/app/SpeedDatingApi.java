/*
 * Declares the call and speed-dating operations: loading a SpeedDating or an AgoraDialog by type
 * or by id, updating a dialog, calling reportHeart, ending and rating a call, and listing call
 * records and close data. All methods are asynchronous through RequestDataCallback.
 */
package app;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.CallRecordListP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Close;
import com.app.model.protocol.bean.ReportHeart;
import com.app.model.protocol.bean.SpeedDating;

public interface SpeedDatingApi {
    void loadSpeedDating(String type, String extra, RequestDataCallback<SpeedDating> requestDataCallback);

    /**
     * Selects by type and userId, while loadAgoraDialogById selects by a single id. Both answer
     * with AgoraDialog, the type that updateAgoraDialog takes and returns.
     */
    void loadAgoraDialog(String type, String userId, RequestDataCallback<AgoraDialog> requestDataCallback);

    /**
     * reportHeart, submitCallRating and endCall each identify their target by a channel String.
     */
    void reportHeart(String channel, RequestDataCallback<ReportHeart> requestDataCallback);

    /**
     * Takes a CallRecordListP along with type and filter Strings, and answers with a
     * CallRecordListP.
     */
    void loadCallRecords(CallRecordListP callRecordListP, String type, String filter, RequestDataCallback<CallRecordListP> requestDataCallback);

    void loadCallClose(String action, String type, RequestDataCallback<Close> requestDataCallback);

    void loadSpeedDatingById(String id, RequestDataCallback<SpeedDating> requestDataCallback);

    void loadAgoraDialogById(String id, RequestDataCallback<AgoraDialog> requestDataCallback);

    /**
     * Six String arguments come before the callback, so the compiler cannot catch two of them
     * swapped.
     */
    void submitCallRating(String channel, String userId, String asJsonArray, String content, String source, String TargetY, RequestDataCallback<GeneralResultP> requestDataCallback);

    /**
     * Passes a whole AgoraDialog plus an action String, rather than selecting one by id, and
     * receives an AgoraDialog back.
     */
    void updateAgoraDialog(AgoraDialog dialog, String action, RequestDataCallback<AgoraDialog> requestDataCallback);

    void endCall(String channel, String reason, RequestDataCallback<BaseProtocol> requestDataCallback);
}
