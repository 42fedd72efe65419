/*
 * Singleton entry point for the ad and login work used by the callbacks and loaders in this
 * package. Ad requests take an AdConfig whose context is an Activity. The public show methods post
 * to its UI thread, and the private loaders fill in a missing code id from adParameter, build an
 * AdSlot and hand the load to an AdSdkManager ad native with a listener bound to the shared
 * AdController. The class also offers an OAID lookup, a root check and the guest login POST, whose
 * "small_token" value TokenRefreshCallback also writes.
 */
package app.adsdk.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import app.adsdk.core.ads.AdController;
import app.adsdk.core.ads.AdSdkManager;
import app.adsdk.core.ads.BannerAdListener;
import app.adsdk.core.ads.FullScreenVideoListener;
import app.adsdk.core.ads.InfoFlowAdListener;
import app.network.RootChecker;
import app.network.StorageCipher;
import app.net.HttpRequester;

import com.blankj.utilcode.util.SPUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.telrotia.smallgamesdk.SDKPlatform;
import com.telrotia.smallgamesdk.callback.BannerAdCallBack;
import com.telrotia.smallgamesdk.callback.CallBack;
import com.telrotia.smallgamesdk.callback.FullScreenVideoAdCallBack;
import com.telrotia.smallgamesdk.callback.InfoFlownAdCallback;
import com.telrotia.smallgamesdk.callback.InterstitialAdCallBack;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.comm.SmallRouter;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdParameter;
import com.telrotia.smallgamesdk.model.Constants;
import com.telrotia.smallgamesdk.model.SmallPlatformLoginModel;
import com.telrotia.smallgamesdk.report.TimingExecutor;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class SdkCore {
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a half-built instance.
     */
    public static volatile SdkCore instance;
    public Context context;
    public CallBack loginCallBack;
    public IWXAPI wxApi;

    // Ad parameters received from the server, including the ad ids
    public AdParameter adParameter;
    public int retryCount = 0;

    /**
     * Static, so all users share them; getCachedKey reads secretKey.
     */
    public static String appKey = "";
    public static String secretKey = "";

    public TimingExecutor timingExecutor = new TimingExecutor(context);

    // onResume calls counted after a WeChat login, in which no splash is shown
    public int wechatResumeCount;

    /**
     * Written by ActivationCallback.onSuc; it stays null until an activation succeeds.
     */
    public static String deviceId;

    /**
     * The lock is taken only while instance is null; the second check stops two threads that both
     * passed the first check from creating two instances.
     */
    public static SdkCore getInstance() {
        if (instance == null) {
            synchronized (SdkCore.class) {
                if (instance == null) {
                    instance = new SdkCore();
                }
            }
        }
        return instance;
    }

    /**
     * Shows the banner cached in AdController.expressAd when there is one, and otherwise requests
     * a new one. Only TOUTIAO configs are handled.
     */
    private void loadBannerAd(AdConfig config, BannerAdCallBack callBack) {
        if (config.getSdk_type() == AdConfig.SDK_TYPE.TOUTIAO) {
            if (config.getCodeId() == null || config.getCodeId().length() <= 1) {
                config.setCodeId(adParameter.getBanner_ad_id().getValue());
            }
            AdController adController = AdController.getInstance();
            // When an express ad is cached, no network request is made, even if the container or
            // the ad view is missing; in that case only a log line is written.
            if (adController.expressAd != null) {
                View expressAdView = adController.expressAd.getExpressAdView();
                // The controller's container is replaced by the config's container, even when it
                // is null; hideBanner later hides whatever container is stored here.
                adController.container = config.getAdContainer();
                String message;
                if (adController.container != null) {
                    if (expressAdView != null) {
                        // Clearing first keeps repeated calls with the same container from
                        // stacking several ad views in it.
                        adController.container.removeAllViews();
                        adController.container.setVisibility(View.VISIBLE);
                        adController.container.setClickable(true);
                        adController.container.setBackgroundColor(Color.TRANSPARENT);
                        adController.container.addView(expressAdView);
                        message = "banner 广告大小：h = " + expressAdView.getHeight() + "    w = " + expressAdView.getWidth();
                    } else {
                        message = "使用缓存的的的 banner mBannerContainer == null";
                    }
                } else {
                    message = "使用缓存的的的 banner mBannerContainer == null";
                }
                HsLogUtil.d(message);
                HsLogUtil.d("使用缓存的的的 banner");
            } else {
                HsLogUtil.d("请求新的的的 banner");
                // One ad is requested at exactly the config's express width and height; unlike the
                // interstitial path, there is no default size here.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(config.getCodeId())  // 广告位ID
                        .setSupportDeepLink(true)       // 是否支持深度链接
                        .setAdCount(1)                  // 请求广告数量为1条
                        .setExpressViewAcceptedSize(config.getExpressW(), config.getExpressH()) // 期望模板渲染的view大小
                        .build();
                HsLogUtil.d("请求 banner 广告大小：h = " + config.getExpressH() + "    w = " + config.getExpressW());
                // The listener is given the server's banner id, not config.getCodeId(), so
                // adParameter must be set even when the caller supplied its own code id.
                AdSdkManager.getAdManager().createAdNative(config.getContext())
                        .loadBannerExpressAd(adSlot, new BannerAdListener(adController, callBack, config, SdkCore.getInstance().adParameter.getBanner_ad_id().getValue()));
            }
        }
    }

    /**
     * Same fallback rule as the banner: a code id of length 0 or 1, or a null one, takes the
     * server's video id, and then AdController builds the slot.
     */
    private void loadFullScreenVideoAd(AdConfig config, FullScreenVideoAdCallBack callBack) {
        if (config.getSdk_type() == AdConfig.SDK_TYPE.TOUTIAO) {
            if (config.getCodeId() == null || config.getCodeId().length() <= 1) {
                config.setCodeId(adParameter.getVideo_ad_id().getValue());
            }
            AdController adController = AdController.getInstance();
            AdSlot adSlot = adController.createAdSlot(config);
            AdSdkManager.getAdManager().createAdNative(config.getContext())
                    .loadFullScreenVideoAd(adSlot, new FullScreenVideoListener(adController, callBack, config));
        }
    }

    /**
     * Loads one native express ad for the info-flow slot, with the server's info-flow id as the
     * fallback code id.
     */
    private void loadInfoFlowAd(AdConfig config, InfoFlownAdCallback callBack) {
        if (config.getSdk_type() == AdConfig.SDK_TYPE.TOUTIAO) {
            if (config.getCodeId() == null || config.getCodeId().length() <= 1) {
                config.setCodeId(adParameter.getInformation_flow_ad_id().getValue());
            }
            AdController adController = AdController.getInstance();
            HsLogUtil.d("信息流广告id：" + config.getCodeId());
            // Only the width is taken from the config; the height is always passed as 0.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(config.getCodeId())
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(config.getExpressW(), 0.0F)
                    .build();
            AdSdkManager.getAdManager().createAdNative(config.getContext())
                    .loadNativeExpressAd(adSlot, new InfoFlowAdListener(adController, callBack, config));
        }
    }

    /**
     * 加载插页广告
     */
    public void showInterstitialAd(final Activity activity) {
        // The callback comes from the SDKPlatform ad callback config. Its absence throws, and this
        // check runs before the adParameter check.
        InterstitialAdCallBack callBack = SDKPlatform.getInstance().getAdCallbackConfig().getInterstitialAdCallBack();
        if (callBack == null) {
            throw new IllegalArgumentException("InterstitialAdCallBack must not be null");
        }
        // Without server parameters the call returns silently and no ad is loaded.
        if (adParameter == null) {
            return;
        }
        String codeIdString = adParameter.getInterstitial_ad_id().getValue();
        HsLogUtil.d("interstitia codeid = " + codeIdString);

        // The size comes from the server as strings. An empty value falls back to 350 wide or 200
        // high, so width "" and height "150" give 350 x 150. A non-numeric string makes
        // Integer.valueOf throw NumberFormatException.
        String width = getInstance().adParameter.getInterstitial_ad_id().getWidth();
        String height = getInstance().adParameter.getInterstitial_ad_id().getHeight();

        AdConfig config = new AdConfig();
        config.setContext(activity)
                .setCodeId(codeIdString)
                .setExpressW(TextUtils.isEmpty(width) ? 350 : Integer.valueOf(width))
                .setExpressH(TextUtils.isEmpty(height) ? 200 : Integer.valueOf(height))
                .setSdk_type(AdConfig.SDK_TYPE.TOUTIAO);
        if (config.getCodeId() == null || config.getCodeId().length() <= 1) {
            config.setCodeId(adParameter.getInterstitial_ad_id().getValue());
        }
        // config.getContext() is an Activity here, so the loader runs on its UI thread.
        config.getContext().runOnUiThread(new InterstitialAdLoader(this, config, callBack));
    }

    /**
     * Passes the static secretKey and the label "h_k" to StorageCipher.decrypt and returns its
     * result.
     */
    public String getCachedKey() {
        return StorageCipher.instance.decrypt(secretKey, "h_k");
    }

    public void showBannerAd(final AdConfig config, final BannerAdCallBack callBack) {
        config.getContext().runOnUiThread(() -> { loadBannerAd(config, callBack); });
    }

    /**
     * Hides the banner container and disables clicks on it, but keeps its views and the cached
     * expressAd, so a later showBannerAd reuses that ad.
     */
    public void hideBanner(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            AdController adController = AdController.getInstance();
            FrameLayout bannerContainer = adController.container;
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
                adController.container.setClickable(false);
            }
        });
    }

    /**
     * Looks up the OAID through MdidSdkHelper. Whatever the outcome, the value is stored under
     * "oaid", copied to Constants.UUID and passed to callBack.onSuc; this listener never calls
     * onFail.
     */
    public final void fetchOaid(final Context context, final CallBack callBack) {
        MdidSdkHelper.InitSdk(context, true, (isSupport, supplier) -> {
            String oaid = null;
            // An unsupported device gets the fixed all-zero value directly.
            if (supplier == null || !supplier.isSupported()) {

                HsLogUtil.d("support oaid = false");
                oaid = "00000000-0000-0000-0000-000000000000";

            } else {
                // A supported device yields an OAID only when READ_PHONE_STATE is granted;
                // otherwise oaid stays null and the check below replaces it.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    oaid = supplier.getOAID();
                }
            }
            // Null and empty results both become the same all-zero value, so callers always
            // receive a non-empty string.
            if (oaid == null || oaid.equals("")) {
                oaid = "00000000-0000-0000-0000-000000000000";
            }
            HsLogUtil.d("oaid = " + oaid);
            SPUtils.getInstance().put("oaid", oaid);
            Constants.UUID = oaid;
            callBack.onSuc(oaid);
        });
    }

    /**
     * Check device is rooted or not.
     *
     * @param context Context
     * @return True for rooted.
     */
    public boolean isDeviceRooted(Context context) {
        // The check runs in up to three stages, and each later stage runs only when the earlier
        // ones found nothing. The stages are RootChecker.collectRootSigns, then the rootPaths file
        // checks, then collectRootSignsFallback. Any sign found means rooted.
        boolean result = false;
        try {
            List<Integer> rootSigns = RootChecker.collectRootSigns(context);
            // The list returned by collectRootSigns must accept add, because path indexes are
            // appended to it below.
            if (rootSigns.size() == 0) {
                for (int i = 0; i < RootChecker.rootPaths.length; i++) {
                    // The first path counts when it is missing, the others when they exist
                    if (i == 0 ? !new File(RootChecker.rootPaths[i]).exists() : new File(RootChecker.rootPaths[i]).exists()) {
                        // The index of each matching path is recorded; for example, if only
                        // rootPaths[2] exists, rootSigns becomes [2] and the result is true.
                        rootSigns.add(i);
                    }
                }
            }
            // The fallback list replaces the empty one, and its size alone decides the result.
            if (rootSigns.size() == 0) {
                rootSigns = RootChecker.collectRootSignsFallback(context);
            }
            String description = rootSigns.size() == 0 ? null : rootSigns.toString();
            if (description != null) {
                result = true;
            }
        } catch (Exception e) {
            // Any exception during the checks is printed, and the method returns false.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends the guest login as a form POST to the LOGIN route and stores the returned token under
     * "small_token". Each null argument is sent as an empty string.
     */
    public final void touristLogin(String gameId, String channelId, String mac, String oaid,
                                   String androidId, String timestamp, String sign) {

        // The map from withUrl is cleared first so no entries from earlier use go into the form.
        HttpRequester httpRequester = HttpRequester.withUrl(SmallRouter.getUrl(SmallRouter.Cmd.LOGIN));
        Map<String, String> params = httpRequester.params;
        if (params != null) {
            params.clear();
        }
        httpRequester.params.put("game_id", gameId == null ? "" : gameId);
        httpRequester.params.put("channel_id", channelId == null ? "" : channelId);

        //mac
        httpRequester.params.put("mac", mac == null ? "" : mac);

        //oaid
        httpRequester.params.put("oaid", oaid == null ? "" : oaid);

        //imei
        String imei = AdSdkManager.getImei();
        // The imei is read from AdSdkManager, not taken from the arguments.
        httpRequester.params.put("imei", imei == null ? "" : imei);

        //androidId
        httpRequester.params.put("android_id", androidId == null ? "" : androidId);

        httpRequester.params.put("timestamp", timestamp == null ? "" : timestamp);

        httpRequester.params.put("sign", sign == null ? "" : sign);

        // A failure is only logged, so no token is stored; on success the body must map to a
        // SmallPlatformLoginModel with data.token.
        HttpRequester.ResponseCallback callback = new HttpRequester.ResponseCallback() {
            @Override
            public void onFail(String message) {
                HsLogUtil.d("小游戏平台游客登录失败：" + message);
            }

            @Override
            public void onSuc(String data) {
                HsLogUtil.d("小游戏平台游客登录成功---");
                SmallPlatformLoginModel model = AdSdkManager.fromJson(data, SmallPlatformLoginModel.class);
                SPUtils.getInstance().put("small_token", model.getData().getToken());
                HsLogUtil.d("小游戏平台游客登录成功：model=" + model.toString());
            }
        };

        // Every entry of params becomes a form field, in the order the map's keySet gives.
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : httpRequester.params.keySet()) {
            formBuilder.add(key, httpRequester.params.get(key));
        }
        // The request carries an empty "token" header, since this login is what produces the
        // token.
        Request request = new Request.Builder().url(httpRequester.url).post(formBuilder.build()).header("token", "").build();
        httpRequester.execute(request, callback);
    }

    /**
     * Hides only the info-flow container held in AdController.expressContainer and leaves its
     * views in place.
     */
    public void hideInfoFlowAd(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            AdController adController = AdController.getInstance();
            FrameLayout infoFlowContainer = adController.expressContainer;
            if (infoFlowContainer != null) {
                infoFlowContainer.setVisibility(View.GONE);
            }
        });
    }

    public final void showInfoFlowAd(final AdConfig config, final InfoFlownAdCallback callback) {
        config.getContext().runOnUiThread(() -> loadInfoFlowAd(config, callback));
    }

    public final void showFullScreenVideoAd(final AdConfig config, final FullScreenVideoAdCallBack callBack) {
        config.getContext().runOnUiThread(() -> loadFullScreenVideoAd(config, callBack));
    }

}
