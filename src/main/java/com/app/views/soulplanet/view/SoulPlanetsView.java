/*
 * Builds one child per adapter item, places the children around a circle and reports a tap with
 * the item's position to the listener. Each setAdapter call removes all children and rebuilds
 * them.
 */
package com.app.views.soulplanet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import speedchat.PlanetAdapter;

/**
 * The users of the speed-dating screen as planets: one tappable view per adapter item, laid out on
 * a circle.
 */
public class SoulPlanetsView extends FrameLayout {
    private OnTagClickListener onTagClickListener;

    public SoulPlanetsView(Context context) {
        super(context);
    }

    public SoulPlanetsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setAdapter(PlanetAdapter adapter) {
        removeAllViews();
        // Each child is a 56 dp square converted to pixels; the circle's radius is twice that
        // size.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View child = adapter.getView(getContext(), i, this);
            double angle = 2 * Math.PI * i / Math.max(count, 1);
            LayoutParams params = new LayoutParams(size, size);
            // These margins put each child's top-left corner on a circle centred at (2*size,
            // 2*size). With size 56 and four items, item 0 sits at (224, 112) and item 1 at (112,
            // 224).
            params.leftMargin = (int) (size * 2 * (1 + Math.cos(angle)));
            params.topMargin = (int) (size * 2 * (1 + Math.sin(angle)));
            addView(child, params);
            // position is fixed per item, so a tap reports its own index. The listener is read at
            // tap time, so it may be set after setAdapter.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onItemClick(SoulPlanetsView.this, v, position);
                    }
                }
            });
        }
    }

    public interface OnTagClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }
}
