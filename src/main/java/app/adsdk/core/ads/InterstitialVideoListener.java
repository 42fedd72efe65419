/*
 * Receives the load results of an interstitial full-screen video. On success it stores the ad in
 * the shared AdController, sets the ready flag and attaches an InterstitialAdListener for playback
 * events, so showFullScreenAd can later play the ad. On error it clears the flag. Each outcome is
 * passed to the optional InterstitialAdCallBack and recorded as an AdBean through AsyncExecutor,
 * but only when SdkCore has ad parameters.
 */
package app.adsdk.core.ads;

import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telrotia.smallgamesdk.callback.InterstitialAdCallBack;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.AdBean;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdParameter;

import app.adsdk.core.SdkCore;
import app.network.ad.AdDatabaseHelper;
import concurrent.AsyncExecutor;

/**
 * 插屏广告状态监听器
 */
public class InterstitialVideoListener implements TTAdNative.FullScreenVideoAdListener {
    public final AdController manager;
    public final InterstitialAdCallBack callback;
    public final AdConfig config;

    public InterstitialVideoListener(AdController manager, InterstitialAdCallBack callback, AdConfig config) {
        this.manager = manager;
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void onError(int code, String message) {
        // The enableDisplaySplash preference is set first, so it is written even when the
        // parameters are null and the rest of the method returns early.
        SPUtils.getInstance().put("enableDisplaySplash", true);
        HsLogUtil.d("插屏广告加载失败：code=" + code + "    msg=" + message);
        if (callback != null) {
            callback.onError(config, code, message);
        }
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (adParameter == null) return;
        // The ready flag is cleared only when parameters exist; otherwise it keeps its earlier
        // value.
        AdController.setFullScreenReady(manager, false);

        String codeId = adParameter.getInterstitial_ad_id().getValue();
        AdBean adBean = new AdBean(Long.parseLong(codeId), "interaction", "onError", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });

    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // A null ad changes nothing: no callback, no flag, no stored ad.
        if (ad == null) {
            return;
        }
        if (callback != null) {
            callback.onNativeAdLoad(config);
        }
        // The flag, playback listener and stored ad are all set before the parameter check, so the
        // ad can be shown even when the load event is not recorded.
        AdController.setFullScreenReady(manager, true);

        ad.setFullScreenVideoAdInteractionListener(
                new InterstitialAdListener(manager, callback, config));
        manager.fullScreenAd = ad;
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (adParameter == null) return;
        String codeId = adParameter.getInterstitial_ad_id().getValue();
        AdBean adBean = new AdBean(Long.parseLong(codeId), "interaction", "onInsertLoad", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onFullScreenVideoCached() {
        // Caching only notifies and records; the stored ad and ready flag are left as they are.
        if (callback != null) {
            callback.onCached(config);
        }
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (adParameter == null) return;
        String codeId = adParameter.getInterstitial_ad_id().getValue();
        AdBean adBean = new AdBean(Long.parseLong(codeId), "interaction", "onInsertCached", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }
}
