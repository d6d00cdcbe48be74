/*
 * Draws the profile editor's rows straight from the presenter's data list, which it reads on every
 * count and bind instead of copying it. Taps are passed to the presenter's view as onItemClick
 * with the row's bound position. After the presenter changes its list, one of the refresh methods
 * must be called to redraw the rows.
 */
package editinfo;

import android.text.TextUtils;
import android.view.View;

import com.app.model.protocol.bean.EditInfoB;
import com.pelvato.auth.R;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * The editor's rows: title and content (or the default value; tag rows show their tags). A tap
 * goes to the screen.
 */
public class EditInfoAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    private final EditInfoPresenter presenter;

    public EditInfoAdapter(EditInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_edit_info_auth;
    }

    @Override
    public int getDataCount() {
        return presenter.getDataList().size();
    }

    @Override
    public void onViewHolderCreated(final BaseViewHolder holder) {
        // The position is read from the holder at tap time, because a holder is reused for
        // different rows. The presenter's view is cast to EditInfoView, so the presenter must hold
        // one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditInfoView) presenter.getIView()).onItemClick(holder.getBindPosition());
            }
        });
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        EditInfoB item = presenter.getDataList().get(position);
        holder.setText(R.id.tv_title, item.getTitle());
        String content = item.getContent();
        // A tag row shows its tags joined by commas, replacing any content; for example, tags a
        // and b show as "a,b".
        if (item.getTagData() != null && item.getTagData().getList() != null) {
            content = TextUtils.join(",", item.getTagData().getList());
        }
        // Empty content, including an empty tag list, which joins to an empty string, falls back
        // to the row's default value.
        holder.setText(R.id.tv_content, TextUtils.isEmpty(content) ? item.getDefaultValue() : content);
    }

    /** Shows the row at position again. */
    public void setData(int position) {
        notifyItemChanged(position);
    }

    /** Shows all rows again. */
    public void setData(List<EditInfoB> list) {
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void onPause() {
    }
}
