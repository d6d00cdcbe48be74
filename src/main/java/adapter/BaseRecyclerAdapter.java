/*
 * Bridges RecyclerView to a set of overridable hooks. getItemViewType returns the layout id for a
 * position, and onCreateViewHolder inflates that id directly and wraps it in a BaseViewHolder.
 * onBindViewHolder turns the adapter position into a data position before it calls onBindItem. The
 * item count is headers plus data, so a subclass that overrides neither count shows no rows.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import host.AdapterHost;
import impl.ImageLoaderImpl;

/**
 * A RecyclerView adapter whose subclasses give the item layout (the view type is the layout id),
 * the data count and the binding of one data position. Rows before the data are header rows.
 */
public class BaseRecyclerAdapter<VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public AdapterHost getHost() {
        return null;
    }

    public int getLayoutId() {
        return 0;
    }

    public int getLayoutId(int position) {
        return getLayoutId();
    }

    public int getHeaderCount() {
        return 0;
    }

    public int getDataCount() {
        return 0;
    }

    /**
     * With 2 headers, adapter position 0 gives -2 and position 5 gives data position 3, so
     * onBindItem sees negative values for header rows.
     */
    public int getDataPosition(int position) {
        return position - getHeaderCount();
    }

    public void onViewHolderCreated(VH viewHolder) {
    }

    public void onBindItem(VH viewHolder, int position) {
    }

    public void loadImage(String url, ImageView imageView, int placeholder) {
        if (imageView != null) {
            ImageLoaderImpl.getInstance().displayImage(url, imageView, placeholder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutId(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is used as a layout resource id, so every value getLayoutId returns for a
        // shown position must name a layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        VH viewHolder = (VH) new BaseViewHolder(view);
        onViewHolderCreated(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        int dataPosition = getDataPosition(position);
        // Stored before binding so that listeners set in onBindItem can read the holder's current
        // data position later through getBindPosition.
        viewHolder.bindPosition = dataPosition;
        onBindItem(viewHolder, dataPosition);
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getDataCount();
    }
}
