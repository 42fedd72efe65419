/*
 * Turns each load result for a full-screen video ad into a call on the optional
 * FullScreenVideoAdCallBack, a change to shared state on the AdController or in SPUtils, and a
 * stored AdBean record. A successful load keeps the ad on the controller and wires its interaction
 * and download listeners. The ready flag is cleared at load and set only once the video is cached.
 * Records use the video ad id from SdkCore's AdParameter and are written on AsyncExecutor, so the
 * SDK callback does not wait on the database; when no AdParameter is set, nothing is recorded.
 */
package app.adsdk.core.ads;

import app.adsdk.core.SdkCore;
import app.network.ad.AdDatabaseHelper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telrotia.smallgamesdk.callback.FullScreenVideoAdCallBack;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.AdBean;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdParameter;

import concurrent.AsyncExecutor;

public class FullScreenVideoListener implements TTAdNative.FullScreenVideoAdListener {
    public final FullScreenVideoAdCallBack callback;
    public final AdController adController;
    public final AdConfig config;

    public FullScreenVideoListener(AdController adController, FullScreenVideoAdCallBack callback, AdConfig config) {
        this.adController = adController;
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void onError(int code, String msg) {
        // A failed load sets the enableDisplaySplash preference back to true, while
        // InterstitialAdListener.onAdShow sets it false.
        SPUtils.getInstance().put("enableDisplaySplash", true);

        HsLogUtil.d("FullScreenAd Callback --> onError: " + code + ", " + msg);
        if (callback != null) {
            callback.onError(config, code, msg);
        }
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        // The callback and preference above still run when AdParameter is missing; only the record
        // is skipped.
        if ( adParameter==null)
        {
            return;
        }

        String video_ad_id = adParameter.getVideo_ad_id().getValue();
        // Long.valueOf needs the id to be a decimal long, or it throws before anything is queued.
        // The last argument is the time in whole seconds, e.g. 12345 ms gives 12.
        AdBean adBean = new AdBean(Long.valueOf(video_ad_id), "fullVideo", "onVideoError", 1, System.currentTimeMillis() / 1000L);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        HsLogUtil.d("FullScreenAd Callback --> onFullScreenVideoAdLoad " + adController.rewardReady);
        // A null ad ends here with no callback, no stored ad and no record.
        if (ttFullScreenVideoAd == null) {
            LogUtils.dTag("Primer", "ad === null");
            return;
        }
        adController.pendingFullScreenAd = ttFullScreenVideoAd;

        // The interaction listener is attached before onLoadSuccess, so a caller that shows the ad
        // from that callback already has its events routed.
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new FullVideoInteractionListener(adController, callback, config));
        if (callback != null) {
            callback.onLoadSuccess(config);
        }

        ttFullScreenVideoAd.setDownloadListener(new FullVideoDownloadListener(adController, callback, config));
        // Ready stays false until onFullScreenVideoCached sets it, so a loaded but uncached video
        // is not reported as ready.
        AdController.setRewardReady(adController, false);
        AdParameter adParameter = SdkCore.getInstance().adParameter;

        if ( adParameter == null )
        {
            return;
        }

        String video_ad_id = adParameter.getVideo_ad_id().getValue();
        AdBean adBean = new AdBean(Long.valueOf(video_ad_id), "fullVideo", "onFullScreenVideoAdLoad", 1, System.currentTimeMillis() / 1000L);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onFullScreenVideoCached() {
        HsLogUtil.d("Callback --> onFullScreenVideoCached");
        AdController.setRewardReady(adController, true);
        if (callback != null) {
            callback.onCached(config);
        }
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if ( adParameter == null )
        {
            return;
        }

        String video_ad_id = adParameter.getVideo_ad_id().getValue();
        AdBean adBean = new AdBean(Long.valueOf(video_ad_id), "fullVideo", "onRewardVideoCached", 1, System.currentTimeMillis() / 1000L);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });

    }


}
