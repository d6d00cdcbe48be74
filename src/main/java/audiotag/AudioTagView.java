package audiotag;

import mvp.IView;

/**
 * The voice tag screen as its presenter sees it.
 */
public interface AudioTagView extends IView {
    void getOptionSuccess();

    void onUploadSuccess(String message);
}
