/*
 * Renders a list of strings as rounded, bordered TextView tags and places them left to right,
 * wrapping onto new rows. setTags rebuilds every child using the colour fields as they stand at
 * that moment, so the colour setters must run before setTags to have any effect. Measuring and
 * layout share one routine, flow, which walks the measured children. onMeasure uses it only for
 * the total height; onLayout uses it to position each tag.
 */
package com.bravatro.bratetra.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A flow of tag labels: one TextView per tag, laid out in rows that wrap; a tap on a tag is told
 * with its text.
 */
public class TagGroup extends ViewGroup {
    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    private OnTagClickListener listener;
    /**
     * The colour fields are read only while tags are built, so changing them later leaves the
     * existing tags unchanged.
     */
    private int textColor = 0xFF333333;
    private int borderColor = 0xFFCCCCCC;
    private int tagBackgroundColor = 0xFFFFFFFF;
    private int pressedBackgroundColor = 0xFFEEEEEE;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    /** The tags' background, not the group's. */
    @Override
    public void setBackgroundColor(int color) {
        // The view's own background stays untouched; the value colours only tags that are built
        // afterwards.
        tagBackgroundColor = color;
    }

    public void setPressedBackgroundColor(int color) {
        pressedBackgroundColor = color;
    }

    public void setTags(List<String> tags) {
        // Old tags are removed first, so a null list clears the group.
        removeAllViews();
        if (tags == null) {
            return;
        }
        // 6 dp in pixels. At density 2.0 this gives 12 px, so each tag gets 24 px horizontal
        // padding, 12 px vertical padding and a 36 px corner radius.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        for (final String tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag);
            view.setTextColor(textColor);
            view.setPadding(pad * 2, pad, pad * 2, pad);
            GradientDrawable background = new GradientDrawable();
            background.setColor(tagBackgroundColor);
            // The stroke width is 2 raw pixels and is not scaled by density.
            background.setStroke(2, borderColor);
            background.setCornerRadius(pad * 3);
            view.setBackground(background);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTagClick(tag);
                    }
                }
            });
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the width the parent offers in any measure mode, so the group always spans the
        // offered width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        // resolveSize keeps the height of the rows unless the parent fixes the height or caps it
        // lower.
        setMeasuredDimension(width, resolveSize(flow(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays out with the width actually given, which is the same width that was passed to flow
        // during measuring.
        flow(r - l, true);
    }

    /**
     * Places the measured tags left to right, wrapping to a new row where one would pass width;
     * lays them out when layout is set. Answers the height of all rows.
     */
    private int flow(int width, boolean layout) {
        // An 8 dp gap separates tags within a row and separates rows from each other.
        int gap = (int) (8 * getResources().getDisplayMetrics().density);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The x > 0 test keeps a tag wider than the row on a row of its own instead of
            // wrapping it again. Example: width 300, gap 16, tags 120 wide. The first tag sits at
            // 0 and the second at 136; the third would end at 392, which is more than 300, so it
            // moves to y = rowHeight + 16.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
            // Each tag advances x by its width plus the gap, so the last tag in a row also leaves
            // a trailing gap, which is never drawn.
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // No gap is added below the last row; with no children the height is 0.
        return y + rowHeight;
    }
}
