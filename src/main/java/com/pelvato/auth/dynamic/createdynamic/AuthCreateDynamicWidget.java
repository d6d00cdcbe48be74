/*
 * Supplies the create-post screen's content by inheriting PlainAuthWidget unchanged, so it shows
 * an empty page with the same lazily created presenter. The three constructors only forward to the
 * parent, so the widget can be built in code or inflated from XML with or without a style
 * attribute.
 */
package com.pelvato.auth.dynamic.createdynamic;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvato.auth.person.plain.PlainAuthWidget;

/**
 * The content of the "create a post" screen (AuthCreateDynamicActivity). Only the hosting is
 * part of the app here: the screen starts with an empty page (as PlainAuthWidget).
 */
public class AuthCreateDynamicWidget extends PlainAuthWidget {
    public AuthCreateDynamicWidget(Context context) {
        super(context);
    }

    public AuthCreateDynamicWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthCreateDynamicWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
