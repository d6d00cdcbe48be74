/*
 * Renders the chat list from ChatListPresenter's data, showing group rows or user rows depending
 * on the presenter's list type. Item count, layout choice and binding all read the presenter on
 * each call, so the adapter keeps no list of its own. Clicks are routed back by bound position.
 * Join taps open group details, chat-up taps send a chat-up, and other row taps open group details
 * for groups or a profile for users.
 */
package app.chat.list;

import android.text.TextUtils;
import android.view.View;

import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.User;
import com.pelvato.auth.R;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import ui.ViewClickListener;

public class ChatListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public ChatListPresenter presenter;
    /**
     * Counts row pairs for the layout pattern. Starting at -1 lets the first even position raise
     * it to 0.
     */
    public int layoutCounter = -1;

    public ChatListAdapter(ChatListPresenter presenter) {
        this.presenter = presenter;
    }

    // Big and small item layouts alternate, swapping sides on every other row.
    @Override
    public int getLayoutId(int position) {

        // When the current list type's page object reports the last page and position 0 is
        // requested, the counter resets so the pattern restarts from the top. && binds tighter
        // than ||, so each type is paired with its own page check.
        if ((TextUtils.equals(presenter.getListType(), "group") && presenter.getGroupListResponse().isLastPaged() ||
                TextUtils.equals(presenter.getListType(), "near") && presenter.getUserListResponse().isLastPaged() ||
                TextUtils.equals(presenter.getListType(), "recommend") && presenter.getUserListResponse().isLastPaged()) &&
                position == 0) {
            layoutCounter = -1;
        }

        // The counter advances once per pair, on the even position. Because it changes here, the
        // result depends on the order in which layouts are requested. Example after a reset:
        // position 0 makes it 0, giving small at 0 and big at 1; position 2 makes it 1, giving big
        // at 2 and small at 3.
        if (position % 2 == 0) {
            layoutCounter++;
        }

        if (layoutCounter % 2 == 1) {
            if (position % 2 == 0) {
                return R.layout.item_auth_recommend_big;
            } else {

                return R.layout.item_auth_recommend;
            }
        } else {
            if (position % 2 == 0) {
                return R.layout.item_auth_recommend;
            } else {
                return R.layout.item_auth_recommend_big;
            }
        }
    }
    /**
     * Lets callers restart the alternating pattern, for example with -1.
     */
    public void setLayoutCounter(int layoutCounter){
        this.layoutCounter = layoutCounter;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getDataPosition(int position) {
        // With no header rows, adapter positions and data positions are the same.
        return position;
    }

    @Override
    public int getDataCount() {
        if (TextUtils.equals(presenter.getListType(), "group")) {
            return presenter.getGroups().size();
        } else {
            return presenter.getUsers().size();
        }
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder viewHolder) {
        super.onViewHolderCreated(viewHolder);
        // Four click targets share one listener class; onViewClick tells them apart by view id.
        viewHolder.setOnClickListener(R.id.rl_chatup, new ItemClickListener(viewHolder));
        viewHolder.setOnClickListener(R.id.svga_chatup, new ItemClickListener(viewHolder));
        viewHolder.itemView.setOnClickListener(new ItemClickListener(viewHolder));
        viewHolder.setOnClickListener(R.id.tv_join, new ItemClickListener(viewHolder));
    }

    public final void bindGroup(BaseViewHolder viewHolder, int position) {
        final GroupChat group = presenter.getGroup(position);
        if (group == null) {
            return;
        }
        // Group rows show join and hide chat-up, and user rows do the reverse, because recycled
        // holders can move between both kinds.
        viewHolder.setVisibility(R.id.tv_join, View.VISIBLE);
        viewHolder.setVisibility(R.id.rl_chatup, View.GONE);

        loadImage(group.getIcon_url(), viewHolder.getImageView(R.id.iv_avatar), -1);

        viewHolder.setText(R.id.tv_nickname, group.getName());
        viewHolder.setText(R.id.tv_info, group.getOnline_user_num_text());
        // Selected state marks full groups; user rows reset it to false.
        viewHolder.setSelected(R.id.tv_info, group.isFull());

        viewHolder.itemView.setTag(viewHolder);
    }

    @Override
    public void onBindItem(BaseViewHolder viewHolder, int position) {
        if (TextUtils.equals(presenter.getListType(), "group")) {
            bindGroup(viewHolder, position);
        } else {
            final User user = presenter.getUser(position);
            if (user == null) {
                return;
            }
            viewHolder.setVisibility(R.id.tv_join, View.GONE);
            viewHolder.setVisibility(R.id.rl_chatup, View.VISIBLE);
            viewHolder.setSelected(R.id.tv_info, false);

            loadImage(user.getAvatar_url(), viewHolder.getImageView(R.id.iv_avatar), -1);

            viewHolder.setText(R.id.tv_nickname, user.getNickname());
            // Joins age, constellation (empty when missing) and occupation with single spaces.
            viewHolder.setText(R.id.tv_info, user.getAge_text() + " " + (
                    TextUtils.isEmpty(user.getConstellation()) ? "" : user.getConstellation()
            ) + " " + user.getOccupation());
            viewHolder.itemView.setTag(viewHolder);
        }
    }

    public class ItemClickListener extends ViewClickListener {
        public BaseViewHolder viewHolder;

        public ItemClickListener(BaseViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public void onViewClick(View v) {
            // The position is read from getBindPosition at click time, not captured at bind time.
            if (v.getId() == R.id.tv_join) {
                presenter.loadGroupDetail(viewHolder.getBindPosition());
            } else if (v.getId() == R.id.rl_chatup || v.getId() == R.id.svga_chatup) {
                presenter.sendChatup(viewHolder.getBindPosition());
            } else {
                if (TextUtils.equals(presenter.getListType(), "group")) {
                    presenter.loadGroupDetail(viewHolder.getBindPosition());

                } else {
                    presenter.getNavigator().openUserDetailById(presenter.getUser(viewHolder.getBindPosition()).getId());
                }

            }
        }
    }
}
