package ui;

/**
 * The confirm listener as the notice dialogs name it: the same call as ConfirmListener.
 */
public interface DialogConfirmListener extends ConfirmListener {
}
