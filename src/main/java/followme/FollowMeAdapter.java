/*
 * Binds one row per user from the presenter's users list, which it reads at each count and bind;
 * each row shows the nickname and loads the avatar from its URL.
 */
package followme;

import com.app.model.protocol.bean.User;
import com.pelvato.auth.R;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * One row per fan: avatar and nickname.
 */
public class FollowMeAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    private final FollowMePresenter presenter;

    public FollowMeAdapter(FollowMePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_follow_me_auth;
    }

    @Override
    public int getDataCount() {
        return presenter.getUsers().size();
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        // The position indexes the presenter's list, which holds the users of every loaded page in
        // order.
        User user = presenter.getUsers().get(position);
        holder.setText(R.id.tv_nickname, user.getNickname());
        holder.setImageUrl(R.id.iv_avatar, user.getAvatar_url());
    }
}
