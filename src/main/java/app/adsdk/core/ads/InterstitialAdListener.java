/*
 * Handles display events of an interstitial shown through the full-screen video interface. Each of
 * the five events first calls the matching method on the optional InterstitialAdCallBack, then, if
 * SdkCore has an AdParameter, saves an AdBean keyed by the interstitial ad id on AsyncExecutor.
 * Show, click and close are recorded with the type label interaction, while complete and skip use
 * fullVideo. Showing the ad also clears the enableDisplaySplash preference that
 * FullScreenVideoListener sets true on a load error.
 */
package app.adsdk.core.ads;

import app.adsdk.core.SdkCore;
import app.network.ad.AdDatabaseHelper;

import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telrotia.smallgamesdk.callback.InterstitialAdCallBack;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.AdBean;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdParameter;

import concurrent.AsyncExecutor;

public class InterstitialAdListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final InterstitialAdCallBack callback;
    public final AdConfig config;

    public InterstitialAdListener(AdController adController, InterstitialAdCallBack callback, AdConfig config) {
        this.callback = callback;
        this.config = config;

    }

    @Override
    public void onAdShow() {

        // The preference is set before the callback runs, so code reacting to onAdShow already
        // reads false.
        SPUtils.getInstance().put("enableDisplaySplash", false);
        if (callback != null) {
            callback.onAdShow(config);
        }
        HsLogUtil.e("插屏广告显示");
        AdParameter adParameter = SdkCore.getInstance().adParameter;

        // Without AdParameter the callback has still fired; only the record is skipped.
        if ( adParameter==null)
        {
            return;
        }
        String interstitial_ad_id = adParameter.getInterstitial_ad_id().getValue();
        // The id string must parse as a long, or this throws on the SDK thread before the task is
        // queued; the time is stored in whole seconds.
        AdBean adBean = new AdBean(Long.valueOf(interstitial_ad_id), "interaction", "onAdShow", 1, System.currentTimeMillis() / 1000L);
        AsyncExecutor.execute(() -> {
            HsLogUtil.e("插屏广告插入");
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onAdVideoBarClick() {
        if (callback != null) {
            callback.onAdClicked(config);
        }

        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if ( adParameter == null )
        {
            return;
        }
        String interstitial_ad_id = adParameter.getInterstitial_ad_id().getValue();
        // Clicks arrive through the video bar event but are stored as onAdClicked, the name of the
        // callback method.
        AdBean adBean = new AdBean(Long.valueOf(interstitial_ad_id), "interaction", "onAdClicked", 1, System.currentTimeMillis() / 1000L);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onAdClose() {
        if (callback != null) {
            callback.onAdClose(config);
        }

        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if ( adParameter == null )
        {
            return;
        }
        String interstitial_ad_id = adParameter.getInterstitial_ad_id().getValue();
        AdBean adBean = new AdBean(Long.valueOf(interstitial_ad_id), "interaction", "onAdClose", 1, System.currentTimeMillis() / 1000L);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onVideoComplete() {
        if (callback != null) {
            callback.onVideoComplete(config);
        }
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if ( adParameter == null )
        {
            return;
        }
        String interstitial_ad_id = adParameter.getInterstitial_ad_id().getValue();
        // Unlike show, click and close, completion is stored under the fullVideo type while still
        // using the interstitial id.
        AdBean adBean = new AdBean(Long.valueOf(interstitial_ad_id), "fullVideo", "onVideoComplete", 1, System.currentTimeMillis() / 1000L);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onSkippedVideo() {
        if (callback != null) {
            callback.onSkippedVideo(config);
        }

        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if ( adParameter==null )
        {
            return;
        }
        String interstitial_ad_id = adParameter.getInterstitial_ad_id().getValue();
        // Skips are also stored as fullVideo with the interstitial id.
        AdBean adBean = new AdBean(Long.valueOf(interstitial_ad_id), "fullVideo", "onSkippedVideo", 1, System.currentTimeMillis() / 1000L);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }
}
