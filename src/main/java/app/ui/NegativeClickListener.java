/*
 * Passes a press of a dialog's negative button to onNegative of the listener in its DialogConfig,
 * and ignores the press when no listener is set.
 */
package app.ui;

import android.content.DialogInterface;

import app.ui.config.DialogConfig;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final DialogConfig config;

    public NegativeClickListener(DialogConfig config) {
        this.config = config;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (config.listener != null) config.listener.onNegative(dialog);
    }
}
