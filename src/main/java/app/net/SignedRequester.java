/*
 * Sends signed form POSTs through one shared OkHttp client and reports most results on the main
 * thread. Both methods sort the fields by key, join their values in that order, append the key
 * from SdkCore.getCachedKey, pass the string to SignUtil.sign and send the result as the sign
 * field. postSigned adds device info and the small_token header and treats status 1 as success.
 * postHs sends only the caller's data with the hs_token header and treats status 200 as success.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;

import app.adsdk.core.SdkCore;
import app.adsdk.core.ads.AdSdkManager;
import app.network.SignUtil;

import com.blankj.utilcode.util.SPUtils;
import com.telrotia.smallgamesdk.comm.HsLogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：带签名密钥的请求
 */

public class SignedRequester {
    public static SignedRequester instance;

    /**
     * The field is static but set in the constructor, so creating another instance would replace
     * the shared client.
     */
    public static OkHttpClient httpClient;
    public Handler mainHandler;

    public SignedRequester() {
        httpClient = new OkHttpClient();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static SignedRequester getInstance() {
        if (instance == null) {
            synchronized (SignedRequester.class) {
                if (instance == null) {
                    instance = new SignedRequester();
                }
            }
        }
        return instance;
    }

    public void postSigned(String url, Map<String, String> map, HttpRequester.ResponseCallback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        //数据进来，加上设备信息，然后排序
        Map<String, String> paramsMap = AdSdkManager.getDeviceInfo();
        // The TreeMap orders keys by natural string order, and caller entries overwrite
        // device-info entries that have the same key.
        Map<String, String> sortMap = new TreeMap<>(paramsMap);
        if (map != null) {
            sortMap.putAll(map);
        }
        StringBuilder appendToSign = new StringBuilder();
        Set<String> keys = sortMap.keySet();
        for (String key : keys) {
            HsLogUtil.d(key + "=" + sortMap.get(key));
            builder.add(key, sortMap.get(key));
            // Values are joined in key order with no keys or separators: fields b=2 and a=1 with
            // cached key K produce the signed string 12K.
            appendToSign.append(sortMap.get(key));
        }

        String signToken = SdkCore.getInstance().getCachedKey();
        StringBuilder sign = appendToSign.append(signToken);
        String token = SPUtils.getInstance().getString("small_token");
        String md5 = SignUtil.sign(sign.toString());
        // sign is added after the loop, so it is not part of the signed string.
        builder.add("sign", md5);

        Request request = new Request.Builder().url(url).post(builder.build()).header("token", token).build();
        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                HsLogUtil.e(e.getMessage());
                // A network failure calls the callback directly on OkHttp's thread, not through
                // mainHandler.
                callback.onFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                HsLogUtil.d(request.url().toString() + " -- " + json);
                try {
                    JSONObject data = new JSONObject(json);
                    HsLogUtil.d("新-小游戏平台——服务器返回数据：" + data.toString());
                    Integer status = (Integer) data.get("status");
                    // Success and server-reported failures are posted to the main looper; a body
                    // that is not JSON fails with the raw text.
                    if (status == 1) {
                        mainHandler.post(() -> callback.onSuc(json));
                    } else {
                        String message = (String) data.get("message");
                        mainHandler.post(() -> callback.onFail(message));
                    }
                } catch (JSONException e) {
                    mainHandler.post(() -> callback.onFail(json));
                }
            }
        });
    }

    public void postHs(String url, Map<String, String> data, HttpRequester.ResponseCallback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        //数据进来，排序
        Map<String, String> sortMap = new TreeMap<>(data);
        HsLogUtil.d("url ="+url);

        StringBuilder appendToSign = new StringBuilder();
        Set<String> keys = sortMap.keySet();
        for (String key : keys) {
            HsLogUtil.d(key + "=" + sortMap.get(key));
            builder.add(key, sortMap.get(key));
            appendToSign.append(sortMap.get(key));
        }

        String signToken = SdkCore.getInstance().getCachedKey();
        StringBuilder sign = appendToSign.append(signToken);
        String md5 = SignUtil.sign(sign.toString());
        builder.add("sign", md5);

        String token = SPUtils.getInstance().getString("hs_token");

        Request request = new Request.Builder().url(url).post(builder.build()).header("token", token).build();
        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                HsLogUtil.e(e.getMessage());
                callback.onFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                HsLogUtil.d(request.url().toString() + " -- " + json);
                try {
                    JSONObject data = new JSONObject(json);
                    HsLogUtil.d("新-hs平台——服务器返回数据：" + data.toString());
                    Integer status = (Integer) data.get("status");
                    // This server signals success with status 200 and puts its error text under
                    // msg, not message.
                    if (status == 200) {
                        mainHandler.post(() -> callback.onSuc(json));
                    } else {
                        String message = (String) data.get("msg");
                        mainHandler.post(() -> callback.onFail(message));
                    }
                } catch (JSONException e) {
                    // A body that cannot be parsed fails with the parse error's message rather
                    // than the raw body.
                    mainHandler.post(() -> callback.onFail(e.getMessage()));
                }
            }
        });
    }
}
