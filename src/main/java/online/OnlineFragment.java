/*
 * Shows a one-column list of users, each with avatar and nickname, fetched from the server, and
 * forwards taps to the listener. onFirstLoad and any later refreshData go through load, which
 * subclasses override to change the source. The answer replaces the shared users list and redraws
 * the adapter, which reads that list for its count, its rows and its taps. The presenter exists so
 * that checkCallbackData runs with this fragment as its view.
 */
package online;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.R;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.Api;
import callback.UserClickListener;
import content.ContentView;
import mvp.IView;
import presenter.BasePresenter;
import ui.ViewClickListener;

/**
 * A yuanfen tab page: the users online (recommended) from the server; a tap on a user is passed to
 * the listener.
 */
public class OnlineFragment extends BaseFragment {
    public TabMenu tab;
    public ContentView contentView;
    public UserClickListener listener;
    /**
     * Owned here and read directly by UserAdapter; refreshData clears and refills it and never
     * appends to it.
     */
    public List<User> users = new ArrayList<>();
    public RecyclerView recyclerView;
    public BasePresenter presenter;

    public OnlineFragment(UserClickListener listener) {
        // tab and contentView stay null in this form.
        this(null, null, listener);
    }

    public OnlineFragment(TabMenu tab, ContentView contentView, UserClickListener listener) {
        this.tab = tab;
        this.contentView = contentView;
        this.listener = listener;
    }

    @Override
    public BasePresenter getPresenter() {
        // Built on first use; its view is this fragment, so checkCallbackData's network toast
        // shows here.
        if (presenter == null) {
            presenter = new BasePresenter() {
                @Override
                public IView getIView() {
                    return OnlineFragment.this;
                }
            };
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_yuanfen_users);
        super.onCreateContent(savedInstanceState);
        // rootView is read only after the base call has run.
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new UserAdapter());
    }

    @Override
    public void onFirstLoad() {
        refreshData();
    }

    public void refreshData() {
        load(new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP userListP) {
                // A missing answer shows a network toast and a refused one shows nothing; in both
                // cases the current list stays as it was.
                if (getPresenter().checkCallbackData(userListP, true) && userListP.isErrorNone()) {
                    users.clear();
                    // A null list from the server empties the page instead of failing.
                    if (userListP.getUsers() != null) {
                        users.addAll(userListP.getUsers());
                    }
                    // The answer can arrive before onCreateContent has set recyclerView. The data
                    // is still kept, and it shows once the adapter is attached, because the
                    // adapter reads users directly.
                    if (recyclerView != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /** The first page of this page's users. */
    public void load(RequestDataCallback<UserListP> callback) {
        Api.getUserApi().loadRecommendUsers(new UserListP(), callback);
    }

    public class UserAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
        @Override
        public int getLayoutId() {
            return R.layout.item_yuanfen_user;
        }

        @Override
        public int getDataCount() {
            return users.size();
        }

        @Override
        public void onViewHolderCreated(final BaseViewHolder viewHolder) {
            viewHolder.itemView.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    // The position is read at tap time because holders are reused. The bounds
                    // check drops a tap whose position is negative or past the end, for example
                    // after the list shrank.
                    int position = viewHolder.getBindPosition();
                    if (listener != null && position >= 0 && position < users.size()) {
                        listener.onUserClick(users.get(position));
                    }
                }
            });
        }

        @Override
        public void onBindItem(BaseViewHolder viewHolder, int position) {
            // Rows are read by position, so users must not change without a following
            // notifyDataSetChanged.
            User user = users.get(position);
            loadImage(user.getAvatar_url(), viewHolder.getImageView(R.id.iv_avatar), -1);
            viewHolder.setText(R.id.tv_nickname, user.getNickname());
        }
    }
}
