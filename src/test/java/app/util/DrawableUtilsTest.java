/*
 * Checks the factories in DrawableUtils: a StateListDrawable choosing among normal, pressed,
 * disabled and highlighted drawables, and colour state lists for pressed and text states. It also
 * covers an eight-value corner radius array built from corner flags, and a round-rect drawable
 * with a given fill colour.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawableUtilsTest {
    /**
     * The state sets below include this attribute to mark the view as enabled; leaving it out
     * stands for disabled.
     */
    private static final int ENABLED = android.R.attr.state_enabled;

    @Test
    public void stateListShowsTheDrawableOfEachState() {
        // Each drawable is a separate instance, so assertSame can tell which one the state list
        // picked.
        ColorDrawable normal = new ColorDrawable(0xff000001);
        ColorDrawable pressed = new ColorDrawable(0xff000002);
        ColorDrawable disabled = new ColorDrawable(0xff000003);
        ColorDrawable highlighted = new ColorDrawable(0xff000004);
        StateListDrawable drawable = (StateListDrawable) DrawableUtils.createStateListDrawable(normal, pressed, disabled, highlighted);

        drawable.setState(new int[]{ENABLED, android.R.attr.state_pressed});
        assertSame(pressed, drawable.getCurrent());
        // state_checked selects the highlighted drawable.
        drawable.setState(new int[]{ENABLED, android.R.attr.state_checked});
        assertSame(highlighted, drawable.getCurrent());
        drawable.setState(new int[]{ENABLED});
        assertSame(normal, drawable.getCurrent());
        // An empty state set lacks state_enabled, so the disabled drawable is chosen.
        drawable.setState(new int[]{});
        assertSame(disabled, drawable.getCurrent());
    }

    @Test
    public void colourListsAndCornersFollowTheirFlags() {
        ColorStateList colors = DrawableUtils.createColorStateList(0xff111111, 0xff222222);
        assertEquals(0xff222222, colors.getColorForState(new int[]{ENABLED, android.R.attr.state_pressed}, 0));
        assertEquals(0xff111111, colors.getColorForState(new int[]{ENABLED}, 0));
        // With no states at all, the list still gives the first, normal colour, because it has no
        // separate disabled entry.
        assertEquals(0xff111111, colors.getColorForState(new int[]{}, 0));

        // The lookups below show that the third argument is the focused colour and the fourth the
        // window-focused colour.
        ColorStateList text = DrawableUtils.createTextColorStateList(1, 2, 3, 4);
        assertEquals(3, text.getColorForState(new int[]{android.R.attr.state_focused}, 0));
        assertEquals(4, text.getColorForState(new int[]{android.R.attr.state_window_focused}, 0));

        // Top-left (1) and bottom-right (4).
        assertArrayEquals(new float[]{5, 5, 0, 0, 5, 5, 0, 0}, DrawableUtils.buildCornerRadii(1 | 4, 5f), 0f);
        // The paint of the returned drawable carries the fill colour that was passed in.
        assertEquals(0xff123456, DrawableUtils.createRoundRectDrawable(0xff123456, 15, 4f).getPaint().getColor());
    }
}
