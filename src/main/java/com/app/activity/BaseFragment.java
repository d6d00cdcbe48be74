/*
 * Base fragment whose view is built only once: onCreateView asks for the presenter, runs
 * onCreateContent, addViewAction and onAfterCreate, and afterwards returns the kept rootView.
 * Subclasses set their layout with setContentView from onCreateContent. The view helpers all look
 * inside rootView and do nothing when it or the view is missing. onResume runs onFirstLoad once
 * per instance and reports visibility on every resume and pause. Progress goes through the hosting
 * BaseActivity's dialog.
 */
package com.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import mvp.IView;
import presenter.BasePresenter;
import ui.ViewClickListener;

/**
 * The base of the app's fragments: a layout set by setContentView, a presenter, and the helpers the
 * screens share. The view is built once (onCreateContent, addViewAction, onAfterCreate). The first
 * time the fragment is resumed onFirstLoad runs; resume and pause are reported through
 * onFragmentVisibleChange (pagers resume only their current page).
 */
public abstract class BaseFragment extends Fragment implements IView, OnRefreshLoadMoreListener {
    public View rootView;
    public SmartRefreshLayout smartRefreshLayout;
    public String className = getClass().getSimpleName();
    public boolean showAd = true;
    public boolean needStatistical = true;
    public boolean firstLoaded;
    public LayoutInflater inflater;
    public ViewGroup container;

    public abstract BasePresenter getPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A later call after the view was destroyed returns the same rootView without running the
        // setup again.
        if (rootView == null) {
            this.inflater = inflater;
            this.container = container;
            // The presenter is requested before the content is built, so the setup steps below can
            // use it.
            getPresenter();
            onCreateContent(savedInstanceState);
            addViewAction();
            onAfterCreate(savedInstanceState);
        }
        // Null when onCreateContent never called setContentView.
        return rootView;
    }

    public void setContentView(int layoutId) {
        // Outside onCreateView the saved inflater may be missing, so one is taken from the context
        // instead.
        LayoutInflater layoutInflater = inflater != null ? inflater : LayoutInflater.from(getContext());
        // Inflated with the container's layout params but not attached; the fragment manager adds
        // it.
        rootView = layoutInflater.inflate(layoutId, container, false);
    }

    public void onCreateContent(Bundle savedInstanceState) {
    }

    public void addViewAction() {
    }

    public void onAfterCreate(Bundle savedInstanceState) {
    }

    public void onFirstLoad() {
    }

    public void onFragmentVisibleChange(boolean isVisible) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstLoaded) {
            // Set before onFirstLoad and never reset, so the first load runs once per instance.
            firstLoaded = true;
            onFirstLoad();
        }
        onFragmentVisibleChange(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        onFragmentVisibleChange(false);
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public void setViewClickListener(int id, ViewClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setVisibility(int id, boolean visible) {
        // Hidden means GONE, so the view gives up its space.
        setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibility(int id, int visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public void setNeedStatistical(boolean needStatistical) {
        this.needStatistical = needStatistical;
    }

    @Override
    public void showToast(String message) {
        // Skipped while detached (no context) and for null or empty messages.
        if (getContext() != null && message != null && message.length() > 0) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToast(int resId) {
        if (getContext() != null) {
            showToast(getString(resId));
        }
    }

    @Override
    public void showProgress() {
        showProgress("", true, true);
    }

    @Override
    public void showProgress(int resId, boolean cancelable, boolean outsideCancelable) {
        showProgress(getString(resId), cancelable, outsideCancelable);
    }

    public void showProgress(String message, boolean cancelable, boolean outsideCancelable) {
        FragmentActivity activity = getActivity();
        // A host that is not a BaseActivity shows no progress.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgress(message, cancelable, outsideCancelable);
        }
    }

    public void hideProgress() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgress();
        }
    }

    /** Ends the progress and the refresh layout's pull (refresh or load more). */
    @Override
    public void requestDataFinish() {
        hideProgress();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.closeHeaderOrFooter();
        }
    }

    /** Tells the refresh layout whether the last page is loaded (no more loading then). */
    public void requestDataFinish(boolean noMoreData) {
        // Unlike requestDataFinish(), this leaves the header or footer open and only sets the
        // no-more-data flag.
        hideProgress();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setNoMoreData(noMoreData);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }
}
