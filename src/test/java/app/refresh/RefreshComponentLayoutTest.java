/*
 * Exercises RefreshComponentLayout, a base for refresh headers and footers that is built either
 * from a context or by wrapping a view and, optionally, another component. One test traces how the
 * spinner style is derived from a wrapped view: first its SmartRefreshLayout params, then its
 * height, then a Translate fallback. The other test wraps a header inside a footer. It checks that
 * the footer flips the header vertically and turns the footer states it receives into header
 * states before passing them on.
 */
package app.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshComponentLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A header that records the states it is told about. */
    static class Header extends RefreshComponentLayout implements RefreshHeader {
        RefreshState lastState;

        Header(Context context) {
            super(context, null, 0);
        }

        @Override
        public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
            lastState = newState;
        }
    }

    /** A footer made by wrapping another component. */
    static class Footer extends RefreshComponentLayout implements RefreshFooter {
        Footer(View view, RefreshComponent wrapped) {
            super(view, wrapped);
        }
    }

    @Test
    public void spinnerStyleComesFromTheLayoutParamsThenTheHeightThenTranslate() {
        View content = new View(context);
        // SmartRefreshLayout params carry a spinner style and a background colour, and an explicit
        // style here is used before any height rule.
        SmartRefreshLayout.LayoutParams params = new SmartRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
        params.spinnerStyle = SpinnerStyle.MatchLayout;
        params.backgroundColor = 0xff336699;
        content.setLayoutParams(params);
        RefreshComponentLayout component = new RefreshComponentLayout(content) {
        };
        assertSame(SpinnerStyle.MatchLayout, component.getSpinnerStyle());
        int[] background = new int[1];
        // onInitialized hands the params' background colour to the given callback; the one-element
        // array lets the lambda store a value that the test can read afterwards.
        component.onInitialized((c, color) -> background[0] = color, 100, 200);
        assertEquals(0xff336699, background[0]);

        // Plain MATCH_PARENT params carry no spinner style, so the height rule applies and a
        // full-height view gets Scale.
        View full = new View(context);
        full.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        assertSame(SpinnerStyle.Scale, new RefreshComponentLayout(full) {
        }.getSpinnerStyle());
        // A view with no layout params at all falls back to Translate.
        assertSame(SpinnerStyle.Translate, new RefreshComponentLayout(new View(context)) {
        }.getSpinnerStyle());
    }

    @Test
    public void aFooterWrappingAHeaderFlipsItAndTurnsStatesIntoHeaderStates() {
        Header header = new Header(context);
        header.spinnerStyle = SpinnerStyle.MatchLayout;
        Footer footer = new Footer(new View(context), header);

        // The flip is already in place straight after the Footer constructor, as scaleY -1 on the
        // wrapped header.
        assertEquals(-1f, header.getScaleY(), 0f);
        // PullUpToLoad reaches the header as PullDownToRefresh, and Loading reaches it as
        // Refreshing; a null layout is accepted on the way.
        footer.onStateChanged(null, RefreshState.None, RefreshState.PullUpToLoad);
        assertSame(RefreshState.PullDownToRefresh, header.lastState);
        footer.onStateChanged(null, RefreshState.PullUpToLoad, RefreshState.Loading);
        assertSame(RefreshState.Refreshing, header.lastState);
    }
}
