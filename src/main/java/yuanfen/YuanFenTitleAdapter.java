/*
 * Feeds the horizontal title strip from the presenter's title list and routes taps: video and
 * audio items go to presenter.selectType, and any other item opens its client URL. The count and
 * each binding are read from the presenter when asked, so the strip follows the presenter's
 * current list.
 */
package yuanfen;

import android.text.TextUtils;
import android.view.View;

import com.app.model.protocol.bean.YuanFenViewsBean;
import com.bratetra.yuanfen.R;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import ui.ViewClickListener;

public class YuanFenTitleAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public YuanFenPresenter presenter;
    public YuanFenTitleAdapter(YuanFenPresenter presenter){
        this.presenter=presenter;
    }

    @Override
    public int getDataCount() {
        return presenter.getTitles().size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_yuanfen_title;
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder vh) {
        super.onViewHolderCreated(vh);
        // One listener per holder, created with the view. It reads the holder's bind position on
        // each click, so a recycled holder acts on the item it now shows.
        vh.itemView.setOnClickListener(new TitleClickListener(vh));
    }

    @Override
    public void onBindItem(BaseViewHolder h, int position) {
        YuanFenViewsBean bean = presenter.getTitleItem(position);
        if(bean==null)return;
        h.setImageUrl(R.id.iv_bg,bean.getImage_bg());
        h.setText(R.id.tv_content,bean.getTitle());
        h.itemView.setTag(h);
    }


    /**
     * 标题项点击监听
     */
    public class TitleClickListener extends ViewClickListener {
        public BaseViewHolder holder;
        public TitleClickListener(BaseViewHolder holder){
            this.holder=holder;
        }

        @Override
        public void onViewClick(View view) {
            YuanFenViewsBean bean = presenter.getTitleItem(holder.getBindPosition());
            if(bean==null)return;
            if(TextUtils.equals(bean.getType(),"video")||TextUtils.equals(bean.getType(),"audio")){
                presenter.selectType(bean.getType());
            }else{
                presenter.getNavigator().openUrl(bean.getClient_url());
            }
        }
    }
}
