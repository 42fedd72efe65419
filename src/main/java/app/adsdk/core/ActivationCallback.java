/*
 * Handles the result of a CallBack-based activation request. On success the returned string is
 * stored in the static SdkCore.deviceId. Success and failure both call HSReporter.trackActivation
 * with the stored context.
 */
package app.adsdk.core;

import android.content.Context;

import com.telrotia.smallgamesdk.callback.CallBack;
import com.telrotia.smallgamesdk.report.HSReporter;

public class ActivationCallback implements CallBack {

    public final Context context;

    /**
     * The SdkCore argument is not kept; only the context is stored, for the two reporter calls.
     */
    public ActivationCallback(SdkCore sdk, Context context) {
        this.context = context;
    }

    @Override
    public void onSuc(String data) {
        SdkCore.deviceId = data;
        HSReporter.trackActivation(context);
    }

    @Override
    public void onFail(String message) {
        // A failure still reports activation but leaves SdkCore.deviceId unchanged, so it keeps
        // any earlier value or stays null.
        HSReporter.trackActivation(context);
    }

    @Override
    public void onCancel() {
        // Not used
    }

    @Override
    public void onDenied() {
        // Not used
    }

    @Override
    public void onOtherError(String message) {
        // Not used
    }
}
