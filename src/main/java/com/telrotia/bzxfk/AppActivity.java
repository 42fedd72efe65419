/*
 * Bridges a Cocos2d-x game's JavaScript to the SDKPlatform ad, login, device-info and
 * level-reporting calls. The script calls the public static methods. An ad show method stores the
 * name of a global JavaScript function in a static field. The matching ad callback object later
 * reads that name and sends a JsCallbackResult code back through invokeJs, which queues the script
 * on the GL thread. The activity and the ad containers live in static fields set during onCreate;
 * invokeJs does nothing while app is still null. Lifecycle events go to SDKWrapper, and pause and
 * resume also go to SDKPlatform.
 */
package com.telrotia.bzxfk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.LogUtils;
import com.telrotia.smallgamesdk.SDKPlatform;
import com.telrotia.smallgamesdk.callback.BannerAdCallBack;
import com.telrotia.smallgamesdk.callback.CallBack;
import com.telrotia.smallgamesdk.callback.FullScreenVideoAdCallBack;
import com.telrotia.smallgamesdk.callback.InfoFlownAdCallback;
import com.telrotia.smallgamesdk.callback.InterstitialAdCallBack;
import com.telrotia.smallgamesdk.callback.RewardVideoAdCallBack;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdConfiguration;
import com.telrotia.smallgamesdk.model.HsSdkConfig;
import com.telrotia.smallgamesdk.report.ReportHelper;

