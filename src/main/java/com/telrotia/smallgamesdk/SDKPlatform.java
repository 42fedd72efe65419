/*
 * Acts as the singleton entry point a game uses to start the SDK, log in and drive ads. init
 * stores the activity, config and channel type, then starts three network flows one after another
 * without waiting for any of them: the remote ad-config request, a signed token login, and a guest
 * login keyed by a hashed device identifier. It then runs the optional emulator check. The
 * lifecycle hooks drive timing, reporting, splash preloading and display, and database closing.
 * The ad methods read slot ids from SdkCore.adParameter, which the config request fills, and hand
 * the work to SdkCore or AdController; every show method acts only when mChannelType is 1.
 */
package com.telrotia.smallgamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.adsdk.core.ActivationCallback;
import app.adsdk.core.AdInitCallback;
import app.adsdk.core.AdParameterCallback;
import app.adsdk.core.AnyLoginCallback;
import app.adsdk.core.RewardVideoAdLoader;
import app.adsdk.core.SdkCore;
import app.adsdk.core.TokenRefreshCallback;
import app.adsdk.core.ads.AdController;
import app.adsdk.core.ads.AdSdkManager;
import app.adsdk.core.ads.SplashLoadListener;
import app.net.HttpRequester;
import app.network.SignUtil;
import app.network.StorageCipher;
import app.network.ad.AdDatabaseHelper;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telrotia.smallgamesdk.callback.BannerAdCallBack;
import com.telrotia.smallgamesdk.callback.CallBack;
import com.telrotia.smallgamesdk.callback.FullScreenVideoAdCallBack;
import com.telrotia.smallgamesdk.callback.RewardVideoAdCallBack;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.comm.HsRouter;
import com.telrotia.smallgamesdk.comm.SmallRouter;
import com.telrotia.smallgamesdk.model.AdBean;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdConfiguration;
import com.telrotia.smallgamesdk.model.AdParameter;
import com.telrotia.smallgamesdk.model.HsSdkConfig;
import com.telrotia.smallgamesdk.report.HSReporter;
import com.telrotia.smallgamesdk.toutiaosdk.TTSplashActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * T is used only as the banner callback type, and showBannerAd casts it to BannerAdCallBack.
 */
public class SDKPlatform<T> {
    /**
     * Only the value 1 enables the show and hide ad calls; with any other value they do nothing.
     */
    public int mChannelType;
    /**
     * Becomes true only after init receives a non-null activity and config. A later init with
     * nulls sets it back to false, which turns the guarded methods into no-ops.
     */
    public boolean isInit;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile SDKPlatform sInstance;
    public Activity mActivity;
    public HsSdkConfig mHsConfig;
    /**
     * Taken once when this object is built; it receives the context, callbacks, WeChat API and
     * fetched adParameter used below.
     */
    public SdkCore mSmallGameSdk = SdkCore.getInstance();
    /**
     * Set by init to the activity's base context; used for metadata lookups, storage and
     * reporting.
     */
    public Context mContext;

