/*
 * Keeps the state of the app's single call in three fields. An offer sets the dialog and the
 * showing flag, a connect also sets the in-call flag, and closing clears all three. The one
 * instance is created on first use under the class lock.
 */
package call;

import com.app.model.protocol.bean.AgoraDialog;

/**
 * Stand-in for the call (audio or video to another phone through a call server that commands the
 * devices): it keeps only the state of the one call the app may have; no media flows.
 */
public class CallManager {
    private static CallManager instance;

    private AgoraDialog agoraDialog;
    private boolean agoraShowing;
    private boolean inCall;

    public static synchronized CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    public boolean isInCall() {
        return inCall;
    }

    /** The call being offered or held, or null. */
    public AgoraDialog getAgoraDialog() {
        return agoraDialog;
    }

    public boolean isAgoraShowing() {
        return agoraShowing;
    }

    /** Shows a call offer (not yet connected). */
    public void showAgoraDialog(AgoraDialog dialog) {
        agoraDialog = dialog;
        // A null dialog clears the showing flag, so passing null hides the offer without touching
        // inCall.
        agoraShowing = dialog != null;
    }

    /** Connects the call of this dialog. */
    public void startCall(AgoraDialog dialog) {
        agoraDialog = dialog;
        agoraShowing = dialog != null;
        // Passing null leaves all three fields idle, the same state closeCall produces.
        inCall = dialog != null;
    }

    /** Hangs up and forgets the call. */
    public void closeCall() {
        agoraDialog = null;
        agoraShowing = false;
        inCall = false;
    }

    /** The recharge a call needed was refused, so the call that waited for it ends. */
    public void onRechargeCancelled() {
        closeCall();
    }
}
