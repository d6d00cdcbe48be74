/*
 * A LinearLayoutManager with the default vertical orientation, built through the single context
 * constructor; it adds no behaviour of its own.
 */
package com.bravatro.bratetra.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The layout manager of a chat's message list.
 */
public class ScrollLayoutManager extends LinearLayoutManager {
    public ScrollLayoutManager(Context context) {
        super(context);
    }
}
