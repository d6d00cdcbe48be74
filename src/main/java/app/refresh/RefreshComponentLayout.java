package app.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cy.ba_2;
import cy.jl_2;
import cy.jm_2;
import cy.mv_2;

import sk.dw_2;
import sk.pp_2;

/**
 * Wraps a view and optionally another mv_2. Most calls forward to wrappedComponent, and are
 * skipped when it is null or is this object, which prevents self-recursion.
 */
public abstract class RefreshComponentLayout extends RelativeLayout implements mv_2 {
    public dw_2 spinnerStyle;
    public mv_2 wrappedComponent;
    public View contentView;


    public RefreshComponentLayout(View view, mv_2 wrappedComponent1) {
        super(view.getContext(), null, 0);
        contentView = view;
        wrappedComponent = wrappedComponent1;
        // The flip applies only to a cross pairing, this cy.dw_2 wrapping a ba_2 or the reverse,
        // where the wrapped style is ug.
        if (this instanceof cy.dw_2 && wrappedComponent1 instanceof ba_2 && wrappedComponent1.getSpinnerStyle() == dw_2.ug) {
            wrappedComponent1.getView().setScaleY(-1);
        } else if (this instanceof ba_2 && wrappedComponent instanceof cy.dw_2 && wrappedComponent.getSpinnerStyle() == dw_2.ug) {
            wrappedComponent1.getView().setScaleY(-1);
        }
    }

    public RefreshComponentLayout(View view) {
        // The view itself is reused as the wrapped component when it already implements mv_2.
        // Otherwise nothing is wrapped.
        this(view, (view instanceof mv_2) ? (mv_2) view : null);
    }

    /**
     * This constructor leaves contentView and wrappedComponent null. getView then returns this, qq
     * returns 0, and forwarded calls do nothing.
     */
    public RefreshComponentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 刷新组件实现 ==============================================================================================================
    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        } else if (obj instanceof mv_2) {
            // Equality compares the exposed view by identity, so a wrapper equals any mv_2 whose
            // getView returns the same view.
            return getView() == ((mv_2) obj).getView();
        }
        return false;
    }

    @Override
    public dw_2 getSpinnerStyle() {
        // Resolution order is the cached value, then the wrapped component, then contentView's
        // layout params, then a full-height scan, and finally ba. Every result is cached except
        // the wrapped component's.
        if (spinnerStyle != null) {
            return spinnerStyle;
        }
        if (wrappedComponent != null && wrappedComponent != this) {
            return wrappedComponent.getSpinnerStyle();
        }
        if (contentView != null) {
            final ViewGroup.LayoutParams lpc = contentView.getLayoutParams();
            if (lpc instanceof SmartRefreshLayout.LayoutParams) {
                spinnerStyle = ((SmartRefreshLayout.LayoutParams) lpc).pp;
                if (spinnerStyle != null) {
                    return spinnerStyle;
                }
            }
            // A height of 0 or MATCH_PARENT (-1) picks the first style in td whose dw flag is set.
            if (lpc != null && (lpc.height == 0 || lpc.height == -1)) {
                for (dw_2 s : dw_2.td) {
                    if (s.dw) {
                        spinnerStyle = s;
                        return spinnerStyle;
                    }
                }
            }
        }
        spinnerStyle = dw_2.ba;
        return spinnerStyle;
    }

    @Override
    public View getView() {
        // Falls back to this when no content view was supplied.
        return contentView == null ? this : contentView;
    }

    @Override
    public boolean jl() {
        return wrappedComponent != null && wrappedComponent != this && wrappedComponent.jl();
    }

    @Override
    public void td(jm_2 layout, int fromColorId, int toColorId) {
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.td(layout, fromColorId, toColorId);
        }
    }

    @Override
    public int  qq(jm_2 layout, final boolean success) {
        if (wrappedComponent != null && wrappedComponent != this) {
            return wrappedComponent.qq(layout, success);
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
    public void  jm(jl_2 kernel, int height, int extendHeight) {
        // With nothing wrapped, the mv value from SmartRefreshLayout params is passed to the
        // kernel. Other params types send nothing.
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.jm(kernel, height, extendHeight);
        } else if (contentView != null) {
            final ViewGroup.LayoutParams lpc = contentView.getLayoutParams();
            if (lpc instanceof SmartRefreshLayout.LayoutParams) {
                kernel.dw(this, ((SmartRefreshLayout.LayoutParams) lpc).mv);
            }
        }
    }

    @Override
    public void dw(jm_2 layout, int height, int extendHeight) {
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.dw(layout, height, extendHeight);
        }
    }
    @Override
    public void ug(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.ug(isDragging, percent, offset, height, maxDragHeight);
        }
    }

    @Override
    public void mv(jm_2 layout, pp_2 oldState, pp_2 newState) {
        // Between a cy.dw_2 and a ba_2, states are translated before forwarding: pp() for states
        // flagged dw, mv() for states flagged pp.
        if (wrappedComponent != null && wrappedComponent != this) {
            if (this instanceof cy.dw_2 && wrappedComponent instanceof ba_2) {
                if (oldState.dw) {
                    oldState = oldState.pp();
                }
                if (newState.dw) {
                    newState = newState.pp();
                }
            } else if (this instanceof ba_2 && wrappedComponent instanceof cy.dw_2) {
                if (oldState.pp) {
                    oldState = oldState.mv();
                }
                if (newState.pp) {
                    newState = newState.mv();
                }
            }
            if (wrappedComponent != null) {
                wrappedComponent.mv(layout, oldState, newState);
            }
        }
    }

    @Override
    public void ba(float percent, int offset, int bottomHeight) {
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.ba(percent, offset, bottomHeight);
        }
    }

    @SuppressLint("RestrictedApi")
    public boolean pp(boolean noMoreData) {
        // False unless the wrapped component is a cy.dw_2.
        return wrappedComponent instanceof cy.dw_2 && ((cy.dw_2) wrappedComponent).pp(noMoreData);
    }

}
