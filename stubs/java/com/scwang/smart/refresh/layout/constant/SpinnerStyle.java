/*
 * Lacks the library's FixedBehind and FixedFront styles, so values holds only three.
 */
package com.scwang.smart.refresh.layout.constant;

/**
 * Small stand-in for the refresh library's SpinnerStyle (how a header/footer moves with the pull),
 * written from the app's calls.
 */
public class SpinnerStyle {
    /** The component moves with the content. */
    public static final SpinnerStyle Translate = new SpinnerStyle(false);
    /** The component is stretched to the pulled height. */
    public static final SpinnerStyle Scale = new SpinnerStyle(true);
    /** The component fills the layout. */
    public static final SpinnerStyle MatchLayout = new SpinnerStyle(false);
    /** All styles. */
    public static final SpinnerStyle[] values = {Translate, Scale, MatchLayout};

    /** Whether the style stretches the component. */
    public final boolean scale;

    public SpinnerStyle(boolean scale) {
        this.scale = scale;
    }
}
