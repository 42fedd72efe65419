/*
 * Shows messages either as a short Toast or as an AlertDialog built from a DialogConfig. The
 * dialog's positive, negative and cancel events go to config.listener through three small listener
 * classes.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import app.ui.config.DialogConfig;
import app.ui.dialog.DialogCancelable;
import app.ui.handler.DialogHandler;

public class MessageDialogHandler implements DialogHandler {

    @Override
    public void showToast(int status, Context context, DialogCancelable cancelable, String msg, Drawable drawable,int state) {
        // Only context and msg are used; status, cancelable, drawable and state have no effect
        // here.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Dialog createDialog(DialogConfig config) {
        // A null config shows nothing and returns null.
        if (config == null) return null;
        // show() runs here, so the outside-touch setting, the cancel listener and the icon are
        // applied to a dialog that is already visible.
        AlertDialog dialog = new AlertDialog.Builder(config.context)
                .setTitle(config.title)
                .setMessage(config.message)
                .setPositiveButton(config.positiveText, new PositiveClickListener(config))
                .setNegativeButton(config.negativeText, new NegativeClickListener(config)).show();
        dialog.setCanceledOnTouchOutside(config.cancelable);
        dialog.setOnCancelListener(new CancelListener(config));
        if (config.icon != null)
            dialog.setIcon(config.icon);
        return dialog;
    }
}
