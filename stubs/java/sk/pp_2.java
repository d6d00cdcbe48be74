package sk;

/**
 * Small stand-in for the refresh library's RefreshState, written from the app's calls. A header
 * state and its footer counterpart sit next to each other (header first).
 */
public enum pp_2 {
    None(false, false),
    PullDownToRefresh(true, false),
    PullUpToLoad(false, true),
    Refreshing(true, false),
    Loading(false, true);

    /** A header (refresh) state. */
    public final boolean pp;
    /** A footer (load more) state. */
    public final boolean dw;

    pp_2(boolean header, boolean footer) {
        this.pp = header;
        this.dw = footer;
    }

    /** The header counterpart of a footer state; other states are returned as they are. */
    public pp_2 pp() {
        return dw ? values()[ordinal() - 1] : this;
    }

    /** The footer counterpart of a header state; other states are returned as they are. */
    public pp_2 mv() {
        return pp ? values()[ordinal() + 1] : this;
    }
}
