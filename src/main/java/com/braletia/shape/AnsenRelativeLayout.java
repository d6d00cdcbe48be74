/*
 * Adds nothing to RelativeLayout: each of the three constructors forwards its context, attributes
 * and default style to the matching super constructor, so child rules and measuring are exactly
 * those of RelativeLayout.
 */
package com.braletia.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Small stand-in for the shape module's AnsenRelativeLayout (a RelativeLayout that can draw shaped backgrounds),
 * written from the app's calls: the app uses only RelativeLayout's own members, so it is a plain RelativeLayout.
 */
public class AnsenRelativeLayout extends RelativeLayout {

    public AnsenRelativeLayout(Context context) {
        super(context);
    }

    public AnsenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnsenRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
