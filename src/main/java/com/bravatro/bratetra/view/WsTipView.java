/*
 * A plain TextView subclass with the two standard constructors, so it can be created in code or
 * inflated from XML; it adds no behaviour.
 */
package com.bravatro.bratetra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The bar over a chat that tells the connection to the message server is down; hidden while it
 * is up.
 */
public class WsTipView extends TextView {
    public WsTipView(Context context) {
        super(context);
    }

    public WsTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
