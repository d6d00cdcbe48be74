/*
 * The abstract base every presenter extends: subclasses supply getIView, and the shared helpers
 * read through it and through RuntimeData.
 */
package presenter;

import com.app.model.RuntimeData;
import com.app.model.protocol.BaseProtocol;

import base.BaseNavigator;
import mvp.IView;

/**
 * The base of every presenter: it knows its screen and reaches the app's navigator.
 */
public abstract class BasePresenter {
    public abstract IView getIView();

    public BaseNavigator getNavigator() {
        return RuntimeData.getInstance().getNavigator();
    }

    /**
     * False when no answer came (the request failed before the server answered); the screen then
     * shows the network error when showToast is set.
     */
    public boolean checkCallbackData(BaseProtocol protocol, boolean showToast) {
        // Only null is caught, so callers still check isErrorNone for a refusal; with no view it
        // returns false and shows no toast.
        if (protocol != null) {
            return true;
        }
        IView view = getIView();
        if (showToast && view != null) {
            view.showToast("网络连接失败，请稍后重试");
        }
        return false;
    }
}
