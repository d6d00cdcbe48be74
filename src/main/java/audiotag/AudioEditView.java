/*
 * Adds the saved-upload callback to the shared voice option screen contract.
 */
package audiotag;

/**
 * The profile voice screen ("read a passage") as its presenter sees it.
 */
public interface AudioEditView extends AudioOptionView {
    void onAudioSaved();
}
