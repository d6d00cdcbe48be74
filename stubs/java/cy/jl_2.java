package cy;

/**
 * Small stand-in for the refresh library's RefreshKernel (what a component asks the layout for),
 * written from the app's calls.
 */
public interface jl_2 {
    /** Asks the layout to paint the given background colour behind the component. */
    void dw(mv_2 component, int backgroundColor);
}
