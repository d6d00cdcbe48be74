package app.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * Wraps a view and optionally another RefreshComponent. Most calls forward to wrappedComponent,
 * and are skipped when it is null or is this object, which prevents self-recursion.
 */
public abstract class RefreshComponentLayout extends RelativeLayout implements RefreshComponent {
    public SpinnerStyle spinnerStyle;
    public RefreshComponent wrappedComponent;
    public View contentView;


    public RefreshComponentLayout(View view, RefreshComponent wrappedComponent1) {
        super(view.getContext(), null, 0);
        contentView = view;
        wrappedComponent = wrappedComponent1;
        // The flip applies only to a cross pairing, this footer wrapping a header or the reverse,
        // where the wrapped style is MatchLayout.
        if (this instanceof RefreshFooter && wrappedComponent1 instanceof RefreshHeader && wrappedComponent1.getSpinnerStyle() == SpinnerStyle.MatchLayout) {
            wrappedComponent1.getView().setScaleY(-1);
        } else if (this instanceof RefreshHeader && wrappedComponent instanceof RefreshFooter && wrappedComponent.getSpinnerStyle() == SpinnerStyle.MatchLayout) {
            wrappedComponent1.getView().setScaleY(-1);
        }
    }

    public RefreshComponentLayout(View view) {
        // The view itself is reused as the wrapped component when it already implements
        // RefreshComponent. Otherwise nothing is wrapped.
        this(view, (view instanceof RefreshComponent) ? (RefreshComponent) view : null);
    }

    /**
     * This constructor leaves contentView and wrappedComponent null. getView then returns this,
     * onFinish returns 0, and forwarded calls do nothing.
     */
    public RefreshComponentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 刷新组件实现 ==============================================================================================================
    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        } else if (obj instanceof RefreshComponent) {
            // Equality compares the exposed view by identity, so a wrapper equals any
            // RefreshComponent whose getView returns the same view.
            return getView() == ((RefreshComponent) obj).getView();
        }
        return false;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Resolution order is the cached value, then the wrapped component, then contentView's
        // layout params, then a full-height scan, and finally Translate. Every result is cached
        // except the wrapped component's.
        if (spinnerStyle != null) {
            return spinnerStyle;
        }
        if (wrappedComponent != null && wrappedComponent != this) {
            return wrappedComponent.getSpinnerStyle();
        }
        if (contentView != null) {
            final ViewGroup.LayoutParams lpc = contentView.getLayoutParams();
            if (lpc instanceof SmartRefreshLayout.LayoutParams) {
                spinnerStyle = ((SmartRefreshLayout.LayoutParams) lpc).spinnerStyle;
                if (spinnerStyle != null) {
                    return spinnerStyle;
                }
            }
            // A height of 0 or MATCH_PARENT (-1) picks the first style in values whose scale flag
            // is set.
            if (lpc != null && (lpc.height == 0 || lpc.height == -1)) {
                for (SpinnerStyle s : SpinnerStyle.values) {
                    if (s.scale) {
                        spinnerStyle = s;
                        return spinnerStyle;
                    }
                }
            }
        }
        spinnerStyle = SpinnerStyle.Translate;
        return spinnerStyle;
    }

    @Override
    public View getView() {
        // Falls back to this when no content view was supplied.
        return contentView == null ? this : contentView;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return wrappedComponent != null && wrappedComponent != this && wrappedComponent.isSupportHorizontalDrag();
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int extendHeight) {
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.onReleased(layout, height, extendHeight);
        }
    }

    @Override
    public int  onFinish(RefreshLayout layout, final boolean success) {
        if (wrappedComponent != null && wrappedComponent != this) {
            return wrappedComponent.onFinish(layout, success);
        }
        return 0;
    }
    @Override
    public void setPrimaryColors(int... colors) {
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.setPrimaryColors(colors);
        }
    }

    @Override
    public void  onInitialized(RefreshKernel kernel, int height, int extendHeight) {
        // With nothing wrapped, the backgroundColor from SmartRefreshLayout params is passed to
        // the kernel. Other params types send nothing.
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.onInitialized(kernel, height, extendHeight);
        } else if (contentView != null) {
            final ViewGroup.LayoutParams lpc = contentView.getLayoutParams();
            if (lpc instanceof SmartRefreshLayout.LayoutParams) {
                kernel.requestDrawBackgroundFor(this, ((SmartRefreshLayout.LayoutParams) lpc).backgroundColor);
            }
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.onStartAnimator(layout, height, extendHeight);
        }
    }
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // Between a footer and a header, states are translated before forwarding: toHeader() for
        // footer states, toFooter() for header states.
        if (wrappedComponent != null && wrappedComponent != this) {
            if (this instanceof RefreshFooter && wrappedComponent instanceof RefreshHeader) {
                if (oldState.isFooter) {
                    oldState = oldState.toHeader();
                }
                if (newState.isFooter) {
                    newState = newState.toHeader();
                }
            } else if (this instanceof RefreshHeader && wrappedComponent instanceof RefreshFooter) {
                if (oldState.isHeader) {
                    oldState = oldState.toFooter();
                }
                if (newState.isHeader) {
                    newState = newState.toFooter();
                }
            }
            if (wrappedComponent != null) {
                wrappedComponent.onStateChanged(layout, oldState, newState);
            }
        }
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int offsetMax) {
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.onHorizontalDrag(percent, offset, offsetMax);
        }
    }

    @SuppressLint("RestrictedApi")
    public boolean setNoMoreData(boolean noMoreData) {
        // False unless the wrapped component is a RefreshFooter.
        return wrappedComponent instanceof RefreshFooter && ((RefreshFooter) wrappedComponent).setNoMoreData(noMoreData);
    }

}
