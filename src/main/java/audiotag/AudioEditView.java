package audiotag;

import mvp.IView;

/**
 * The profile voice screen ("read a passage") as its presenter sees it.
 */
public interface AudioEditView extends IView {
    void getOptionSuccess();

    void onAudioSaved();
}
