package app.refresh;

import android.graphics.PointF;
import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * Uses the delegate when one is set. Otherwise it falls back to the static helper with offset and
 * enabled.
 */
public class DelegatingTouchFilter implements ScrollBoundaryDecider {

    public PointF offset;
    public ScrollBoundaryDecider delegate;
    public boolean enabled = true;

    @Override
    public boolean canRefresh(View view) {
        return this.delegate != null ? this.delegate.canRefresh(view) : SmartUtil.canRefresh(view, this.offset);
    }

    @Override
    public boolean canLoadMore(View view) {
        return this.delegate != null ? this.delegate.canLoadMore(view) : SmartUtil.canLoadMore(view, this.offset, this.enabled);
    }
}
