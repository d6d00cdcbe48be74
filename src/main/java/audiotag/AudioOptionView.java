package audiotag;

import mvp.IView;

/**
 * A voice recording screen as the shared presenter part sees it.
 */
public interface AudioOptionView extends IView {
    /** The texts to read and the allowed length arrived. */
    void getOptionSuccess();
}
