package cn.qqtheme.framework.widget;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Small stand-in for AndroidPicker's WheelView (cn.qqtheme.framework), written from the app's
 * calls; the library (cn.qqtheme.framework:WheelPicker) is not served on Maven Central. The wheel
 * is the platform NumberPicker showing a list of labels.
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /** Shows these labels with the given one selected. */
    public void setItems(List<String> labels, int selectedIndex) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, labels.size() - 1));
        setDisplayedValues(labels.isEmpty() ? new String[]{""} : labels.toArray(new String[0]));
        setValue(Math.max(0, Math.min(selectedIndex, labels.size() - 1)));
    }

    /** The line drawn between the wheel's rows. */
    public static class DividerConfig {
        public float thick = 1f;
        public int color = 0xFF83CDE6;
        public float ratio;

        public DividerConfig setThick(float thick) {
            this.thick = thick;
            return this;
        }

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }
    }
}
