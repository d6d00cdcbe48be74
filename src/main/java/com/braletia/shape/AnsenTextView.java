/*
 * Adds nothing to TextView: the three constructors pass context, attributes and default style
 * straight to the matching super constructor, so text, drawing and attributes behave as in
 * TextView.
 */
package com.braletia.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Small stand-in for the shape module's AnsenTextView (a TextView that can draw shaped backgrounds),
 * written from the app's calls: the app uses only TextView's own members, so it is a plain TextView.
 */
public class AnsenTextView extends TextView {

    public AnsenTextView(Context context) {
        super(context);
    }

    public AnsenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnsenTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
