package app.ui;

import android.content.DialogInterface;

import app.ui.config.DialogConfig;

/**
 * Forwards dialog cancellation, by back key or outside touch, to the config listener when one is
 * set.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final DialogConfig builder;

    public CancelListener(DialogConfig builder) {
        this.builder = builder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (builder.listener != null) builder.listener.onCancel(dialog);
    }
}
