/*
 * Handles the HTTP response of the ad initialisation request. The "data" string of the JSON body
 * is mapped to an AdParameter and stored on the shared SdkCore, and then the optional CallBack is
 * told of success. A transport failure, or a body that cannot be read as JSON, is forwarded to the
 * same CallBack when one was given.
 */
package app.adsdk.core;

import com.telrotia.smallgamesdk.callback.CallBack;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.AdParameter;

import app.net.HttpRequester;
import app.adsdk.core.ads.AdSdkManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInitCallback implements HttpRequester.ResponseCallback {
    public final SdkCore sdk;
    public final CallBack callback;

    public AdInitCallback(SdkCore sdk, CallBack callBack) {
        this.sdk = sdk;
        this.callback = callBack;
    }

    @Override
    public void onFail(String message) {
        HsLogUtil.d("初始化失败");
        if (callback != null) {
            callback.onFail(message);
        }
    }

    @Override
    public void onSuc(String res) {
        try {
            JSONObject jsonObject = new JSONObject(res);
            // getString needs a top-level "data" key holding the AdParameter JSON as a string. The
            // callback is passed the whole response res, not msg.
            String msg = jsonObject.getString("data");
            HsLogUtil.d("广告数据：" + msg);
            this.sdk.adParameter = AdSdkManager.fromJson(msg, AdParameter.class);
            if (callback != null) {
                callback.onSuc(res);
            }
            HsLogUtil.d("初始化成功");
        } catch (JSONException e) {
            if (callback != null) {
                callback.onFail(e.getMessage());
            }
            HsLogUtil.d("初始化失败：" + e.getMessage());
        }
    }
}
