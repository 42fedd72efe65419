/*
 * Keeps the ad state that the listener classes and show calls share: the stored reward,
 * full-screen and pending full-screen ads, their ready flags, the express ad list and containers,
 * and the splash reference. Load listeners such as InterstitialVideoListener store a loaded ad in
 * a field and set its flag through the static setters. The show methods later read those fields on
 * the UI thread through runOnUiThread. When no full-screen or info-flow ad is stored, work is
 * handed to SdkCore. It also turns an AdConfig into an AdSlot or FrameLayout parameters.
 */
package app.adsdk.core.ads;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.telrotia.smallgamesdk.SDKPlatform;
import com.telrotia.smallgamesdk.callback.InfoFlownAdCallback;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdConfiguration;
import com.telrotia.smallgamesdk.model.AdParameter;

import java.lang.ref.WeakReference;
import java.util.List;

import app.adsdk.core.SdkCore;

/**
 * 广告管理器，负责管理不同类型的广告，包括插屏广告、激励广告、开屏广告和横幅广告。
 * 该类采用单例模式，确保全局统一管理广告资源。
 */
public class AdController {
    // 单例实例
    public static volatile AdController instance;
    // 线程安全的锁对象
    public static final Object lock = new Object();
    // 标记是否正在下载
    public boolean downloading = false;
    // 标记是否已加载激励广告
    public boolean rewardReady = false;
    // 标记是否已加载插屏广告
    public boolean fullScreenReady;
    // 穿山甲广告加载器
    public TTAdNative adNative;
    // 穿山甲激励广告对象
    public TTRewardVideoAd rewardAd;
    // 穿山甲插屏广告对象
    public TTFullScreenVideoAd fullScreenAd, pendingFullScreenAd;


    //信息流广告
    public FrameLayout expressContainer;
    /**
     * When expressAds and expressContainer are both non-null, loadInfoFlowAd renders from them
     * instead of starting a new load.
     */
    public TTNativeExpressAd expressAd;
    public List<TTNativeExpressAd> expressAds;
    public WeakReference<View> viewRef;

    //开屏广告
    public TTSplashAd splashAd;
    //当前广告
    public FrameLayout container;


    /**
     * 清除开屏广告并隐藏开屏容器
     */
    public static void clearSplash(AdController manager) {
        // Drops the splash reference and hides the splash container taken from the platform's
        // callback config; a null container is skipped.
        manager.splashAd = null;
        FrameLayout splashContain = SDKPlatform.getInstance().getAdCallbackConfig().getSplashContain();
        if (splashContain != null) {
            splashContain.setVisibility(View.GONE);
        }
    }

    /**
     * 获取广告管理器单例实例
     *
     * @return AdController 实例，确保全局唯一
     */
    public static AdController getInstance() {
        // 双重检查锁定，仅创建一次实例
        if (instance == null) {
            // The second null check inside the lock stops a thread that waited on the lock from
            // creating a second instance; volatile makes the finished object visible to threads
            // that read it without locking.
            synchronized (lock) {
                if (instance == null) {
                    instance = new AdController();
                }
            }
        }
        return instance;
    }

    /**
     * 创建穿山甲广告加载参数配置
     *
     * @param adConfig 广告配置对象，包含广告单元ID等信息
     * @return AdSlot - 穿山甲广告加载所需的参数对象
     */
    public final AdSlot createAdSlot(AdConfig adConfig) {
        AdSlot adSlot;
        // Express slots need a size, and a zero width or height becomes 500, so a config with
        // width 0 and height 300 asks for 500 by 300.
        if (adConfig.isExpress()) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(adConfig.getCodeId())
                    .setExpressViewAcceptedSize(adConfig.getExpressW() == 0 ? 500 : adConfig.getExpressW(),
                            adConfig.getExpressH() == 0 ? 500 : adConfig.getExpressH())
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(adConfig.getCodeId())
                    .build();
        }

