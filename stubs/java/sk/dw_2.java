package sk;

/**
 * Small stand-in for the refresh library's SpinnerStyle (how a header/footer moves with the pull),
 * written from the app's calls.
 */
public class dw_2 {
    /** Translate: the component moves with the content. */
    public static final dw_2 ba = new dw_2(false);
    /** Scale: the component is stretched to the pulled height. */
    public static final dw_2 Scale = new dw_2(true);
    /** MatchLayout: the component fills the layout. */
    public static final dw_2 ug = new dw_2(false);
    /** All styles. */
    public static final dw_2[] td = {ba, Scale, ug};

    /** Whether the style stretches the component. */
    public final boolean dw;

    public dw_2(boolean scale) {
        this.dw = scale;
    }
}
