/*
 * Adds the successful-upload callback, which carries the server's message text.
 */
package audiotag;

/**
 * The voice tag screen as its presenter sees it.
 */
public interface AudioTagView extends AudioOptionView {
    void onUploadSuccess(String message);
}
