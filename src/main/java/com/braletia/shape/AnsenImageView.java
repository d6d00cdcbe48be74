/*
 * Adds nothing to ImageView: the three constructors pass context, attributes and default style
 * straight to the matching super constructor, so a layout naming this class gets plain ImageView
 * behaviour.
 */
package com.braletia.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Small stand-in for the shape module's AnsenImageView (a ImageView that can draw shaped backgrounds),
 * written from the app's calls: the app uses only ImageView's own members, so it is a plain ImageView.
 */
public class AnsenImageView extends ImageView {

    public AnsenImageView(Context context) {
        super(context);
    }

    public AnsenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnsenImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
