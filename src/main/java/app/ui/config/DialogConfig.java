package app.ui.config;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/**
 * What a message dialog shows, and who hears its buttons and its cancel.
 */
public class DialogConfig {
    public Context context;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public boolean cancelable;
    public Drawable icon;
    public Listener listener;

    /**
     * Three separate outcomes: positive button, negative button and cancel. Each is handed the
     * dialog.
     */
    public interface Listener {
        void onPositive(DialogInterface dialog);

        void onNegative(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }
}
