/*
 * Checks under Robolectric that a RecommendViewAdapter built around a host hands that same host
 * back and starts with no items.
 */
package app.recommend.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecommendViewAdapterTest {

    @Test
    public void theHostIsThePresenterItWasMadeWith() {
        // An empty anonymous host is enough, because assertSame compares identity and nothing
        // else.
        RecommendAdapterHost host = new RecommendAdapterHost() {
        };
        RecommendViewAdapter adapter = new RecommendViewAdapter(host);
        assertSame(host, adapter.getHost());
        assertEquals(0, adapter.getItemCount());
    }
}
