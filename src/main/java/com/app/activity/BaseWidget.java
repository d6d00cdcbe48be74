/*
 * Base screen view: a CoreWidget that the hosting BaseActivity starts. On start it requests its
 * presenter and then goes on through CoreWidget's own start. The helpers wrap lookups by id and do
 * nothing when the view is missing or of another type. Parameters, finish and the progress dialog
 * all go through the stored Activity, so before start they return null or do nothing. If a
 * subclass sets smartRefreshLayout before addViewAction reaches this class, pulls on it come back
 * to onRefresh and onLoadMore here.
 */
package com.app.activity;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.widget.CoreWidget;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import presenter.BasePresenter;
import mvp.IView;
import ui.ViewClickListener;

/**
 * The base of the app's screens: a layout loaded into this view, a presenter, and the helpers the
 * screens share (clicks, texts, toasts, the progress dialog and the Activity's parameter).
 */
public abstract class BaseWidget extends CoreWidget implements IView, OnRefreshLoadMoreListener {
    public SmartRefreshLayout smartRefreshLayout;

    public BaseWidget(Context context) {
        super(context);
    }

    public BaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract BasePresenter getPresenter();

    @Override
    public void start(BaseActivity activity) {
        // Stored before the presenter is requested and before CoreWidget's start runs, so code
        // called from both already sees the Activity.
        mActivity = activity;
        getPresenter();
        super.start(activity);
    }

    /** The pull-to-refresh layout a screen looked up reports its pulls to this widget. */
    @Override
    public void addViewAction() {
        super.addViewAction();
        // A subclass must assign smartRefreshLayout before calling super.addViewAction, or no
        // listener is attached.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        }
    }

    public void loadLayout(int layoutId) {
        // Attached to this widget, so the layout's views become its children and findViewById
        // finds them.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Object getParam() {
        // Null before start.
        return mActivity == null ? null : mActivity.getParam();
    }

    public String getParamStr() {
        return mActivity == null ? null : mActivity.getParamStr();
    }

    public void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public String getString(int resId, Object... args) {
        // The args fill the format placeholders of the resource.
        return getContext().getString(resId, args);
    }

    public void setViewOnClick(int id, ViewClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setViewOnClick(View view, ViewClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setText(int id, CharSequence text) {
        View view = findViewById(id);
        // A view that is not a TextView is left unchanged.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setSelected(int id, boolean selected) {
        View view = findViewById(id);
        if (view != null) {
            view.setSelected(selected);
        }
    }

    public void setVisibility(int id, int visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setImageResource(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public void displayImageWithCacheable(String url, ImageView imageView, int placeholder) {
        impl.ImageLoaderImpl.getInstance().displayImageWithCacheable(url, imageView, placeholder);
    }

    public void displayImageWithCacheable(int id, String url, int placeholder) {
        View view = findViewById(id);
        if (view instanceof ImageView) {
            // Nothing happens when the id does not name an ImageView.
            displayImageWithCacheable(url, (ImageView) view, placeholder);
        }
    }

    @Override
    public void showToast(String message) {
        // A null or empty message shows nothing.
        if (message != null && message.length() > 0) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void showProgress() {
        // An empty message, cancelable by back and by a touch outside.
        showProgress("", true, true);
    }

    @Override
    public void showProgress(int resId, boolean cancelable, boolean outsideCancelable) {
        showProgress(getString(resId), cancelable, outsideCancelable);
    }

    public void showProgress(String message, boolean cancelable, boolean outsideCancelable) {
        // Before start there is no Activity, so no dialog shows.
        if (mActivity != null) {
            mActivity.showProgress(message, cancelable, outsideCancelable);
        }
    }

    public void hideProgress() {
        if (mActivity != null) {
            mActivity.hideProgress();
        }
    }

    @Override
    public void requestDataFinish() {
        hideProgress();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.closeHeaderOrFooter();
        }
    }

    /** Finishes and tells the refresh layout whether the last page is loaded (no more loading then). */
    public void requestDataFinish(boolean noMoreData) {
        // The pull is closed first; the flag then stops loading more, or allows it again.
        requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setNoMoreData(noMoreData);
        }
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
    }
}
