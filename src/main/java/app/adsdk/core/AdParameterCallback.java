/*
 * Logs the outcome of the ad configuration step and does nothing else. A success is logged only
 * when the shared SdkCore already holds an adParameter; with none stored it returns silently.
 */
package app.adsdk.core;

import com.telrotia.smallgamesdk.callback.CallBack;
import com.telrotia.smallgamesdk.comm.HsLogUtil;

public class AdParameterCallback implements CallBack {
    public final SdkCore sdk;

    public AdParameterCallback(SdkCore sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onSuc(String resStr) {
        if (sdk.adParameter == null) {
            return;
        }
        HsLogUtil.d("onSuc: 广告配置成功");
    }

    @Override
    public void onFail(String message) {
        HsLogUtil.d("onSuc: 广告配置失败");
    }

    /**
     * Cancel, denial and other errors are ignored here.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onDenied() {
    }

    @Override
    public void onOtherError(String errorMsg) {
    }
}
