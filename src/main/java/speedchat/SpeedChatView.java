/*
 * Callbacks through which a presenter drives the speed-dating screen: loading its config, each
 * stage of a match, and leaving the page.
 */
package speedchat;

import com.app.model.protocol.bean.AgoraDialog;

import mvp.IView;

/**
 * The speed-dating screen as its presenter sees it.
 */
public interface SpeedChatView extends IView {
    void onSpeedConfigLoaded();

    /** The match asked for the other type, whose screen this is not: reopen for it. */
    void onSwitchType();

    /** The matched user refused the call. */
    void onCallRefused();

    void onMatchStarted();

    void onMatchCanceled();

    void onMatchAccepted(AgoraDialog dialog);

    /** A match was found, but the call needs a recharge first. */
    void onRechargeRequired(AgoraDialog dialog);

    void closePage();
}
