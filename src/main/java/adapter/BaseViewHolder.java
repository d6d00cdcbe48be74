/*
 * Wraps an inflated item view with helpers that look children up by id. Each setter finds the
 * child on every call and does nothing when the id is absent (setText also when the view is not a
 * TextView), so one holder class serves any layout. Images go through the shared ImageLoaderImpl
 * instance.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import impl.ImageLoaderImpl;

/**
 * A list item's views; the adapter records the data position it was last bound to.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Stays -1 until onBindViewHolder stores a data position; header rows store negative values
     * too.
     */
    public int bindPosition = -1;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public int getBindPosition() {
        return bindPosition;
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        View view = itemView.findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setVisibility(int id, int visibility) {
        View view = itemView.findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Returns null for a missing id, and throws ClassCastException if the id names a view that is
     * not an ImageView.
     */
    public ImageView getImageView(int id) {
        return itemView.findViewById(id);
    }

    public void setText(int id, String text) {
        View view = itemView.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setSelected(int id, boolean selected) {
        View view = itemView.findViewById(id);
        if (view != null) {
            view.setSelected(selected);
        }
    }

    public void setImageUrl(int id, String url) {
        ImageView imageView = getImageView(id);
        if (imageView != null) {
            ImageLoaderImpl.getInstance().displayImage(url, imageView);
        }
    }
}
