/*
 * An empty screen content: onCreateContent adds nothing, and getPresenter builds, on first use,
 * one BasePresenter whose view is this widget.
 */
package com.pelvato.auth.person.plain;

import android.content.Context;
import android.util.AttributeSet;

import com.app.activity.BaseWidget;

import mvp.IView;
import presenter.BasePresenter;

/**
 * The plainest screen content: an empty page. The auth screens whose own widget is not part of
 * the app (authentication, friends, following, settings) host this one.
 */
public class PlainAuthWidget extends BaseWidget {
    public BasePresenter presenter;

    public PlainAuthWidget(Context context) {
        super(context);
    }

    public PlainAuthWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlainAuthWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created on the first request and reused afterwards, so every caller
        // gets the same instance bound to this widget.
        if (presenter == null) {
            presenter = new BasePresenter() {
                @Override
                public IView getIView() {
                    return PlainAuthWidget.this;
                }
            };
        }
        return presenter;
    }
}
