/*
 * Shows a two-column staggered grid of list entries of one type, loaded through a
 * ChatListPresenter that the fragment creates lazily and hands to the adapter. Pull-to-refresh and
 * load-more go to the presenter's refresh and loadMore. Its callbacks setEmptyState and
 * requestDataFinish then end the refresh with the current list's last-page flag. For the "near"
 * type, location permission gates everything: on creation it either prompts through a dialog, then
 * a permission request, or stores a fresh location in RuntimeData, and a refresh without
 * permission shows the empty state instead of loading. Chat-up results play a one-shot animation
 * on the matching item.
 */
package app.chat.list;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.activity.BaseFragment;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Location;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.opensource.svgaplayer.SVGACallback;
import com.pelvato.auth.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.ServiceLocator;
import dialog.CommonDialog;
import dialog.DialogHelper;
import presenter.BasePresenter;
import permission.DeniedPermission;
import permission.PermissionCallback;
import permission.PermissionManager;

import java.util.List;

public class RecommendFragment extends BaseFragment implements ChatListView {

    public ChatListAdapter adapter;
    public String type = "";
    public RecyclerView recyclerView;
    /**
     * Set only by getPresenter. onCreateContent, requestDataFinish, setEmptyState and the refresh
     * paths use it directly, so getPresenter must have run before any of them.
     */
    public ChatListPresenter presenter;
    public StaggeredGridLayoutManager layoutManager;
    /**
     * Checked together before any "near" load and before a location fetch.
     */
    public String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * type is passed to the presenter in onCreateContent. "near" makes loading depend on location
     * permission, and "group" pages by the group list's own page.
     */
    public RecommendFragment(String type) {
        this.type = type;
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // The fragment itself takes both gestures, so they arrive in onRefresh and onLoadMore
        // below.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) presenter = new ChatListPresenter(this);
        return presenter;
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Finishes with the last-page flag of the current list response (groups have their own).
        requestDataFinish(TextUtils.equals(type, "group") ? presenter.getGroupListResponse().isLastPaged()
                : presenter.getUserListResponse().isLastPaged());
    }

    @Override
    public void setEmptyState(boolean isEmpty) {
        setVisibility(R.id.tv_empty, isEmpty);
        // Every type finishes here with its own list's last-page flag, the page being stored by now
        // (groups too: else their first page leaves no more to load). This also covers the "near"
        // case in refreshData, where no request is made and setEmptyState(true) is called instead.
        requestDataFinish(TextUtils.equals(type, "group") ? presenter.getGroupListResponse().isLastPaged()
                : presenter.getUserListResponse().isLastPaged());
        notifyAdapter();
    }

    public final void notifyAdapter() {
        // Does nothing until onCreateContent has built both the adapter and the recycler view.
        if (adapter != null && recyclerView != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Only the "near" list touches location; the other types load without it.
        if (TextUtils.equals(type, "near")) {
            checkNearbyLocation();
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_auth_recommend);
        super.onCreateContent(savedInstanceState);
        // The list type goes to the presenter before any refresh, so the first load already
        // targets the right list.
        presenter.setListType(type);
        smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        // With no item animator, notifyDataSetChanged redraws items without change animations.
        recyclerView.setItemAnimator(null);
        // Two spans, vertical.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChatListAdapter(presenter);
        adapter.setLayoutCounter(-1);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        // The first load takes the same path as a pull-to-refresh, including the "near" permission
        // check.
        refreshData();
    }

    @Override
    public void onChatupResult(boolean isSuccess, int position) {
        if (recyclerView != null) {
            // If no view is found for this position, nothing is animated.
            View view = recyclerView.getLayoutManager().findViewByPosition(position);
            if (view != null) {
                SVGAImageView svgaImageView = view.findViewById(R.id.svga_chatup);
                // The item's animation view is resized to 30dp square and played once. On finish,
                // the callback swaps in the static chat-up icon, so the item keeps that icon after
                // the animation.
                ViewGroup.LayoutParams layoutParams = svgaImageView.getLayoutParams();
                layoutParams.width = DisplayHelper.dp2px(30);
                layoutParams.height = DisplayHelper.dp2px(30);
                svgaImageView.setLoops(1);
                svgaImageView.setLayoutParams(layoutParams);
                svgaImageView.play("chat_up.svga");
                svgaImageView.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        svgaImageView.setImageResource(R.mipmap.icon_auth_recommend_chatup);
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }
                });
            }
        }
    }

    /**
     * After a granted permission request this runs again and takes the fetch branch. Without
     * permission it only shows the dialog and does not load the list.
     */
    public final void checkNearbyLocation() {
        if (!PermissionManager.getInstance().hasPermissions(locationPermissions)) {
            showLocationDialog("请在手机设置中开启定位服务来使用附近功能");
        } else {
            fetchLocation();
        }
    }

    /**
     * The dialog's confirm action carries the tag "open_location". The listener compares that tag,
     * so only that confirm leads to the permission request, while cancel just shows a toast.
     */
    public void showLocationDialog(String message) {
        CommonDialog.CommonDialogListener listener = new CommonDialog.CommonDialogListener() {
            @Override
            public void onConfirm(String type, String data) {
                // This type parameter shadows the fragment's list type field and holds the
                // dialog's action tag.
                if ("open_location".equals(type)) {
                    requestLocationPermission();
                }
            }

            @Override
            public void onCancel(String data) {
                showToast("如果不开启定位权限，则平台将无法为您找到附近的TA，影响匹配效果，建议您打开定位权限");
            }

            @Override
            public void onClose(String data) {
                DialogHelper.onClose(this, data);
            }
        };
        CommonDialog dialog = new CommonDialog(
                getContext(),
                "定位未开启",
                message,
                "开启定位",
                "返回",
                "open_location",
                listener
        );
        dialog.setConfirmColor(0xFFF83193);
        dialog.setCancelColor(Color.BLACK);
        dialog.show();
    }

    /**
     * A null location is ignored, so RuntimeData keeps whatever it held before. Fetching does not
     * itself refresh the list.
     */
    public void fetchLocation() {
        ServiceLocator.getAppContext().loadLocation(new RequestDataCallback<Location>() {
            @Override
            public void dataCallback(Location location) {
                if (location != null) {
                    // 更新运行时数据中的位置信息
                    RuntimeData.getInstance().updateLocation(location);
                }
            }
        });
    }

    /**
     * 请求定位权限
     */
    public final void requestLocationPermission() {
        // On a grant it rechecks, which now fetches the location. The denial callbacks are empty,
        // so the dialog is not shown again and the list stays as it is.
        PermissionManager.getInstance().requestLocationPermission(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                checkNearbyLocation();
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<DeniedPermission> deniedPermissions) {
            }

            @Override
            public void onForceDenied(int requestCode) {
            }
        }, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Paging state lives in the presenter; for "group" it pages the group list's own page.
        presenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        refreshData();
    }

    /**
     * For "near" without permission no request is made. The list is marked empty and its refresh
     * is finished through setEmptyState.
     */
    public void refreshData() {
        adapter.setLayoutCounter(-1);
        if (TextUtils.equals(type, "near")) {
            if (PermissionManager.getInstance().hasPermissions(locationPermissions)) {
                showProgress();
                presenter.refresh();
                if (adapter != null) {
                    adapter.setLayoutCounter(-1);
                }
            } else {
                setEmptyState(true);
            }
        } else {
            showProgress();
            presenter.refresh();
        }
    }
}
