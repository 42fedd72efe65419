/*
 * Handles the token refresh response. A valid data.token replaces the stored "small_token". If the
 * refresh request fails, a new guest login is made with the same arguments this callback was built
 * with.
 */
package app.adsdk.core;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.telrotia.smallgamesdk.comm.HsLogUtil;

import app.net.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRefreshCallback implements HttpRequester.ResponseCallback {

    public final SdkCore sdk;

    public final String gameId;
    public final String channelId;
    public final String mac;
    public final String oaid;
    public final String androidId;
    public final String timestamp;
    public final String sign;

    /**
     * The login arguments are kept only so onFail can repeat touristLogin with them unchanged,
     * including the original timestamp and sign.
     */
    public TokenRefreshCallback(SdkCore sdk, String gameId, String channelId, String mac, String oaid, String androidId, String timestamp, String sign) {
        this.sdk = sdk;
        this.gameId = gameId;
        this.channelId = channelId;
        this.mac = mac;
        this.oaid = oaid;
        this.androidId = androidId;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    @Override
    public void onFail(String message) {
        HsLogUtil.d("刷新token失败：" + message);
        // Falling back to a full guest login lets the "small_token" value be rewritten even when
        // the refresh itself fails.
        sdk.touristLogin(gameId, channelId, mac, oaid, androidId, timestamp, sign);
    }

    @Override
    public void onSuc(String data) {
        HsLogUtil.d("刷新token成功---");
        // An empty body counts as a success with nothing to store, and no fallback login is made.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject dataJsonObject = jsonObject.getJSONObject("data");
            String token = dataJsonObject.getString("token");
            HsLogUtil.d("刷新token = " + (token.isEmpty() ? "" : "***"));
            // An empty token leaves the stored "small_token" as it was; a JSON error likewise
            // changes nothing and does not trigger the fallback login.
            if (!TextUtils.isEmpty(token)) {
                SPUtils.getInstance().put("small_token", token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
