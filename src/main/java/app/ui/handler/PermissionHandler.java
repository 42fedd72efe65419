/*
 * Contract for requesting runtime permissions with a callback, receiving the activity's result for
 * them, and checking one permission.
 */
package app.ui.handler;

import android.app.Activity;
import android.content.Context;

public interface PermissionHandler {
    void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    boolean hasPermission(Context context, String permission);
}
