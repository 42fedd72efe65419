/*
 * Builds form or query requests on one shared instance and sends them asynchronously with OkHttp.
 * A caller sets the URL through withUrl, fills the shared params map, then calls get, post or
 * postWithSmallToken. Each adds a token header read from SPUtils and hands off to execute, which
 * logs the request and enqueues it. checkMisReport then judges success or failure from the
 * response path and JSON body, and results reach the callback on OkHttp's background thread rather
 * than the main thread.
 */
package app.net;

import app.adsdk.core.ads.AdSdkManager;

import com.blankj.utilcode.util.SPUtils;
import com.telrotia.smallgamesdk.comm.HsLogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequester {
    public String url;
    /**
     * Shared by every caller of the single instance; nothing here removes entries, so values put
     * for earlier requests are sent again with later ones.
     */
    public Map<String, String> params = new ConcurrentHashMap<>();
    public static HttpRequester instance;

    public interface ResponseCallback {
        void onSuc(String response);

        void onFail(String error);
    }

    /**
     * Lazily creates the one instance and overwrites its url on each call, so callers that
     * interleave withUrl share whichever URL was set last.
     */
    public static HttpRequester withUrl(String url) {
        if (instance == null) {
            instance = new HttpRequester();
        }
        instance.url = url;
        return instance;
    }



    public void get(final ResponseCallback callback) {
        Request.Builder request = new Request.Builder().get();
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        // Params become query parameters; a GET sends no body.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
      String token =  SPUtils.getInstance().getString("hs_token");
        request.url(urlBuilder.build()).header("token",token);
        execute(request.build(), callback);
    }

    /**
     * Posts to the url argument, not the url field; execute still logs the field.
     */
    public void post(final ResponseCallback callback, String url) {
        FormBody.Builder builder = new FormBody.Builder();
        // keySet is a live view of the ConcurrentHashMap, so the device-info entries added on the
        // next line are also iterated and sent.
        Set<String> keys = params.keySet();
        params.putAll(AdSdkManager.getDeviceInfo());
        HsLogUtil.e("滴滴滴滴滴滴= "+ url);
        for (String key : keys) {
            String value = params.get(key);
            builder.add(key, value);
            HsLogUtil.e("key = "+ key + "     value="+value);
        }

        String token =  SPUtils.getInstance().getString("hs_token");
        HsLogUtil.d("数据上报 token ="+maskToken(token));
        HsLogUtil.d("onpause hs 上报 url ="+ url);

        Request.Builder request = new Request.Builder().url(url).post(builder.build());
            request.header("token",token);
        execute(request.build(), callback);
    }

    public final void execute(final Request request, final ResponseCallback callback) {
        HsLogUtil.d("---------------------------------------------");
        HsLogUtil.d("| " +  url);
        if (params != null) {
            for (String key : params.keySet()) {
                HsLogUtil.d("|" + key + ":" + params.get(key));
            }
        }
        HsLogUtil.d("hs token:" + maskToken(SPUtils.getInstance().getString("hs_token")));
        HsLogUtil.d("|small token:" + maskToken(SPUtils.getInstance().getString("small_token")));
        HsLogUtil.d("---------------------------------------------");

        // A new OkHttpClient is built for each request, unlike SignedRequester, which reuses one.
        OkHttpClient client = new OkHttpClient();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                HsLogUtil.e(e.getMessage());
                // Network failures reach the callback with the exception message and never pass
                // through checkMisReport.
                callback.onFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                HsLogUtil.d(request.url().toString());
                // Only the path decides how the body is judged; the host and query string are
                // ignored.
                String path = request.url().url().getPath();
                checkMisReport(callback, json, path );
            }
        });
    }

    // Keeps token values out of the logs
    private static String maskToken(String token) {
        return token == null || token.isEmpty() ? token : "***";
    }

    /**
     * Paths in the first group succeed only when the JSON status equals 1 and otherwise fail with
     * the message field. Paths in the second group succeed whenever the body holds a data object.
     * A path not listed matches no case, and no callback is called.
     */
    private void checkMisReport(ResponseCallback callback, String json, String path) {
        HsLogUtil.d("内部请求路径 ="+path);
        switch (path) {
            case "/api/auth/token_refresh":
            case "/api/get_app_config":
            case "/api/update_user":
            case "/api/level":
            case "/api/incident":
            case "/api/ad":
            case "/api/ad_log":

                //小游戏平台
            case "/api/login":
            case "/api/auth/login":
            case "/api/get_android_config":
                // A body that is not JSON is passed to onFail as raw text.
                try {
                    JSONObject data = new JSONObject(json);
                    HsLogUtil.d("小游戏平台——服务器返回数据");
                        Integer status = (Integer) data.get("status");
                    if (status == 1) {
                        callback.onSuc(json);
                    } else {
                        String message = (String) data.get("message");
                        callback.onFail(message);
                    }
                } catch (JSONException e) {
                    callback.onFail(json);
                }
                break;

                //渠道 hs 平台

            case "/mobile/activation/index":

            case "/mobile/login/anyLogin":

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // data is read only to confirm it is a JSON object; a missing or non-object
                    // value throws and fails with the exception message.
                    JSONObject data = jsonObject.getJSONObject("data");
                    HsLogUtil.d("hs平台——服务器返回数据");


                    callback.onSuc(json);

                } catch (JSONException e) {
                    String message = e.getMessage();
                    callback.onFail(message);
                }

                break;
        }
    }

    /**
     * Like post, but posts to the url field and sends small_token instead of hs_token.
     */
    public  void postWithSmallToken(ResponseCallback callback)
    {

        FormBody.Builder builder = new FormBody.Builder();
            // As in post, the live key set also picks up the device info added on the next line.
            Set<String> keys = params.keySet();
            params.putAll(AdSdkManager.getDeviceInfo());
            for (String key : keys) {
                String value = params.get(key);
                builder.add(key, value);
            }


            String token =  SPUtils.getInstance().getString("small_token");
        HsLogUtil.d("数据上报 token ="+maskToken(token));

            Request.Builder request = new Request.Builder().url(url).post(builder.build());
            request.header("token",token);
            execute(request.build(), callback);
    }

}
