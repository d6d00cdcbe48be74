/*
 * A lazily built singleton; isBusy asks CallManager on every call and caches nothing, so it
 * reflects the call state at that moment.
 */
package manager;

import call.CallManager;

/**
 * Whether the device is busy (in a call), so that recording must wait.
 */
public class StateManager {
    private static StateManager instance;

    public static synchronized StateManager getInstance() {
        if (instance == null) {
            instance = new StateManager();
        }
        return instance;
    }

    public boolean isBusy() {
        return CallManager.getInstance().isInCall();
    }
}
