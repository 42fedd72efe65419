/*
 * Handles the ANY_LOGIN response in two independent passes over the same JSON body. The first pass
 * stores data.token under the "hs_token" key. The second pass runs only when the top-level status
 * is "200": it maps the body to HttpBaseResult and stores the login uid under "uid". A JSON error
 * in one pass is printed and does not stop the other, and transport failures are only logged.
 */
package app.adsdk.core;

import com.blankj.utilcode.util.SPUtils;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.HttpBaseResult;

import app.net.HttpRequester;
import app.adsdk.core.ads.AdSdkManager;

import org.json.JSONException;
import org.json.JSONObject;

// ANY_LOGIN callback
public class AnyLoginCallback implements HttpRequester.ResponseCallback {

    /**
     * The constructor keeps nothing, so this callback only logs and writes to the key-value store
     * returned by SPUtils.getInstance().
     */
    public AnyLoginCallback(SdkCore sdk) {
    }

    @Override
    public void onFail(String message) {
        HsLogUtil.d("ANY_LOGIN onFail - " + message);
    }

    @Override
    public void onSuc(String data) {

        //服务器返回数据：hsToken
        try {
            // A body without a "data" object or a "token" inside it skips the "hs_token" write;
            // the token itself is masked in the log.
            JSONObject jsonObject = new JSONObject(data);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            String hsToken = dataObject.getString("token");
            SPUtils.getInstance().put("hs_token", hsToken);
            HsLogUtil.d("hss平台——服务器返回数据：hsToken=" + (hsToken.isEmpty() ? "" : "***"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HsLogUtil.d("hssss平台——服务器返回数据");

        HsLogUtil.d("ANY_LOGIN onSuc");

        try {
            // The body is parsed again so the uid pass still runs when the token pass failed. For
            // example, {"status":"200",...} leads to the uid write, while any other status string
            // writes nothing.
            JSONObject jsonObject = new JSONObject(data);
            String status = jsonObject.getString("status");
            if ("200".equals(status)) {
                HttpBaseResult baseResult = AdSdkManager.fromJson(data, HttpBaseResult.class);
                int uid = baseResult.getSdkLoginInfo().getUid();
                SPUtils.getInstance().put("uid", uid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
