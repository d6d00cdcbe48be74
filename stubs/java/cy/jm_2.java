package cy;

/**
 * Small stand-in for the refresh library's RefreshLayout as seen by components, written from the
 * app's calls; the app only passes it on.
 */
public interface jm_2 {
}
