/*
 * Contract for an object that shows toasts and turns a DialogConfig's title, message, buttons and
 * listener into a Dialog.
 */
package app.ui.handler;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import app.ui.config.DialogConfig;
import app.ui.dialog.DialogCancelable;

public interface DialogHandler {
    void showToast(int status, Context context, DialogCancelable cancelable, String msg, Drawable drawable, int state);

    Dialog createDialog(DialogConfig config);
}
