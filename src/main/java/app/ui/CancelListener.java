/*
 * Passes a dialog's cancel event to the listener in its DialogConfig and does nothing when none is
 * set. MessageDialogHandler attaches one to each dialog it builds.
 */
package app.ui;

import android.content.DialogInterface;

import app.ui.config.DialogConfig;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final DialogConfig config;

    public CancelListener(DialogConfig config) {
        this.config = config;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (config.listener != null) config.listener.onCancel(dialog);
    }
}
