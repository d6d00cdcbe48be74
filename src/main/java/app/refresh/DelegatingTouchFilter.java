package app.refresh;

import android.graphics.PointF;
import android.view.View;

import wi.vq_2;

/**
 * Uses the delegate when one is set. Otherwise it falls back to the static helper with offset and
 * enabled.
 */
public class DelegatingTouchFilter implements vq_2 {

    public PointF offset;
    public vq_2 delegate;
    public boolean enabled = true;

    @Override
    public boolean mv(View view) {
        return this.delegate != null ? this.delegate.mv(view) : ps.pp_2.pp(view, this.offset);
    }

    @Override
    public boolean pp(View view) {
        return this.delegate != null ? this.delegate.pp(view) : ps.pp_2.mv(view, this.offset, this.enabled);
    }
}
