/*
 * Adds nothing to LinearLayout: each of the three constructors hands its context, attributes and
 * default style to the matching super constructor, so a layout naming this class gets plain
 * LinearLayout behaviour.
 */
package com.braletia.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Small stand-in for the shape module's AnsenLinearLayout (a LinearLayout that can draw shaped backgrounds),
 * written from the app's calls: the app uses only LinearLayout's own members, so it is a plain LinearLayout.
 */
public class AnsenLinearLayout extends LinearLayout {

    public AnsenLinearLayout(Context context) {
        super(context);
    }

    public AnsenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnsenLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
