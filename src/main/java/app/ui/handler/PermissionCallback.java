/*
 * Hears whether requested permissions were granted, or which was denied.
 */
package app.ui.handler;

public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied(String permission);
}
