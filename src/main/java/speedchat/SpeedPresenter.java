/*
 * Drives the speed-dating screen through GeneralSpeedWidget. loadSpeedConfig records the screen
 * type and fetches the config. startMatch and callUser ask the server for a call, and both send
 * their answers through one shared callback. matchState links those requests to cancelMatch and
 * operate: setting it to -1 makes a later answer be ignored. loadSpeedConfig must run before
 * startMatch for the type check to apply.
 */
package speedchat;

import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.SpeedDating;
import com.app.model.protocol.bean.User;
import com.bratetra.speeddating.general.GeneralSpeedWidget;

import java.util.ArrayList;

import app.Api;
import mvp.IView;
import presenter.BasePresenter;

/**
 * Speed dating: the config and planet users from the server, a match (the server finds a user of
 * the type and answers with the call, or a refusal, or the recharge the call needs), a direct call
 * of a shown user, and cancel / close. matchState is -1 while no match runs.
 */
public class SpeedPresenter extends BasePresenter {
    private final GeneralSpeedWidget view;
    private final ArrayList<User> planetUsers = new ArrayList<>();
    /**
     * Starts as an empty SpeedDating, so getSpeedConfig never returns null; only an accepted
     * config answer replaces it.
     */
    private SpeedDating speedConfig = new SpeedDating();
    /** The type of this screen ("video" or "audio"); a match of the other type reopens the screen. */
    private String screenType;
    /**
     * Volatile because request callbacks and the screen both read and write it. startMatch and
     * callUser set 0; cancel, operate, failed answers and recharge set -1 again.
     */
    private volatile int matchState = -1;
    /**
     * The screen counts it through setMatchSeconds; this class only resets it to 0 on a new match
     * or a cancel.
     */
    private volatile int matchSeconds;

    public SpeedPresenter(GeneralSpeedWidget view) {
        this.view = view;
    }

    @Override
    public IView getIView() {
        return view;
    }

    /** The session user; its fast_users list is never null. */
    public User getUser() {
        // RuntimeData must hold a user here. A null fast_users is replaced in place on the shared
        // user, so later readers see the same list.
        User user = RuntimeData.getInstance().getUser();
        if (user.getFast_users() == null) {
            user.setFast_users(new ArrayList<User>());
        }
        return user;
    }

    public ArrayList<User> getPlanetUsers() {
        return planetUsers;
    }

    public SpeedDating getSpeedConfig() {
        return speedConfig;
    }

    public int getMatchState() {
        return matchState;
    }

    public void setMatchState(int matchState) {
        this.matchState = matchState;
    }

    public int getMatchSeconds() {
        return matchSeconds;
    }

    public void setMatchSeconds(int matchSeconds) {
        this.matchSeconds = matchSeconds;
    }

    public void loadSpeedConfig() {
        // Read from the widget at each load, so startMatch compares against the type of the latest
        // load.
        screenType = view.speedShowView.getType();
        Api.getSpeedDatingApi().loadSpeedDating(screenType, "", new RequestDataCallback<SpeedDating>(true, false, this) {
            @Override
            public void dataCallback(SpeedDating obj) {
                if (!checkCallbackData(obj, true)) {
                    return;
                }
                // A refused config shows its reason and closes the page; the previous config
                // stays.
                if (!obj.isErrorNone()) {
                    view.showToast(obj.getError_reason());
                    view.closePage();
                    return;
                }
                speedConfig = obj;
                view.onSpeedConfigLoaded();
            }
        });
    }

    /** Asks the server for a user of this type to call. */
    public void startMatch(String type) {
        // Example: on a video screen, startMatch("audio") only calls onSwitchType and changes no
        // state. Before any config load, screenType is null and every type proceeds.
        if (screenType != null && !TextUtils.equals(type, screenType)) {
            view.onSwitchType();
            return;
        }
        matchState = 0;
        matchSeconds = 0;
        view.onMatchStarted();
        Api.getSpeedDatingApi().loadAgoraDialog(type, "", dialogCallback());
    }

    /** Calls this user directly. */
    public void callUser(User user, String type, String via) {
        matchState = 0;
        Api.getSpeedDatingApi().loadAgoraDialog(type, user.getId() + "", dialogCallback());
    }

    public void cancelMatch(String type) {
        matchState = -1;
        matchSeconds = 0;
        Api.getSpeedDatingApi().loadCallClose("cancel", type, null);
        view.onMatchCanceled();
    }

    /** Tells the server of an action on speed dating ("close" when the screen is left). */
    public void operate(String action, String type) {
        matchState = -1;
        Api.getSpeedDatingApi().loadCallClose(action, type, null);
    }

    private RequestDataCallback<AgoraDialog> dialogCallback() {
        return new RequestDataCallback<AgoraDialog>(true, false, this) {
            @Override
            public void dataCallback(AgoraDialog obj) {
                // operate also sets -1, so an answer still pending when the screen is left is
                // dropped as well.
                if (matchState == -1) {
                    // cancelled while the server looked for a user
                    return;
                }
                // A missing or error answer resets the state and reports a cancel; the reason is
                // shown only when an answer object came.
                if (!checkCallbackData(obj, true) || !obj.isErrorNone()) {
                    if (obj != null) {
                        view.showToast(obj.getError_reason());
                    }
                    matchState = -1;
                    view.onMatchCanceled();
                    return;
                }
                // A refusal is checked first, so an answer carrying both a refusal and a recharge
                // counts as refused.
                if (obj.isReject()) {
                    view.onCallRefused();
                } else if (obj.getRecharge() != null) {
                    matchState = -1;
                    view.onRechargeRequired(obj);
                } else {
                    view.onMatchAccepted(obj);
                }
            }
        };
    }
}
