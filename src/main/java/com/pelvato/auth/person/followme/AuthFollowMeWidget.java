/*
 * Shows a paged, pull-to-refresh list of users from FollowMePresenter in a one-column grid, with a
 * text that appears when no user has been loaded. onAfterCreate builds the layout manager and
 * adapter and then asks for the first page. Pulling down reloads the first page and pulling up
 * asks for the next one. Each result comes back through onUserListLoaded, which closes the refresh
 * header or footer, toggles the empty text and refreshes the adapter built on the presenter.
 */
package com.pelvato.auth.person.followme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.model.protocol.UserListP;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.WGridLayoutManager;
import com.pelvato.auth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;


import followme.FollowMeAdapter;
import followme.FollowMePresenter;
import followme.FollowMeView;

public class AuthFollowMeWidget extends BaseWidget implements FollowMeView {
    public FollowMePresenter presenter;
    public RecyclerView recyclerView;
    public WGridLayoutManager layoutManager;
    public FollowMeAdapter adapter;
    public TextView emptyView;

    public AuthFollowMeWidget(Context context) {
        super(context);
    }

    public AuthFollowMeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthFollowMeWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_follow_me_auth);
        recyclerView = findViewById(R.id.recyclerview);
        // smartRefreshLayout is not declared in this class; it is inherited, and its refresh and
        // load-more callbacks reach the overrides below.
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        emptyView = findViewById(R.id.tv_empty);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
    }

    @Override
    public void onUserListLoaded(UserListP p) {
        smartRefreshLayout.closeHeaderOrFooter();
        // The empty text follows all loaded fans, not this page; an empty last page still passes
        // on the last-page flag.
        if (presenter.getUsers().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        refreshAdapter();

    }

    public void getFirst() {
        presenter.loadFirstPage();
    }

    @Override
    public void onLoadMore(RefreshLayout listener) {
        // The base handling runs first; the presenter then asks for the next page, whose result
        // arrives in onUserListLoaded.
        super.onLoadMore(listener);
        presenter.loadNextPage();
    }

    @Override
    public void onRefresh(RefreshLayout listener) {
        super.onRefresh(listener);
        presenter.loadFirstPage();
    }
    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
    }

    public final void refreshAdapter() {
        // Returns early until onAfterCreate has built the adapter, and in that case
        // requestDataFinish is skipped as well, so the refresh layout gets no last-page flag.
        if (adapter == null || recyclerView == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        requestDataFinish(presenter.getUserList().isLastPaged());//判断是否到底了
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // With no item animator, notifyDataSetChanged redraws without animating each change; a
        // span count of 1 gives a single column.
        recyclerView.setItemAnimator(null);
        layoutManager = new WGridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1.0F), 0, 0));
        adapter = new FollowMeAdapter(presenter);
        recyclerView.setAdapter(adapter);
        // The first page is requested only after the adapter is attached, so refreshAdapter's null
        // check passes when the result arrives.
        getFirst();
    }

    @Override
    public FollowMePresenter getPresenter() {
        // Created once and kept, so the adapter and every callback share one presenter and its
        // user list.
        if (presenter == null) {
            presenter = new FollowMePresenter(this);
        }
        return presenter;
    }
}
