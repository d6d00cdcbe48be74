package app.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cy.ba_2;
import cy.jm_2;
import cy.mv_2;
import sk.dw_2;
import sk.pp_2;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshComponentLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A header that records the states it is told about. */
    static class Header extends RefreshComponentLayout implements ba_2 {
        pp_2 lastState;

        Header(Context context) {
            super(context, null, 0);
        }

        @Override
        public void mv(jm_2 layout, pp_2 oldState, pp_2 newState) {
            lastState = newState;
        }
    }

    /** A footer made by wrapping another component. */
    static class Footer extends RefreshComponentLayout implements cy.dw_2 {
        Footer(View view, mv_2 wrapped) {
            super(view, wrapped);
        }
    }

    @Test
    public void spinnerStyleComesFromTheLayoutParamsThenTheHeightThenTranslate() {
        View content = new View(context);
        SmartRefreshLayout.LayoutParams params = new SmartRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
        params.pp = dw_2.ug;
        params.mv = 0xff336699;
        content.setLayoutParams(params);
        RefreshComponentLayout component = new RefreshComponentLayout(content) {
        };
        assertSame(dw_2.ug, component.getSpinnerStyle());
        int[] background = new int[1];
        component.jm((c, color) -> background[0] = color, 100, 200);
        assertEquals(0xff336699, background[0]);

        View full = new View(context);
        full.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        assertSame(dw_2.Scale, new RefreshComponentLayout(full) {
        }.getSpinnerStyle());
        assertSame(dw_2.ba, new RefreshComponentLayout(new View(context)) {
        }.getSpinnerStyle());
    }

    @Test
    public void aFooterWrappingAHeaderFlipsItAndTurnsStatesIntoHeaderStates() {
        Header header = new Header(context);
        header.spinnerStyle = dw_2.ug;
        Footer footer = new Footer(new View(context), header);

        assertEquals(-1f, header.getScaleY(), 0f);
        footer.mv(null, pp_2.None, pp_2.PullUpToLoad);
        assertSame(pp_2.PullDownToRefresh, header.lastState);
        footer.mv(null, pp_2.PullUpToLoad, pp_2.Loading);
        assertSame(pp_2.Refreshing, header.lastState);
    }
}