        return adSlot;
    }

    /**
     * 加载信息流广告，已有缓存时直接展示缓存
     */
    public void loadInfoFlowAd(Activity activity, AdConfiguration configuration) {
        // A null activity is ignored without any callback.
        if (activity == null) return;
        // The cached path never reads the callback config, so the missing-callback exception below
        // is thrown only on a fresh load.
        if (expressAds != null && expressContainer != null) {
            activity.runOnUiThread(this::renderExpressAds);
            HsLogUtil.d("信息流  使用缓存");
            return;
        }
        HsLogUtil.d("信息流  新加载 == null");
        SdkCore sdkCore = SdkCore.getInstance();
        InfoFlownAdCallback callback = SDKPlatform.getInstance().getAdCallbackConfig().getInfoFlowAdCallBack();
        if (callback == null) {
            throw new IllegalArgumentException("InfoFlownAdCallback must not be null");
        }
        AdParameter adParameter = sdkCore.adParameter;
        // Without parameters from SdkCore nothing loads and no callback is told.
        if (adParameter != null) {
            String codeId = adParameter.getInformation_flow_ad_id().getValue();
            HsLogUtil.d("info flown codeid = " + codeId + "");
            // An empty width becomes 1080 and an empty height becomes 0, so "" and "" give 1080 by
            // 0; a non-numeric value makes Integer.valueOf throw NumberFormatException.
            String width = SdkCore.getInstance().adParameter.getInformation_flow_ad_id().getWidth();
            String height = SdkCore.getInstance().adParameter.getInformation_flow_ad_id().getHeight();
            AdConfig config = new AdConfig();
            config.setContext(activity)
                    .setCodeId(codeId)
                    .setExpress(true)
                    .setGravity(configuration.getGravity())
                    .setAdContainer(configuration.getAdContainer())
                    .setExpressH(TextUtils.isEmpty(height) ? 0 : Integer.valueOf(height))
                    .setExpressW(TextUtils.isEmpty(width) ? 1080 : Integer.valueOf(width))
                    .setSdk_type(AdConfig.SDK_TYPE.TOUTIAO);

            HsLogUtil.d("height = " + height + "   width =" + width);
            // SdkCore performs the load and reports the result to the info-flow callback.
            sdkCore.showInfoFlowAd(config, callback);
        }
    }

    private void renderExpressAds() {
        // The container is cleared at the start of each pass, so only the last ad's view stays
        // shown; an empty list leaves the container as it was.
        for (TTNativeExpressAd expressAd : expressAds) {
            View adView = expressAd.getExpressAdView();
            expressContainer.removeAllViews();
            expressContainer.setVisibility(View.VISIBLE);
            expressContainer.setBackgroundColor(Color.WHITE);
            expressContainer.addView(adView);
        }
    }

    /**
     * 创建布局参数配置
     *
     * @param adConfig 广告配置对象，包含边距和对齐方式
     * @return LayoutParams - 布局参数对象
     */
    public final ViewGroup.LayoutParams createLayoutParams(AdConfig adConfig) {
        // Full width, height from content. The params are FrameLayout.LayoutParams, so the result
        // suits only a FrameLayout parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置布局参数
        params.topMargin = adConfig.getToTop();
        // Margins and gravity come straight from the config, so zero values give an edge-aligned
        // banner.
        params.leftMargin = adConfig.getToLeft();
        params.rightMargin = adConfig.getToRight();
        params.bottomMargin = adConfig.getToBottom();
        params.gravity = adConfig.getGravity();
        return params;
    }


    /**
     * 显示缓存的插屏广告，无缓存时交由 SdkCore 处理
     *
     * @param activity 目标 Activity，必须在此方法中显示广告
     */
    public void showFullScreenAd(final Activity activity) {
        if (activity == null) return;
        // A stored ad and the ready flag are both required; if either is missing, SdkCore's
        // interstitial path is used.
        if (fullScreenAd != null && fullScreenReady) {
            activity.runOnUiThread(() -> showLoadedFullScreen(activity));
        } else {
            SdkCore.getInstance().showInterstitialAd(activity);
        }
    }


    /**
     * 在 UI 线程显示待展示的插屏广告
     */
    public void showPendingAd(Activity activity) {
        if (activity == null) return;

        activity.runOnUiThread(() -> showPendingFullScreen(activity));
    }

    private void showPendingFullScreen(Activity activity) {
        // The pending ad plays only when it is set and rewardReady is true; it is nulled after
        // showing, so a repeated call shows nothing.
        if (pendingFullScreenAd != null && rewardReady) {
            pendingFullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            pendingFullScreenAd = null;
        }
    }

    private void showLoadedFullScreen(Activity activity) {
        // Clearing the ad makes each loaded ad one-shot. The ready flag stays true, so the next
        // call falls through to SdkCore until a new ad is stored; a second task posted before the
        // first one ran finds the ad gone and shows nothing.
        if (fullScreenAd == null) return;
        fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        fullScreenAd = null;
    }

    /**
     * 显示缓存的激励广告
     *
     * @param activity 目标 Activity，必须在此方法中显示广告
     */
    public void showRewardAd(Activity activity) {
        if (activity == null) return;
        activity.runOnUiThread(() -> showRewardVideo(activity));
    }

    private void showRewardVideo(Activity activity) {
        // The reward ad is not cleared after showing, so each call while the flag stays true shows
        // the same ad object again.
        if (rewardAd != null && rewardReady) {
            rewardAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
        }
    }


    /**
     * Both setters return the value just assigned; listeners call them to change the flags on the
     * shared manager.
     */
    public static boolean setRewardReady(AdController manager, boolean ready) {
        return manager.rewardReady = ready;
    }

    public static boolean setFullScreenReady(AdController manager, boolean ready) {
        return manager.fullScreenReady = ready;
    }
}
