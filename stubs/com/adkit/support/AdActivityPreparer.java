// Stand-in for the ad kit's activity preparer: nothing to prepare without the real ad SDK.
package com.adkit.support;

import android.app.Activity;

public class AdActivityPreparer {
    public static void prepare(Activity activity) {}
}
