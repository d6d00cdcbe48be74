package app.refresh;

import android.graphics.PointF;
import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * Uses the delegate when one is set. Otherwise it falls back to the static helper with touchPoint
 * and enableLoadMoreWhenContentNotFull.
 */
public class DelegatingTouchFilter implements ScrollBoundaryDecider {

    public PointF touchPoint;
    public ScrollBoundaryDecider delegate;
    public boolean enableLoadMoreWhenContentNotFull = true;

    @Override
    public boolean canRefresh(View view) {
        return this.delegate != null ? this.delegate.canRefresh(view) : SmartUtil.canRefresh(view, this.touchPoint);
    }

    @Override
    public boolean canLoadMore(View view) {
        return this.delegate != null ? this.delegate.canLoadMore(view)
                : SmartUtil.canLoadMore(view, this.touchPoint, this.enableLoadMoreWhenContentNotFull);
    }
}
