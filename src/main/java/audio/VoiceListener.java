/*
 * Declares every record-view callback as a default method. The three boolean checks have
 * permissive defaults (recording allowed, nothing asked for, replacement allowed) and the rest are
 * empty, so an implementer compiles with no overrides. The paired events hand on only by default:
 * an implementer that overrides the first name of a pair cuts off the second unless its override
 * calls it.
 */
package audio;

/**
 * What a record view reports to its screen. The screens answer different parts of it (the chat
 * inputs, the saved-reply recorder, the profile voice recorders), so every member has an empty
 * default and each screen overrides the ones it needs. Where two names mean one event the record
 * view reports the first, which hands on to the second by default:
 * onRecordFinish -> onRecordFinished, onRecordTooShort(int) -> onRecordTooShort(),
 * onRecordError -> onRecordFail, onRecordTip -> onTip.
 */
public interface VoiceListener {
    /** False refuses to start a recording (a call in progress, a busy state). */
    default boolean canRecord() {
        return true;
    }

    /** True when the record permission was missing and has now been asked for. */
    default boolean requestPermissionIfNeeded() {
        return false;
    }

    /** False keeps a shown recording from being replaced. */
    default boolean canReupload() {
        return true;
    }

    default void onRecordStart() {
    }

    default void onRecordStop() {
    }

    /** A recording was saved at path; duration as the record view counts it (VoiceRecordView: seconds). */
    default void onRecordFinish(String path, long duration) {
        // Implementers that only need the finished path override onRecordFinished, so that this
        // hand-on stays in place.
        onRecordFinished(path, duration);
    }

    default void onRecordFinished(String path, long duration) {
    }

    /** The take was shorter than the minimum; duration is in seconds. */
    default void onRecordTooShort(int duration) {
        // The duration is dropped on the way to the no-argument form.
        onRecordTooShort();
    }

    default void onRecordTooShort() {
    }

    default void onRecordError(String message) {
        // The message is dropped; onRecordFail carries no detail.
        onRecordFail();
    }

    default void onRecordFail() {
    }

    default void onRecordCancel() {
    }

    /** The shown recording was deleted. */
    default void onRecordCleared() {
    }

    /** The recorder was put back to its empty state by the screen. */
    default void onRecordReset() {
    }

    default void onRecordMessage(String message) {
    }

    default void onAudioTagChanged(String audioTag) {
    }

    default void onRecordTip(String tip) {
        onTip(tip);
    }

    default void onTip(String tip) {
    }

    default void onTouchDown() {
    }

    default void onTouchUp() {
    }

    default void onSlideUp() {
    }

    default void onSlideBack() {
    }

    default void onSlideToCancel() {
    }
}
