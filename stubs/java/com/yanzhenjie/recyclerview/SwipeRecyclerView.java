/*
 * Has none of the library's swipe menus, drag sorting or header and footer views.
 */
package com.yanzhenjie.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Small stand-in for SwipeRecyclerView (com.yanzhenjie.recyclerview), written from the app's
 * calls: the app uses only RecyclerView's own members on it, so the served AAR
 * (com.yanzhenjie.recyclerview:x) would only add a dependency and resources to the build.
 */
public class SwipeRecyclerView extends RecyclerView {

    public SwipeRecyclerView(Context context) {
        super(context);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
