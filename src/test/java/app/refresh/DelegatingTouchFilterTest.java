/*
 * Checks how DelegatingTouchFilter decides whether a pull may refresh or load more. With no
 * delegate, it asks the content view whether it can still scroll. The public
 * enableLoadMoreWhenContentNotFull flag decides the case of content that cannot scroll at all.
 * Once the delegate field is set, both answers come from the delegate instead.
 */
package app.refresh;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DelegatingTouchFilterTest {

    @Test
    public void decidesFromTheContentsScrollUnlessADelegateIsSet() {
        DelegatingTouchFilter filter = new DelegatingTouchFilter();
        View shortContent = new View(RuntimeEnvironment.getApplication());
        // canScrollVertically(-1) is true and canScrollVertically(1) is false, so this view is
        // scrolled down and sits at its bottom: refresh is refused, and load more is allowed even
        // with the flag off.
        View scrolledDown = new View(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean canScrollVertically(int direction) {
                return direction < 0;
            }
        };

        // A plain View reports that it cannot scroll either way, so it counts as being at the top
        // and refresh is allowed.
        assertTrue(filter.canRefresh(shortContent));
        assertFalse(filter.canRefresh(scrolledDown));
        // Content that never scrolled may load more only while that is enabled.
        assertTrue(filter.canLoadMore(shortContent));
        filter.enableLoadMoreWhenContentNotFull = false;
        assertFalse(filter.canLoadMore(shortContent));
        assertTrue(filter.canLoadMore(scrolledDown));

        // Both fixed answers contradict what the plain view got just before (refresh true, load
        // more false with the flag off), so the asserts below prove that the delegate wins.
        filter.delegate = new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                return false;
            }

            @Override
            public boolean canLoadMore(View content) {
                return true;
            }
        };
        assertFalse(filter.canRefresh(shortContent));
        assertTrue(filter.canLoadMore(shortContent));
    }
}
