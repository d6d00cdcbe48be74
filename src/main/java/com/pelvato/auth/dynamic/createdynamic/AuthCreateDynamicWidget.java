package com.pelvato.auth.dynamic.createdynamic;

import android.content.Context;
import android.util.AttributeSet;

import com.app.activity.BaseWidget;

import mvp.IView;
import presenter.BasePresenter;

/**
 * The content of the "create a post" screen (AuthCreateDynamicActivity). Only the hosting is
 * part of the app here: the screen starts with an empty page.
 */
public class AuthCreateDynamicWidget extends BaseWidget {
    public BasePresenter presenter;

    public AuthCreateDynamicWidget(Context context) {
        super(context);
    }

    public AuthCreateDynamicWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthCreateDynamicWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new BasePresenter() {
                @Override
                public IView getIView() {
                    return AuthCreateDynamicWidget.this;
                }
            };
        }
        return presenter;
    }
}
