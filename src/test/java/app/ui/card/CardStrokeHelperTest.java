/*
 * Checks that a CardStrokeHelper attached to a MaterialCardView widens the card's content padding
 * by the stroke width on every side. It also checks that the helper sets a GradientDrawable
 * foreground whose corner radius matches the card's radius.
 */
package app.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ContextThemeWrapper;

import com.google.android.material.card.MaterialCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardStrokeHelperTest {

    @Test
    public void strokeWidensTheContentPaddingAndDrawsAForeground() {
        // MaterialCardView needs a MaterialComponents theme, so the application context is wrapped
        // in one.
        MaterialCardView card = new MaterialCardView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light));
        card.setRadius(12f);
        card.setContentPadding(8, 6, 8, 4);
        CardStrokeHelper helper = new CardStrokeHelper(card);

        helper.setStrokeColor(Color.RED);
        helper.setStrokeWidth(2);

        // Each side is the original padding plus the width of 2: left and right 8 + 2 = 10, top 6
        // + 2 = 8, bottom 4 + 2 = 6.
        assertEquals(10, card.getContentPaddingLeft());
        assertEquals(8, card.getContentPaddingTop());
        assertEquals(10, card.getContentPaddingRight());
        assertEquals(6, card.getContentPaddingBottom());
        assertEquals(2, helper.getStrokeWidth());
        assertTrue(card.getForeground() instanceof GradientDrawable);
        assertEquals(12f, ((GradientDrawable) card.getForeground()).getCornerRadius(), 0f);
    }
}
