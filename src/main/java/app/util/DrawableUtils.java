/*
 * Builds view backgrounds and color state lists. The state-set constants feed
 * createStateListDrawable, whose order of entries decides which drawable a view gets, because a
 * state list uses the first entry whose states all match. buildCornerRadii turns a 4-bit corner
 * mask into the eight-value radius array that both round-rect builders pass to RoundRectShape.
 * createColorStateList is a two-color shortcut over createTextColorStateList.
 */
package app.util;

import android.content.res.ColorStateList;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;

public final class DrawableUtils {

    public static final int[] STATE_ENABLED = {android.R.attr.state_enabled};
    public static final int[] STATE_FOCUSED = {android.R.attr.state_focused};
    public static final int[] STATE_PRESSED_ENABLED = {android.R.attr.state_enabled, android.R.attr.state_pressed};
    public static final int[] STATE_ENABLED_FOCUSED = {android.R.attr.state_enabled, android.R.attr.state_focused};
    public static final int[] STATE_CHECKED_ENABLED = {android.R.attr.state_enabled, android.R.attr.state_checked};
    /**
     * A negated attribute matches only when that state is absent, here a view that is not enabled.
     */
    public static final int[] STATE_DISABLED = {-android.R.attr.state_enabled};

    /**
     * 创建背景Drawable(StateListDrawable)支持
     * 按钮
     * 不同背景上的TextView,View等
     *
     * @param normalDrawable  正常状态下的drawable
     * @param pressedDrawable 触摸效果的drawable
     */
    public static Drawable createStateListDrawable(Drawable normalDrawable, Drawable pressedDrawable, Drawable disabledDrawable, Drawable highlightedDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Entries are matched in insertion order. An enabled, pressed view gets pressedDrawable
        // here even if it is also checked, and an enabled, checked view that is neither pressed
        // nor focused gets highlightedDrawable.
        stateListDrawable.addState(STATE_PRESSED_ENABLED, pressedDrawable);
        stateListDrawable.addState(STATE_ENABLED_FOCUSED, pressedDrawable);
        if (highlightedDrawable != null) {
            stateListDrawable.addState(STATE_CHECKED_ENABLED, highlightedDrawable);
        }
        // Every enabled view not caught above stops here, so the two entries below are reached
        // only by disabled views. A disabled, focused view therefore gets pressedDrawable rather
        // than disabledDrawable.
        stateListDrawable.addState(STATE_ENABLED, normalDrawable);
        stateListDrawable.addState(STATE_FOCUSED, pressedDrawable);
        if (disabledDrawable != null) {
            stateListDrawable.addState(STATE_DISABLED, disabledDrawable);
        }
        return stateListDrawable;
    }

    /**
     * 创建颜色渐变效果Drawable
     *
     * @param cornerFlags 需要设置圆角的位置，各位依次为 左上|右上|右下|左下
     * @param colors      渐变颜色
     * @param positions   各颜色的相对位置
     * @param startX      渐变开始坐标X
     * @param startY      渐变开始坐标Y
     * @param endX        渐变结束坐标X
     * @param endY        渐变结束坐标Y
     */
    public static Drawable createGradientDrawable(int cornerFlags, int[] colors, float[] positions, float startX, float startY, float endX, float endY) {
        // The radius is fixed here, not taken from a parameter; cornerFlags only picks which
        // corners use it.
        float cornerRadius = 18f;
        float[] roundRectCornerRadius = buildCornerRadii(cornerFlags, cornerRadius);
        RoundRectShape roundRect = new RoundRectShape(roundRectCornerRadius, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRect);
        // CLAMP repeats the edge colors beyond the start and end points.
        LinearGradient linearGradient = new LinearGradient(startX, startY, endX, endY, colors, positions, Shader.TileMode.CLAMP);
        shapeDrawable.getPaint().setShader(linearGradient);
        return shapeDrawable;
    }

    /**
     * 创建一个圆角Drawable
     *
     * @param color       Drawable内部的填充&描边色
     * @param cornerFlags corner标志，可单独设置4个角或者四角都设置
     * @param cornerSize  圆角尺寸
     * @return 圆角对应的Drawable
     */
    public static ShapeDrawable createRoundRectDrawable(int color, int cornerFlags, float cornerSize) {
        float[] roundRectCornerRadius = buildCornerRadii(cornerFlags, cornerSize);
        RoundRectShape roundRect = new RoundRectShape(roundRectCornerRadius, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRect);
        // The 1-pixel stroke is painted in the same color as the fill, so the outline matches the
        // body.
        shapeDrawable.getPaint().setStrokeWidth(1f);
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        return shapeDrawable;
    }

    /**
     * 构建RoundRect组需要的圆角半径数组
     *
     * @param cornerFlags corner标志，可单独设置4个角或者四角都设置
     * @param cornerSize  圆角尺寸
     * @return float数组
     */
    public static float[] buildCornerRadii(int cornerFlags, float cornerSize) {
        // The array holds x/y radius pairs clockwise from top-left, the layout RoundRectShape
        // expects. For example, flags 3 (1|2) give [r,r,r,r,0,0,0,0], rounding only the top
        // corners, and 15 rounds all four.
        float[] roundRectCornerRadius = new float[8];
        Arrays.fill(roundRectCornerRadius, 0f);
        // Zero, or any value without the low four bits, leaves every corner square; higher bits
        // are ignored.
        if (cornerFlags == 0) {
            return roundRectCornerRadius;
        }
        if ((cornerFlags & 1) != 0) {//Top Left
            roundRectCornerRadius[0] = roundRectCornerRadius[1] = cornerSize;
        }
        if ((cornerFlags & 2) != 0) {//Top Right
            roundRectCornerRadius[2] = roundRectCornerRadius[3] = cornerSize;
        }
        if ((cornerFlags & 4) != 0) {//Bottom Right
            roundRectCornerRadius[4] = roundRectCornerRadius[5] = cornerSize;
        }
        if ((cornerFlags & 8) != 0) {//Bottom Left
            roundRectCornerRadius[6] = roundRectCornerRadius[7] = cornerSize;
        }
        return roundRectCornerRadius;
    }

    /**
     * 设定按钮和文字颜色
     * Sets the color.
     *
     * @param default_color the default color
     * @param light_color   the light color
     */
    public static ColorStateList createColorStateList(int default_color, int light_color) {
        // default_color serves the enabled and the checked/fallback slots, and light_color serves
        // the pressed and focused slots.
        return createTextColorStateList(default_color, light_color, light_color, default_color);
    }

    /**
     * Creates the text color state list.
     *
     * @param default_color the enabled color
     * @param pressed_color the pressed color
     * @param focused_color the focused color
     * @param checked_color the window focused and default color
     * @return the color state list
     */
    public static ColorStateList createTextColorStateList(int default_color, int pressed_color, int focused_color, int checked_color) {
        // Colors line up index by index with the state sets below, and the first matching set
        // wins. An enabled, unpressed, unfocused view gets default_color. A disabled, focused one
        // gets focused_color, and anything else gets checked_color.
        int[] colors = new int[]{pressed_color, focused_color, default_color,
                focused_color, checked_color, checked_color};
        ColorStateList colorStateList = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed,
                        android.R.attr.state_enabled}, new int[]{
                android.R.attr.state_enabled, android.R.attr.state_focused},
                new int[]{android.R.attr.state_enabled},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_window_focused},
                // 默认色为 int[] {}
                new int[]{}}, colors);
        // 根据不同状态控制字体显示颜色
        return colorStateList;
    }
}
