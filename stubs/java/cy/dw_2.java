package cy;

/**
 * Small stand-in for the refresh library's RefreshFooter, written from the app's calls (a
 * component shown below the content).
 */
public interface dw_2 extends mv_2 {
    /** Shows or hides the "no more data" state; true when the footer supports it. */
    boolean pp(boolean noMoreData);
}
