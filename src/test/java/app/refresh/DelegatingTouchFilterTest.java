package app.refresh;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import wi.vq_2;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DelegatingTouchFilterTest {

    @Test
    public void decidesFromTheContentsScrollUnlessADelegateIsSet() {
        DelegatingTouchFilter filter = new DelegatingTouchFilter();
        View shortContent = new View(RuntimeEnvironment.getApplication());
        View scrolledDown = new View(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean canScrollVertically(int direction) {
                return direction < 0;
            }
        };

        assertTrue(filter.mv(shortContent));
        assertFalse(filter.mv(scrolledDown));
        // Content that never scrolled may load more only while enabled.
        assertTrue(filter.pp(shortContent));
        filter.enabled = false;
        assertFalse(filter.pp(shortContent));
        assertTrue(filter.pp(scrolledDown));

        filter.delegate = new vq_2() {
            @Override
            public boolean mv(View content) {
                return false;
            }

            @Override
            public boolean pp(View content) {
                return true;
            }
        };
        assertFalse(filter.mv(shortContent));
        assertTrue(filter.pp(shortContent));
    }
}
