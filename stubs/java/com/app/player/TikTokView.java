package com.app.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Small stand-in for the player module's TikTokView, written from the app's calls: a control
 * layer holding the video's thumbnail image.
 */
public class TikTokView extends FrameLayout {
    public final ImageView thumbView;

    public TikTokView(Context context) {
        this(context, null);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TikTokView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbView = new ImageView(context);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getThumbView() {
        return thumbView;
    }
}
