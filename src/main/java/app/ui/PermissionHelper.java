/*
 * Asks for runtime permissions and reports the outcome to a PermissionCallback. On API 23 and up
 * the callback is stored until onRequestPermissionsResult, which the host Activity must forward.
 * Below that, every request counts as granted at once.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import app.ui.handler.PermissionCallback;
import app.ui.handler.PermissionHandler;

public class PermissionHelper implements PermissionHandler {
    public PermissionCallback callback;

    @Override
    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        // Before API 23 permissions are granted at install time, so the callback fires right away
        // and nothing is stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.callback = callback;
            // The callback is replaced on each request, so only the most recent requester hears
            // the result.
            activity.requestPermissions(permissions, 0x01);
        } else if (callback != null) {
            callback.onPermissionGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The first denied permission is reported; granted only when every permission is.
        if (grantResults.length > 0 && callback != null) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    //  用户拒绝授权
                    callback.onPermissionDenied(permissions[i]);
                    return;
                }
            }
            //  通过权限
            callback.onPermissionGranted();
        }
    }

    @Override
    public boolean hasPermission(Context context,String permission){
        // A null context gives false instead of a permission check.
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
