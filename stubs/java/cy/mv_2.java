package cy;

import android.view.View;

import sk.dw_2;
import sk.pp_2;

/**
 * Small stand-in for the refresh library's RefreshComponent (a header or footer view), written
 * from the app's calls (app.refresh.RefreshComponentLayout implements it).
 */
public interface mv_2 {
    View getView();

    dw_2 getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called once the layout knows the component's height. */
    void jm(jl_2 kernel, int height, int maxDragHeight);

    /** Called while the component is pulled or springs back. */
    void ug(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** Called when the finger is released past the trigger point. */
    void td(jm_2 layout, int height, int maxDragHeight);

    /** Called when the refresh/load animation starts. */
    void dw(jm_2 layout, int height, int maxDragHeight);

    /** Called when refreshing/loading ends; returns how long the finish display lasts (ms). */
    int qq(jm_2 layout, boolean success);

    /** Called for a sideways drag, when jl() allows it. */
    void ba(float percentX, int offsetX, int offsetMax);

    /** Whether the component follows sideways drags. */
    boolean jl();

    /** Called when the layout's refresh state changes. */
    void mv(jm_2 layout, pp_2 oldState, pp_2 newState);
}
