/*
 * Carries per-request options alongside the typed result handler: whether to show a toast, whether
 * to finish the request, and an optional presenter. The no-argument constructor turns both flags
 * off and passes no presenter.
 */
package com.app.model.net;

import presenter.BasePresenter;

/**
 * Receives one server answer on the main thread. A presenter passed in is told when the request
 * ends, so its screen can stop the progress it showed.
 */
public abstract class RequestDataCallback<T> {
    public final boolean showToast;
    public final boolean finishRequest;
    // Not named "presenter": anonymous callbacks inside widgets read their own presenter field.
    public final BasePresenter requestPresenter;

    public RequestDataCallback() {
        this(false, false, null);
    }

    public RequestDataCallback(boolean showToast, boolean finishRequest, BasePresenter presenter) {
        this.showToast = showToast;
        this.finishRequest = finishRequest;
        this.requestPresenter = presenter;
    }

    public abstract void dataCallback(T obj);
}