import java.util.Map;
import java.util.Set;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {

    private static final String TAG = "HSTag";
    /**
     * Names of the JavaScript functions to call back for each ad kind; each show method overwrites
     * its own field, so only the latest caller of that kind receives the result.
     */
    private static String sRewardAdCallbackName;
    private static String sFullAdCallbackName;
    private static String sInsertAdCallbackName;
    private static String sInfoFlownAdCallbackName;
    /**
     * Set to true when a video finishes, is skipped or is verified; each close handler resets it
     * to false after reporting, ready for the next ad.
     */
    private static boolean sRewardAdComplete;
    private static boolean sFullAdComplete;
    private static boolean sInsertAdComplete;
    /**
     * Built in initSmallGameSdk and passed to SDKPlatform.init; it carries the interstitial,
     * info-flow, reward and full-screen callbacks.
     */
    private static HsSdkConfig adCallbackConfig;
    /**
     * The running activity, assigned at the end of onCreate; invokeJs and nativeVibrate reach the
     * GL thread and system services through it.
     */
    private static AppActivity app;


    /**
     * Full-screen overlay created in initSmallGameSdk that banner and info-flow ads are placed
     * into; null until then.
     */
    private static FrameLayout mBannerContain;
    /**
     * Overlay handed to the SDK config for splash ads; it starts hidden.
     */
    private static FrameLayout mSplashContain;
    /**
     * Passed on each showBannerAd call rather than through the config; it only logs, so banner
     * events never reach JavaScript.
     */
    private static BannerAdCallBack bannerAdCallBack = new BannerAdCallBack() {

        @Override
        public void onAdShow(AdConfig adConfig) {
            Log.d(TAG, "onAdShow: ");
        }

        @Override
        public void onAdClicked(AdConfig adConfig) {
            Log.d(TAG, "onAdClicked: ");
        }

        @Override
        public void onRenderSuccess(AdConfig adConfig) {
            Log.d(TAG, "onRenderSuccess: ");
        }

        @Override
        public void onNativeAdLoad(AdConfig adConfig) {
            Log.d(TAG, "onNativeAdLoad: ");
        }

        @Override
        public void onError(AdConfig adConfig, int code, String msg) {
            Log.d(TAG, "onError: ");
        }

        @Override
        public void onIdle(AdConfig adConfig) {
            Log.d(TAG, "onIdle: ");
        }

    };

    /**
     * Registered in the config; reports to sInsertAdCallbackName, with INSERT_AD_OK on close and
     * INSERT_AD_ERROR on error.
     */
    private static InterstitialAdCallBack interstitialAdCallBack = new InterstitialAdCallBack() {

        @Override
        public void onAdShow(AdConfig adConfig) {
            Log.d(TAG, "onAdShow: ");
        }

        @Override
        public void onAdClicked(AdConfig adConfig) {
            Log.d(TAG, "onAdClicked: ");
        }

        @Override
        public void onAdClose(AdConfig adConfig) {
            // Closing always reports success here, whether or not onVideoComplete or
            // onSkippedVideo ran, and then clears the flag.
            sInsertAdComplete = true;
            if (sInsertAdComplete) {
                invokeJs(sInsertAdCallbackName, JsCallbackResult.INSERT_AD_OK);
            }
            sInsertAdComplete = false;
        }

        @Override
        public void onCached(AdConfig adConfig) {

        }

        @Override
        public void onNativeAdLoad(AdConfig adConfig) {
            Log.d(TAG, "onNativeAdLoad: ");
        }

        @Override
        public void onError(AdConfig adConfig, int code, String msg) {
            // An error reports INSERT_AD_ERROR directly, so a failed show is answered here and not
            // through onAdClose.
            sInsertAdComplete = false;
            invokeJs(sInsertAdCallbackName, JsCallbackResult.INSERT_AD_ERROR);
            Log.d(TAG, "onError: ");
        }

        @Override
        public void onSkippedVideo(AdConfig adConfig) {
            sInsertAdComplete = true;
        }

        @Override
        public void onVideoComplete(AdConfig adConfig) {
            sInsertAdComplete = true;
        }
    };

    /**
     * Instance field created with each activity and set in the config by initSmallGameSdk; it
     * reports to sFullAdCallbackName with FULL_AD_OK on close and FULL_AD_ERROR on error.
     */
    private FullScreenVideoAdCallBack fullScreenVideoAdCallBack = new FullScreenVideoAdCallBack() {

        @Override
        public void onAdShow(AdConfig adConfig) {

        }

        @Override
        public void onAdVideoBarClick(AdConfig adConfig) {
            Log.d(TAG, "onAdVideoBarClick: ");
        }

        @Override
        public void onAdClose(AdConfig adConfig) {
            // Close always sends FULL_AD_OK, then resets the flag for the next ad.
            sFullAdComplete = true;
            if (sFullAdComplete) {
                invokeJs(sFullAdCallbackName, JsCallbackResult.FULL_AD_OK);
            }
            sFullAdComplete = false;
            Log.d(TAG, "onAdClose: ");
        }

        @Override
        public void onCached(AdConfig adConfig) {
            Log.d(TAG, "onCached: ");
        }

        @Override
        public void onError(AdConfig adConfig, int code, String msg) {
            sFullAdComplete = false;
            invokeJs(sFullAdCallbackName, JsCallbackResult.FULL_AD_ERROR);
            Log.d(TAG, "onError----------: ");
        }

        @Override
        public void onIdle(AdConfig adConfig) {
            Log.d(TAG, "onIdle: ");

        }

        @Override
        public void onLoadSuccess(AdConfig adConfig) {

        }

        @Override
        public void onSkippedVideo(AdConfig adConfig) {
            sFullAdComplete = true;
            Log.d(TAG, "onSkippedVideo: ");
        }

        @Override
        public void onVideoComplete(AdConfig adConfig) {
            sFullAdComplete = true;
            Log.d(TAG, "onVideoComplete: ");
        }
    };

    /**
     * Instance field registered in the config; errors at load and during playback both send
     * REWARD_AD_ERROR, and closing sends REWARD_AD_OK.
     */
    private RewardVideoAdCallBack rewardVideoAdCallBack = new RewardVideoAdCallBack() {
        @Override
        public void onRewardVideoCached(AdConfig adConfig) {
            Log.d(TAG, "onRewardVideoCached: ");
        }

        @Override
        public void onLoadError(AdConfig adConfig, int code, String msg) {
            sRewardAdComplete = false;
            invokeJs(sRewardAdCallbackName, JsCallbackResult.REWARD_AD_ERROR);
            Log.d(TAG, "onLoadError: ");
        }

        @Override
        public void onRewardVideoAdLoad(AdConfig adConfig) {
            Log.d(TAG, "onRewardVideoAdLoad: ");
        }

        @Override
        public void onVideoComplete(AdConfig adConfig) {
            sRewardAdComplete = true;
            Log.d(TAG, "onVideoComplete: ");
        }

        @Override
        public void onVideoError(AdConfig adConfig) {
            sRewardAdComplete = false;
            invokeJs(sRewardAdCallbackName, JsCallbackResult.REWARD_AD_ERROR);
            Log.d(TAG, "onVideoError: ");
        }

        @Override
        public void onSkippedVideo(AdConfig adConfig) {
            sRewardAdComplete = true;
            Log.d(TAG, "onSkippedVideo: ");
        }

        @Override
        public void onAdVideoBarClick(AdConfig adConfig) {
            Log.d(TAG, "onAdVideoBarClick: ");
        }

        @Override
        public void onAdShow(AdConfig adConfig) {
            Log.d(TAG, "onAdShow: ");
        }

        @Override
        public void onAdClose(AdConfig adConfig) {
            // Close always sends REWARD_AD_OK, whatever onRewardVerify received, then clears the
            // flag.
            sRewardAdComplete = true;
            if (sRewardAdComplete) {
                invokeJs(sRewardAdCallbackName, JsCallbackResult.REWARD_AD_OK);
            }
            sRewardAdComplete = false;
            Log.d(TAG, "onAdClose: ");
        }

        @Override
        public void onRewardVerify(AdConfig adConfig, boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            sRewardAdComplete = true;
            Log.d(TAG, "onRewardVerify: ");

        }

        @Override
        public void onIdle(AdConfig adConfig) {
            Log.d(TAG, "onIdle: ");
        }


    };

    /**
     * Registered in the config; it only logs, so info-flow results are not returned to JavaScript.
     */
    private InfoFlownAdCallback infoFlownAdCallback = new InfoFlownAdCallback() {
        @Override
        public void onAdShow(AdConfig adConfig) {
            Log.d(TAG, "onAdShow: ");
        }

        @Override
        public void onAdClicked(AdConfig adConfig) {
            Log.d(TAG, "onAdClicked: ");
        }

        @Override
        public void onNativeExpressAdLoad(AdConfig adConfig) {
            Log.d(TAG, "onNativeExpressAdLoad: ");
        }

        @Override
        public void onRenderSuccess(AdConfig adConfig) {
            Log.d(TAG, "onRenderSuccess: ");
        }

        @Override
        public void onRenderFail(AdConfig adConfig, int code, String msg) {
            Log.d(TAG, "onRenderFail: ");
        }

        @Override
        public void onError(AdConfig adConfig, int code, String msg) {
            Log.d(TAG, "onError: ");
        }
    };



    /**
     * Copies each SDK device-info entry into a JSON object and returns its text. A null map gives
     * "{}". An entry that JSONObject.put rejects is logged and skipped, and the other entries are
     * kept.
     */
    public static String getDeviceInfo() {
        Map<String, Object> map = SDKPlatform.getInstance().getDeviceInfo();
        JSONObject jsonObject = new JSONObject();
        if (map != null) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                try {
                    jsonObject.put(key, map.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d(TAG, "getDeviceInfo: " + jsonObject.toString());
        return jsonObject.toString();
    }

    public static void hideBanner() {

        SDKPlatform.getInstance().hideBannerAd();

    }

    public static void HideInfoFlownAd() {
        SDKPlatform.getInstance().hideInfoFlownAd();
    }


    /**
     * The callback name is stored before the SDK call so the reward callbacks can use it. If the
     * SDK reports that no reward ad can be shown, REWARD_AD_ERROR goes back at once instead.
     */
    public static void loadRewardVideoAd(String jsCallbackName) {
        LogUtils.dTag("Primer", "-----loadRewardVideoAd");
        sRewardAdCallbackName = jsCallbackName;
        if (SDKPlatform.getInstance().enableShowRewardAd()) {
            SDKPlatform.getInstance().showRewardAd();
        } else {
            invokeJs(sRewardAdCallbackName, JsCallbackResult.REWARD_AD_ERROR);
        }
    }

    /**
     * Asks the SDK to load a reward ad ahead of time; nothing is reported to JavaScript.
     */
    public static void preloadRewardVideoAd() {
        LogUtils.dTag("Primer", "-----preloadRewardVideoAd  = ");
        SDKPlatform.getInstance().preloadRewardVideoAd();
    }

    /**
     * Vibrates for 350 ms when the device has a vibrator; it uses app, so onCreate must have set
     * it first.
     */
    public static void nativeVibrate() {
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(350);
        }
    }

    /**
     * Only prints a line to standard output.
     */
    public static void getLocalConfig() {
        System.out.println("初始化--------");
    }

    /**
     * Same pattern as loadRewardVideoAd: the name is stored for the full-screen callbacks, and
     * FULL_AD_ERROR is sent at once when the SDK refuses.
     */
    public static void showFullScreenAd(String jsCallbackName) {
        LogUtils.dTag("Primer", "-----showFullScreenAd");
        sFullAdCallbackName = jsCallbackName;
        if (SDKPlatform.getInstance().enableShowFullAd()) {
            SDKPlatform.getInstance().showFullScreenAd();
        } else {
            invokeJs(sFullAdCallbackName, JsCallbackResult.FULL_AD_ERROR);
        }
    }

    public static void preloadFullScreenAd() {
        LogUtils.dTag("Primer", "-----preloadFullScreenAd");
        SDKPlatform.getInstance().preloadFullScreenAd();
    }


    /**
     * Same pattern again, using the insert-ad callback name and INSERT_AD_ERROR.
     */
    public static void showInsertTableAd(String insertAdCallbackName) {
        sInsertAdCallbackName = insertAdCallbackName;
        if (SDKPlatform.getInstance().enableShowInsertAd()) {
            SDKPlatform.getInstance().showInsertTableAd();
        } else {
            invokeJs(sInsertAdCallbackName, JsCallbackResult.INSERT_AD_ERROR);
        }
    }


    public static void preloadInsertAd() {
        SDKPlatform.getInstance().preloadInsertAd();
    }


    /**
     * Places an express banner at the bottom centre of mBannerContain, so it must run after
     * initSmallGameSdk has created that container.
     */
    public static void showBannerAd() {
        AdConfiguration adConfiguration = new AdConfiguration();
        adConfiguration.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setExpress(true).setAdContainer(mBannerContain);
        SDKPlatform.getInstance().showBannerAd(adConfiguration, bannerAdCallBack);
    }

    /**
     * Uses the same container and gravity as the banner but without the express flag; events go to
     * infoFlownAdCallback through the config.
     */
    public static void showInfoFlownAd() {
        AdConfiguration adConfiguration = new AdConfiguration();
        adConfiguration.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setAdContainer(mBannerContain);
        SDKPlatform.getInstance().showInfoFlownAd(adConfiguration);
    }

    /**
     * Each handled outcome calls the given function with a login code and a double-quoted string,
     * in the form callback(code,"text").
     */
    public static void weChatLogin(String callback) {
        LogUtils.dTag("Primer", "-----weChatLogin");

        SDKPlatform.getInstance().weChatLogin(new CallBack() {

            @Override
            public void onSuc(String code) {
                Log.e("Primer", callback + "--------------微信登录成功 =" + code);
                // The code is quoted so the script sees a string literal; for example, callback cb
                // and code abc run cb(1,"abc").
                invokeJs(callback, JsCallbackResult.WECHAT_LOGON_SUC, '"' + code + '"');
            }

            @Override
            public void onFail(String message) {
                Log.e("Primer", "---------------微信登录失败 name=" + callback + "    s=" + message);
                // Wraps the message in double quotes, the same shape the one-string invokeJs
                // builds, giving callback(0,"message").
                StringBuilder stringBuilder = new StringBuilder(message);
                stringBuilder.insert(0, '"');
                stringBuilder.insert(stringBuilder.length(), '"');
                invokeJs(callback, JsCallbackResult.WECHAT_LOGON_FAIL, stringBuilder.toString());
            }

            @Override
            public void onDenied() {
                Log.e("Primer", "---------------微信登录失败拒绝授权" + callback);
                // The denied and cancel cases send fixed text, quoted the same way, with codes 3
                // and 2.
                StringBuilder stringBuilder = new StringBuilder("拒绝授权");
                stringBuilder.insert(0, '"');
                stringBuilder.insert(stringBuilder.length(), '"');
                invokeJs(callback, JsCallbackResult.WECHAT_LOGON_DENIED, stringBuilder.toString());
            }

            @Override
            public void onCancel() {
                Log.e("Primer", "---------------微信登录取消" + callback);
                StringBuilder stringBuilder = new StringBuilder("取消登陆");
                stringBuilder.insert(0, '"');
                stringBuilder.insert(stringBuilder.length(), '"');
                invokeJs(callback, JsCallbackResult.WECHAT_LOGON_CANCEL, stringBuilder.toString());
            }

            @Override
            public void onOtherError(String message) {
                Log.e("Primer", "---------------微信登录其他错误 name=" + callback + "   s=" + message);
            }
        });
    }

    public static void isEmulate(String callback) {//判断是否是模拟器
        Log.e("isEmulate", "--------------判断是否是模拟器");
        // Sends 1 for an emulator and 0 otherwise, as a bare number.
        invokeJs(callback, SDKPlatform.getInstance().isEmulator() ? 1 : 0);
    }

    public static void getSmallPublicKey(String callback) {//获取公钥

        Log.e("getSmallPublicKey", "--------------获取公钥");
        // The key goes through the quoting invokeJs overload, so JavaScript receives it as a
        // string.
        String key = SDKPlatform.getInstance().getSmallPublicKey();
        Log.e("getSmallPublicKey", "--------------获取公钥  ===" + key + "   msg=" + callback);
        invokeJs(callback, key);

    }

    public static void md5_Key(String callback) {//获取私钥

        Log.e("md5_Key", "--------------获取私钥");
        // Sent quoted in the same way as the public key.
        String key = SDKPlatform.getInstance().getSmallKey();
        Log.e("getSmallPublicKey", "--------------获取公钥  ==" + key + "     msg=" + callback);
        invokeJs(callback, key);

    }

    public static void updateLevelData(String level, String levelMsg) {
        ReportHelper.getsInstance().updateLevelData(level, levelMsg);
    }

    public static void trackLevelData(String type, String level, String levelMsg) {//上报关卡数据
        Log.e("trackLevelData", "--------------关卡数据上报");
        // The first two arguments change places here: this method takes type then level, but
        // ReportHelper receives level then type.
        ReportHelper.getsInstance().trackLevelData(level, type, levelMsg);
    }

    /**
     * Wraps result in double quotes and evaluates name("result") on the GL thread, where the
     * Cocos2d-x script engine runs. For example, name cb and result k1 run cb("k1"). Nothing
     * happens while app is null.
     */
    private static void invokeJs(String jsCallbackName, final String result) {
        if (app != null) {
            StringBuilder stringBuilder = new StringBuilder(result);
            stringBuilder.insert(0, '"');
            stringBuilder.insert(stringBuilder.length(), '"');
            final String res = stringBuilder.toString();
            app.runOnGLThread(() -> {
                Cocos2dxJavascriptJavaBridge.evalString(jsCallbackName + "(" + res + ")");
            });
        }
    }

    /**
     * The number is passed unquoted; for example, cb and 0 run cb(0).
     */
    private static void invokeJs(String jsCallbackName, final int result) {
        if (app != null) {
            app.runOnGLThread(() -> {
                Cocos2dxJavascriptJavaBridge.evalString(jsCallbackName + "(" + result + ")");
            });
        }
    }


    /**
     * msg is inserted as given, so callers must quote it themselves, as weChatLogin does. For
     * example, cb, 1 and "abc" run cb(1,"abc").
     */
    private static void invokeJs(String jsCallbackName, final int result, final String msg) {
        if (app != null) {
            app.runOnGLThread(() -> {
                Cocos2dxJavascriptJavaBridge.evalString(jsCallbackName + "(" + result + "," + msg + ")");
            });
        }
    }

    /**
     * Needs mFrameLayout from Cocos2dxActivity, so it runs only after super.onCreate. The splash
     * container is added after the banner one, so in the FrameLayout it sits above it.
     */
    private void initSmallGameSdk() {
        //添加横幅广告布局
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mBannerContain = new FrameLayout(this);
        mBannerContain.setLayoutParams(params);
        mFrameLayout.addView(mBannerContain);
        //添加开屏广告布局
        ViewGroup.LayoutParams splashParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSplashContain = new FrameLayout(this);
        mSplashContain.setLayoutParams(splashParams);
        mFrameLayout.addView(mSplashContain);
        mSplashContain.setVisibility(View.GONE);
        // Banner callbacks are not in the config; showBannerAd passes them on each call instead.
        adCallbackConfig = new HsSdkConfig()
                .setDebug(false)
                .setCheckEmulator(true)//设置是否开启模拟器检测
                .setSplashContain(mSplashContain)
                .setSplashOnResume(true)
                .setInterstitialAdCallBack(interstitialAdCallBack)
                .setInfoFlowAdCallBack(infoFlownAdCallback)
                .setRewardVideoAdCallBack(rewardVideoAdCallBack)
                .setFullScreenVideoAdCallBack(fullScreenVideoAdCallBack);


        SDKPlatform.getInstance().init(this, adCallbackConfig, 1);
        HsLogUtil.setEnableLog(false);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.dTag("Primer", "启动超前");
        super.onCreate(savedInstanceState);
        // An activity that is not the root of its task skips all setup, leaving app and the
        // containers as they were. onDestroy skips SDKWrapper teardown to match.
        if (!isTaskRoot()) {
            return;
        }
        initSmallGameSdk();
        LogUtils.dTag("Primer", "启动游戏");
        SDKWrapper.getInstance().init(this);
        LogUtils.dTag("Primer", "启动游戏后");
        // Assigned last, so invokeJs ignores callbacks until setup has finished.
        app = this;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
        // SDKPlatform receives only pause and resume; the other lifecycle events go to SDKWrapper
        // alone.
        SDKPlatform.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
        SDKPlatform.getInstance().onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    protected void onStart() {
        // SDKWrapper is notified before super here, as in onBackPressed, onConfigurationChanged
        // and both instance-state methods; the other lifecycle methods call super first.
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        // The view is handed to SDKWrapper before it is returned to Cocos2dxActivity.
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }
}
