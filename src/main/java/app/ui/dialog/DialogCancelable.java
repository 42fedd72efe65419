package app.ui.dialog;

/**
 * Marks what a toast or dialog may be cancelled with.
 */
public interface DialogCancelable {
}
