package cy;

/**
 * Small stand-in for the refresh library's RefreshHeader, written from the app's calls (a marker
 * for a component shown above the content).
 */
public interface ba_2 extends mv_2 {
}