    /**
     * The first check skips locking once the instance exists; the second check, inside the lock,
     * stops two racing threads from each creating one.
     */
    public static SDKPlatform getInstance() {
        if (sInstance == null) {
            synchronized (SDKPlatform.class) {
                if (sInstance == null) {
                    sInstance = new SDKPlatform();
                }
            }
        }
        return sInstance;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!isInit) return;
        // Only request code 5 is handled. An empty grantResults array is logged as a failure, the
        // same as a denied first permission.
        if (requestCode == 5) {
            HsLogUtil.w(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ? "\u6743\u9650\u7533\u8bf7\u6210\u529f"
                    : "\u6743\u9650\u7533\u8bf7\u5931\u8d25");
        }
    }

    public void init(Activity activity, HsSdkConfig hsConfig, int channelType) {
        // A null activity or config leaves the SDK uninitialized, so none of the login requests
        // below are sent.
        if (activity == null || hsConfig == null) {
            isInit = false;
            return;
        }
        isInit = true;
        mContext = activity.getBaseContext();
        mActivity = activity;
        mChannelType = channelType;
        mHsConfig = hsConfig;
        // Must run before initTokenLogin, because it assigns StorageCipher's context and subject
        // and initTokenLogin then calls encrypt and decrypt on that cipher.
        reqSmallGameKey();

        initTokenLogin();
        anyLogin();
        // Runs after isInit is set to true, because isEmulator throws when isInit is false.
        checkEmulator();
    }


    /**
     * Skipped unless the config enables it. On a positive result it shows a short toast and kills
     * its own process 3000 ms later through a main-looper handler, so the toast has time to
     * appear.
     */
    private void checkEmulator(){
        if(!mHsConfig.isCheckEmulator()) return;
        if(isEmulator()){
            Toast.makeText(mActivity,"\u7981\u6b62\u6a21\u62df\u5668\u8fd0\u884c\uff0c\u8bf7\u5728\u624b\u673a\u7545\u73a9",Toast.LENGTH_SHORT).show();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Process.killProcess(Process.myPid());
                }
            },3000);
        }
    }

    /**
     * Sends game_id, channel_id and appid from the manifest metadata to the config endpoint, using
     * an empty string for any missing value. AdInitCallback handles the response and is chained
     * with AdParameterCallback on the same core.
     */
    private void reqSmallGameKey() {
        StorageCipher.instance.context = mContext;
        StorageCipher.instance.subject = "CN=MyKey, O=Android Authority";
        AdParameterCallback loadedCallback = new AdParameterCallback(mSmallGameSdk);
        mSmallGameSdk.context = mContext;
        String gameId = AdSdkManager.getMetaData(mContext, "game_id");
        String appId = AdSdkManager.getMetaData(mContext, "appid");
        String channelId = AdSdkManager.getMetaData(mContext, "channel_id");
        HttpRequester configRequester = HttpRequester.withUrl(SmallRouter.getUrl(SmallRouter.Cmd.ANDROID_CONFIG));
        configRequester.params.put("game_id", gameId == null ? "" : gameId);
        configRequester.params.put("channel_id", channelId == null ? "" : channelId);
        configRequester.params.put("appid", appId == null ? "" : appId);
        configRequester.get(new AdInitCallback(mSmallGameSdk, loadedCallback));
    }

    /**
     * Builds the login signature. TreeMap keeps its keys sorted, so the loop appends values in the
     * order android_id, channel_id, game_id, imei, mac, oaid, timestamp. For example,
     * "a1","c2","g3","i4","m5","o6" with timestamp "100" give "a1c2g3i4m5o6100", followed by the
     * decrypted secret.
     */
    private void initTokenLogin() {
        String gameID = AdSdkManager.getMetaData(mContext, "game_id");
        String channel = AdSdkManager.getMetaData(mContext, "channel_id");
        String mac = DeviceUtils.getMacAddress();
        String oaid = SPUtils.getInstance().getString("oaid");
        String android_id = DeviceUtils.getAndroidID();
        // Seconds since the epoch, unlike the millisecond ts used in anyLogin.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

        TreeMap<String, String> hashMap = new TreeMap<>();
        hashMap.put("game_id", gameID);
        hashMap.put("channel_id", channel);
        hashMap.put("mac", mac);
        hashMap.put("oaid", oaid);
        hashMap.put("imei", AdSdkManager.getImei());
        hashMap.put("android_id", android_id);
        hashMap.put("timestamp", timestamp);
        Iterator<String> iterator = hashMap.keySet().iterator();
        StringBuilder builder = new StringBuilder();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = hashMap.get(key);
            HsLogUtil.d(key + "=" + value);
            // A null value is appended as the text "null", so missing metadata still changes the
            // signed string.
            builder.append(value);
        }
        // Both keys are held only in encrypted form, under the aliases "h_k" and "h_k_p".
        // getSmallKey later decrypts appKey with the matching alias.
        SdkCore.secretKey = StorageCipher.instance.encrypt("YOUR_SECRET_KEY", "h_k");
        SdkCore.appKey = StorageCipher.instance.encrypt("MIIBIjANBgkqhkiG9w0CUYQZYDWRHL1CQLZWMcMNZRAMkbEzoR2kPwthg61FNrIIqc++3PSlxuCVUPg8GTmv4+9cQp9NYzwTFxg8Uy3lnumxzq0/c6g3TVBFbmrhMIjQADFhznTWsI9F1WgNRMhFU9PzQcmvGgnZWWwcN/on7ttv9K6uuncXccCzZXcvysBEFOlMymVPvDCJUHdv3DcWJfEr2cOREBLLEirmmfIMfCw80f88wfLZgJqDeUJIR7d7xtnGlconbM5mOj9SghQPakWPedpM0qMVlnu7T5wcEUdr2sHLS9Eedxd3E7BMP61F/pN6xaMzYEhCUjP4uafJaQd/Iui/T3sDdQnLmhQjhdjJ0hRaA9YGxPfJixFZdtHeacVMWDKI",
                "h_k_p");
        //签名
        builder.append(StorageCipher.instance.decrypt(SdkCore.secretKey, "h_k"));
        // The sign entry is added after the loop, so it is never part of its own input.
        String sign = SignUtil.sign(builder.toString());
        hashMap.put("sign", sign);

        //已有 token 时刷新登录，否则游客登录
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("small_token"))) {
            TokenRefreshCallback callBack = new TokenRefreshCallback(mSmallGameSdk,gameID,channel,mac,oaid,android_id,timestamp,sign);
            HttpRequester.withUrl(SmallRouter.getUrl(SmallRouter.Cmd.REFRESH_TOKEN)).postWithSmallToken(callBack);
        } else {
            mSmallGameSdk.touristLogin(gameID, channel,mac,oaid,android_id,timestamp,sign);
        }
    }

    /**
     * The username is the lowercase MD5 of the first non-empty identifier among MAC, stored OAID,
     * IMEI and Android ID, each joined with game_id. If all four are empty, the username stays "".
     */
    private void anyLogin() {
        String username = "";
        if (!DeviceUtils.getMacAddress().equals("")) {
            username = EncryptUtils.encryptMD5ToString(DeviceUtils.getMacAddress() + AdSdkManager.getMetaData(mContext, "game_id")).toLowerCase();
        } else {
            if (!SPUtils.getInstance().getString("oaid").equals("")) {
                username = EncryptUtils.encryptMD5ToString(SPUtils.getInstance().getString("oaid") + AdSdkManager.getMetaData(mContext, "game_id")).toLowerCase();
            } else {
                if (!AdSdkManager.getImei().equals("")) {
                    username = EncryptUtils.encryptMD5ToString(AdSdkManager.getImei() + AdSdkManager.getMetaData(mContext, "game_id")).toLowerCase();
                } else {
                    if (!DeviceUtils.getAndroidID().equals("")) {
                        username = EncryptUtils.encryptMD5ToString(DeviceUtils.getAndroidID() + AdSdkManager.getMetaData(mContext, "game_id")).toLowerCase();
                    }
                }
            }
        }
        String password = "";
        // An MD5 hex string is 32 characters long, so the password is its first 7;
        // "5d41402abc4b2a76b9719d911017c592" gives "5d41402". An empty username leaves the
        // password "".
        if (username.length() > 7) {
            password = username.substring(0, 7);
        }


        HsLogUtil.d("anyLogin username = " + username);

        String clientId = AdSdkManager.getMetaData(mContext, "mid");
        long ts = System.currentTimeMillis();
        // The raw sign joins username, mid, password, game_id, the millisecond ts and the app
        // secret in that order. It is hashed and lowercased at the "sign" parameter below, and ts
        // is sent unhashed so the same string can be rebuilt from the parameters.
        String sign = username + clientId + password + AdSdkManager.getMetaData(mContext, "game_id") + ts + "YOUR_APP_SECRET";
        AnyLoginCallback callBack = new AnyLoginCallback(mSmallGameSdk);
        HttpRequester hsRequester = HttpRequester.withUrl(HsRouter.getUrl(HsRouter.Cmd.GUEST_LOGIN));

        // Manufacturer and model joined by one space.
        String deviceInfo = DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel();

        hsRequester.params.put("device", deviceInfo == null ? "" : deviceInfo);
        hsRequester.params.put("account", username);
        // regType is always "0". game_id and gid carry the same metadata value, as do mid and
        // member.
        hsRequester.params.put("regType", "0");
        String appId = AdSdkManager.getMetaData(mContext, "appid");
        hsRequester.params.put("appid", appId == null ? "" : appId);
        String packageName = mContext.getPackageName();
        hsRequester.params.put("package", packageName == null ? "" : packageName);
        String gameId = AdSdkManager.getMetaData(mContext, "game_id");
        hsRequester.params.put("game_id", gameId == null ? "" : gameId);
        String gid = AdSdkManager.getMetaData(mContext, "game_id");
        hsRequester.params.put("gid", gid == null ? "" : gid);
        String mid = AdSdkManager.getMetaData(mContext, "mid");
        hsRequester.params.put("mid", mid == null ? "" : mid);
        String member = AdSdkManager.getMetaData(mContext, "mid");
        hsRequester.params.put("member", member == null ? "" : member);
        String tsValue = String.valueOf(ts);
        hsRequester.params.put("ts", tsValue == null ? "" : tsValue);
        hsRequester.params.put("password", password == null ? "" : password);
        String signValue = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
        hsRequester.params.put("sign", signValue == null ? "" : signValue);

        // AnyLoginCallback receives the response on the shared core.
        hsRequester.post(callBack, HsRouter.getUrl(HsRouter.Cmd.GUEST_LOGIN));

    }


    /**
     * Starts from AdSdkManager's device map and adds screenWidth and screenHeight only when an
     * activity is set.
     */
    public Map<String, String> getDeviceInfo() {
        Map<String, String> baseParams = AdSdkManager.getDeviceInfo();
        Activity act = getActivity();
        if (act != null) {
            baseParams.put("screenWidth", String.valueOf(AdSdkManager.getScreenWidth(act)));
            baseParams.put("screenHeight", String.valueOf(AdSdkManager.getScreenHeight(act)));
        }
        return baseParams;
    }


    public void onResume() {
        if(!isInit) return;
        // Restarts the timing executor that onPause stops.
        mSmallGameSdk.timingExecutor.start();
        HSReporter.trackOnResume(mSmallGameSdk.context);
        boolean splashOnResume = getInstance().getAdCallbackConfig().isSplashOnResume();
        HsLogUtil.e("\u662f\u5426\u5f00\u542f onresume \u52a0\u8f7d= " + splashOnResume);
        // Splash handling goes through three states. On the very first resume the
        // enableDisplaySplash key is only created. While wechat_login reads true (true by default
        // when unset), resumes are counted and the flag clears on the second. After that, each
        // resume shows the preloaded splash. On a fresh install, resume 1 writes the key, resumes
        // 2 and 3 clear the flag, and resume 4 shows the splash.
        if (splashOnResume) {
            if (!SPUtils.getInstance().contains("enableDisplaySplash")) {
                SPUtils.getInstance().put("enableDisplaySplash", true);
            } else if (SPUtils.getInstance().getBoolean("wechat_login", true)) {
                // 微信登录后的两次 onResume 不显示开屏广告
                if (++mSmallGameSdk.wechatResumeCount == 2) {
                    SPUtils.getInstance().put("wechat_login", false);
                    mSmallGameSdk.wechatResumeCount = 0;
                }
            } else {
                AdController controller = AdController.getInstance();
                FrameLayout splashContain = getInstance().getAdCallbackConfig().getSplashContain();
                // Shows the splash view only when both the container and the splash loaded during
                // onPause exist; otherwise it drops the stale ad and hides the container.
                if (splashContain != null && controller.splashAd != null) {
                    HsLogUtil.d("onresume \u663e\u793a\u5f00\u5c4f\u5e7f\u544a");
                    splashContain.setVisibility(View.VISIBLE);
                    splashContain.removeAllViews();
                    splashContain.addView(controller.splashAd.getSplashView());
                } else {
                    controller.splashAd = null;
                    FrameLayout emptyContain = getInstance().getAdCallbackConfig().getSplashContain();
                    if (emptyContain != null) {
                        emptyContain.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void onPause() {
        if(!isInit) return;
        // Stops the executor that onResume starts.
        mSmallGameSdk.timingExecutor.stop();
        // Activation is reported once per install; the stored flag stops later pauses from
        // repeating it.
        if (!SPUtils.getInstance().getBoolean("activation", false)) {
            HSReporter.trackActivation(mSmallGameSdk.context);
            SPUtils.getInstance().put("activation", true);
        }
        Activity activity = getInstance().getActivity();
        boolean splashOnResume = getInstance().getAdCallbackConfig().isSplashOnResume();
        HsLogUtil.e("\u662f\u5426\u5f00\u542f onpause \u52a0\u8f7d= " + splashOnResume);
        // Preloads the splash that the next onResume shows, sized to the full screen.
        if (splashOnResume) {
            HsLogUtil.d("onPause \u5f00\u5c4f\u5e7f\u544a\u9884\u52a0\u8f7d");
            String codeId = AdSdkManager.getMetaData(activity, "TTSplash_adid");
            AdSlot slot = new AdSlot.Builder().setCodeId(codeId)
                    .setImageAcceptedSize(AdSdkManager.getScreenWidth(activity), AdSdkManager.getScreenHeight(activity))
                    .build();
            AdController controller = AdController.getInstance();
            TTAdNative adNative = controller.adNative;
            // adNative is set only by adInit. Without it, an error row is saved instead of a load
            // attempt, and Long.parseLong requires TTSplash_adid to be numeric.
            if (adNative == null) {
                AdBean bean = new AdBean(Long.parseLong(codeId), "splash", "onError", 1,
                        System.currentTimeMillis() / 1000L);
                AdDatabaseHelper.getInstance(activity).saveAd(bean);
            } else {
                adNative.loadSplashAd(slot, new SplashLoadListener(controller, codeId, activity), TTSplashActivity.AD_TIME_OUT);
            }
        }
        // Clearing expressAd makes enableShowBannerAd return false after every pause until a new
        // express ad is stored.
        AdController.getInstance().expressAd = null;
        HSReporter.trackOnPause(mSmallGameSdk.context);
    }

    public void onDestroy() {
        if(!isInit) return;
        // The return value is discarded; the static instance field is read next.
        AdDatabaseHelper.getInstance(mSmallGameSdk.context);
        SQLiteOpenHelper openHelper = AdDatabaseHelper.instance;
        if (openHelper != null) {
            // Closes both the readable and the writable database handles.
            openHelper.getReadableDatabase().close();
            AdDatabaseHelper.instance.getWritableDatabase().close();
        }
    }

    public void weChatLogin(CallBack loginCallback) {
        if(!isInit) return;
        // The null check only throws once the SDK is initialized, because the isInit guard returns
        // first.
        if (loginCallback == null) {
            throw new RuntimeException("CallBack is null, please check.");
        }
        // Stored on the core so the later WeChat response can reach the caller.
        mSmallGameSdk.loginCallBack = loginCallback;
        String wxAppId = AdSdkManager.getMetaData(mActivity, "wxappid");
        HsLogUtil.d("wxAppid=" + wxAppId);
        mSmallGameSdk.wxApi = WXAPIFactory.createWXAPI(mActivity, wxAppId, false);
        mSmallGameSdk.wxApi.registerApp(wxAppId);
        if (mSmallGameSdk.wxApi.isWXAppInstalled()) {
            // Set before the auth request so the two resumes around the WeChat screen skip the
            // splash in onResume.
            SPUtils.getInstance().put("wechat_login", true);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            mSmallGameSdk.wxApi.sendReq(req);
        } else {
            Toast.makeText(mActivity, "\u60a8\u7684\u8bbe\u5907\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef", Toast.LENGTH_SHORT)
                    .show();
        }
    }


    public String getSmallKey() {
        // Depends on initTokenLogin having stored SdkCore.appKey under the "h_k_p" alias.
        return StorageCipher.instance.decrypt(SdkCore.appKey, "h_k_p");
    }

    public String getSmallPublicKey() {
        return SdkCore.getInstance().getCachedKey();
    }


    //插屏
    public void preloadInsertAd() {
        if(!isInit) return;
        // Loading goes through SdkCore.showInterstitialAd with the current activity.
        SdkCore.getInstance().showInterstitialAd(mActivity);
    }

    public void showInsertTableAd() {
        if (mChannelType == 1) {
            AdController.getInstance().showFullScreenAd(mActivity);
        }
    }

    public boolean enableShowInsertAd() {
        // Ready means AdController currently holds a full-screen ad.
        return AdController.getInstance().fullScreenAd != null;
    }

    //全屏视频
    public void preloadFullScreenAd() {
        // A missing FullScreenVideoAdCallBack throws IllegalArgumentException. A missing
        // adParameter, meaning the config has not arrived yet, skips the load silently.
        if(!isInit) return;
        SdkCore sdkCore = SdkCore.getInstance();
        FullScreenVideoAdCallBack fullScreenVideoAdCallBack = getInstance().getAdCallbackConfig()
                .getFullScreenVideoAdCallBack();
        if (fullScreenVideoAdCallBack == null) {
            throw new IllegalArgumentException("FullScreenVideoAdCallBack must not be null");
        }
        AdParameter adParameter = sdkCore.adParameter;
        if (adParameter != null) {
            String codeId = adParameter.getVideo_ad_id().getValue();
            HsLogUtil.d("fullscreen codeid = " + codeId);
            AdConfig config = new AdConfig();
            // Express size is the full screen width and height of the current activity.
            config.setContext(mActivity).setCodeId(codeId).setExpress(true)
                    .setExpressW(AdSdkManager.getScreenWidth(mActivity))
                    .setExpressH(AdSdkManager.getScreenHeight(mActivity)).setSdk_type(AdConfig.SDK_TYPE.TOUTIAO);
            sdkCore.showFullScreenVideoAd(config, fullScreenVideoAdCallBack);
        }
    }

    public void showFullScreenAd() {
        // Returns without showing anything until the config request has filled adParameter.
        if (mSmallGameSdk.adParameter == null) {
            HsLogUtil.d("mSmallGameSdk.getAdConfig() == null");
            return;
        }
        if (mChannelType == 1) {
            AdController.getInstance().showPendingAd(mActivity);
        }
    }

    public boolean enableShowFullAd() {
        // Ready means a pending full-screen ad is waiting in AdController.
        return AdController.getInstance().pendingFullScreenAd != null;
    }

    //激励视频
    public void preloadRewardVideoAd() {
        // Same preconditions as preloadFullScreenAd: the callback is required, and without
        // adParameter nothing happens.
        if(!isInit) return;
        SdkCore sdkCore = SdkCore.getInstance();
        RewardVideoAdCallBack rewardVideoAdCallBack = getInstance().getAdCallbackConfig().getRewardVideoAdCallBack();
        if (rewardVideoAdCallBack == null) {
            throw new IllegalArgumentException("RewardVideoAdCallBack must not be null");
        }
        AdParameter adParameter = sdkCore.adParameter;
        if (adParameter != null) {
            String codeId = adParameter.getReward_video_ad_id().getValue();
            HsLogUtil.d("reward video codeid = " + codeId);
            String width = SdkCore.getInstance().adParameter.getReward_video_ad_id().getWidth();
            String height = SdkCore.getInstance().adParameter.getReward_video_ad_id().getHeight();
            AdConfig config = new AdConfig();
            // An empty width or height becomes 500, so width "" and height "720" give 500 by 720.
            // A non-numeric value throws NumberFormatException.
            config.setContext(mActivity).setCodeId(codeId).setExpress(true)
                    .setExpressH(TextUtils.isEmpty(height) ? 500 : Integer.parseInt(height))
                    .setExpressW(!TextUtils.isEmpty(width) ? Integer.parseInt(width) : 500)
                    .setSdk_type(AdConfig.SDK_TYPE.TOUTIAO);
            // The loader runs on the activity's UI thread.
            config.getContext().runOnUiThread(new RewardVideoAdLoader(sdkCore, config, rewardVideoAdCallBack));
        }
    }

    public void showRewardAd() {
        if (mChannelType == 1) {
            AdController.getInstance().showRewardAd(mActivity);
        }
    }

    public boolean enableShowRewardAd() {
        return AdController.getInstance().rewardAd != null;
    }

    //banner
    public void showBannerAd(AdConfiguration config, T callback) {
        if (mChannelType == 1) {
            // Throws ClassCastException when T is not a BannerAdCallBack.
            BannerAdCallBack bannerAdCallBack = (BannerAdCallBack) callback;
            AdParameter adParameter = mSmallGameSdk.adParameter;
            if (adParameter != null) {
                String codeId = adParameter.getBanner_ad_id().getValue();
                HsLogUtil.d("banner codeid = " + codeId);
                String width = SdkCore.getInstance().adParameter.getBanner_ad_id().getWidth();
                String height = SdkCore.getInstance().adParameter.getBanner_ad_id().getHeight();
                HsLogUtil.d("banner width = " + width + "   height=" + height);
                AdConfig adConfig = new AdConfig();
                // An empty width or height becomes 0 here, unlike the reward video default of 500.
                // Gravity and container come from the caller's configuration.
                adConfig.setContext(mActivity).setCodeId(codeId).setExpress(true)
                        .setExpressH(TextUtils.isEmpty(height) ? 0 : Integer.parseInt(height))
                        .setExpressW(!TextUtils.isEmpty(width) ? Integer.parseInt(width) : 0)
                        .setGravity(config.getGravity()).setAdContainer(config.getAdContainer())
                        .setSdk_type(AdConfig.SDK_TYPE.TOUTIAO);
                mSmallGameSdk.showBannerAd(adConfig, bannerAdCallBack);
            }
        }
    }

    public void hideBannerAd() {
        if (mChannelType == 1) {
            SdkCore.getInstance().hideBanner(mActivity);
        }
    }

    public boolean enableShowBannerAd() {
        AdController controller = AdController.getInstance();
        // Ready only when the express ad, its view and the view reference all exist.
        return controller.expressAd != null && controller.expressAd.getExpressAdView() != null
                && controller.viewRef != null;
    }

    //info flow
    public void showInfoFlownAd(AdConfiguration config) {
        // Does nothing until the config request has filled adParameter.
        if (mSmallGameSdk.adParameter == null) {
            HsLogUtil.d("mSmallGameSdk.getAdConfig() == null");
            return;
        }
        if (mChannelType == 1) {
            AdController.getInstance().loadInfoFlowAd(mActivity, config);
        }
    }

    public void hideInfoFlownAd() {
        if (mChannelType == 1) {
            SdkCore.getInstance().hideInfoFlowAd(mActivity);
        }
    }

    public boolean enableShowInfoFlowAd() {
        AdController controller = AdController.getInstance();
        // Ready only when both the express ad list and its container exist.
        return controller.expressAds != null && controller.expressContainer != null;
    }


    //getter setter
    public void setAdCallbackConfig(HsSdkConfig config) {
        // Replaces the config that onResume, onPause and the preload methods read flags and
        // callbacks from.
        mHsConfig = config;
    }

    public HsSdkConfig getAdCallbackConfig() {
        return mHsConfig;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isEmulator() {
        // Throws before init has succeeded; otherwise the result comes from SdkCore.isDeviceRooted
        // with the stored context.
        if (!isInit) {
            throw new RuntimeException("not init");
        }
        return mSmallGameSdk.isDeviceRooted(mContext);
    }

    /**
     * The ad SDK is initialized at most once per process through the static flag, but a fresh
     * adNative, which onPause needs for splash loading, is created on every call.
     */
    public void adInit(Context context) {
        if (context == null) {
            throw new RuntimeException("context not be null");
        }
        SdkCore sdkCore = SdkCore.getInstance();
        String appId = AdSdkManager.getMetaData(context, "tt_appid");
        AdController controller = AdController.getInstance();
        if (!AdSdkManager.sdkInitialized) {
            // Without tt_appid metadata, the app id falls back to the fetched adParameter, or to
            // "" when the config has not arrived yet.
            if (TextUtils.isEmpty(appId)) {
                if (SdkCore.getInstance().adParameter == null) {
                    appId = "";
                } else {
                    appId = SdkCore.getInstance().adParameter.getToutiao_ad_appid();
                }
            }
            TTAdSdk.init(context,
                    new TTAdConfig.Builder().appId(appId).useTextureView(true).allowShowNotify(true)
                    .directDownloadNetworkType(4, 3, 5).supportMultiProcess(false).needClearTaskReset().build());
            AdSdkManager.sdkInitialized = true;
        }
        controller.adNative = AdSdkManager.getAdManager().createAdNative(context);
        CallBack initCallBack = new ActivationCallback(sdkCore, context);
        String cachedId = SdkCore.deviceId;
        // A cached device id goes straight to the activation callback. Otherwise the IMEI is used,
        // and failing that the OAID fetch when READ_PHONE_STATE is granted.
        if (cachedId != null && cachedId.length() > 0) {
            initCallBack.onSuc(SdkCore.deviceId);
        } else {
            String imei = AdSdkManager.getImei();
            if (imei == null || imei.isEmpty()) {
                if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE")
                        == PackageManager.PERMISSION_GRANTED) {
                    sdkCore.fetchOaid(context, initCallBack);
                } else {
                    // With no IMEI and no permission, only the fixed oaid value is stored and the
                    // activation callback is never called.
                    SPUtils.getInstance().put("oaid", "00000000-0000-0000-0000-000000000000");
                }
            } else {
                SPUtils.getInstance().put("oaid", "00000000-0000-0000-0000-000000000000");
                initCallBack.onSuc(imei);
            }
        }
        // Assigned last, after the callback paths above have run.
        sdkCore.context = context;
    }
}
