/*
 * Robolectric tests of the SDK's UI helpers, run on a plain Activity. They cover ad events counted
 * in the AdDatabaseHelper table through SplashAdListener, the dialog and toast from
 * MessageDialogHandler, PermissionHelper's routing of request results, and the UserAgent string.
 * Callbacks append to heard, so each test checks which callbacks ran and in what order.
 */
package com.telrotia.bzxfk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.TextView;

import app.adsdk.core.ads.AdController;
import app.adsdk.core.ads.SplashAdListener;
import app.download.useragent.UserAgent;
import app.ui.MessageDialogHandler;
import app.ui.PermissionHelper;
import app.ui.config.DialogConfig;
import app.ui.handler.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UiTest {
    private Activity activity;
    /**
     * JUnit creates a new instance per test, so this list starts empty each time.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Host.reset();
        // A plain Activity is enough, as the helpers take it only as their context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void adEventIsCountedOnceThenIncremented() {
        // Events are stored under type splash, with the callback's name as status.
        SplashAdListener listener = new SplashAdListener(AdController.getInstance(), "42", activity);
        listener.onAdClicked(null, 1);
        // The first event is counted by the time onAdClicked returns.
        assertEquals(1, Host.adCount("splash", "onAdClicked"));
        listener.onAdClicked(null, 1);
        // The second is polled for, so its increment may land after the call returns.
        Host.await(() -> Host.adCount("splash", "onAdClicked") == 2);
        listener.onAdShow(null, 1);
        // onAdShow gets its own row, starting at 1.
        assertEquals(1, Host.adCount("splash", "onAdShow"));
    }

    @Test
    public void messageDialogShowsItsTextAndReportsButtonsAndCancel() {
        DialogConfig config = new DialogConfig();
        config.context = activity;
        config.title = "Title";
        config.message = "Message";
        config.positiveText = "OK";
        config.negativeText = "No";
        config.cancelable = true;
        config.listener = new DialogConfig.Listener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                heard.add("positive");
            }

            @Override
            public void onNegative(DialogInterface dialog) {
                heard.add("negative");
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                heard.add("cancel");
            }
        };
        // createDialog returns the dialog already shown.
        AlertDialog dialog = (AlertDialog) new MessageDialogHandler().createDialog(config);
        assertTrue(dialog.isShowing());
        assertEquals("Message", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        // Dialog button clicks reach listeners through a posted message, so the looper is run
        // until all three arrive in click order.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        dialog.cancel();
        Host.await(() -> heard.size() == 3);
        assertEquals(List.of("positive", "negative", "cancel"), heard);

        // Only the context and text are given; the toast's text is what is checked.
        new MessageDialogHandler().showToast(0, activity, null, "Saved", null, 0);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionRequestResultReachesTheCallback() {
        PermissionHelper helper = new PermissionHelper();
        String permission = Manifest.permission.READ_PHONE_STATE;
        helper.requestPermissions(activity, new String[]{permission}, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                heard.add("granted");
            }

            @Override
            public void onPermissionDenied(String denied) {
                heard.add("denied " + denied);
            }
        });
        // The helper asks with request code 1, which the results below must use.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(helper.hasPermission(activity, permission));

        // A denied result names the denied permission in onPermissionDenied.
        helper.onRequestPermissionsResult(activity, 1, new String[]{permission}, new int[]{PackageManager.PERMISSION_DENIED});
        // Granting in the shadow first makes hasPermission true at the end.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        helper.onRequestPermissionsResult(activity, 1, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        // With one permission granted and one denied, only onPermissionDenied for CAMERA is
        // expected, not onPermissionGranted.
        helper.onRequestPermissionsResult(activity, 1, new String[]{permission, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("denied " + permission, "granted", "denied " + Manifest.permission.CAMERA), heard);
        assertTrue(helper.hasPermission(activity, permission));
    }

    @Test
    public void userAgentNamesReleaseModelAndBuild() {
        // The agent is AppDownloader/ with the release, then Linux, U and Android with the
        // release, the model, and Build/ with the build id.
        assertEquals("AppDownloader/" + Build.VERSION.RELEASE + " (Linux; U; Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + " Build/" + Build.ID + ")", UserAgent.userAgent);
    }
}
