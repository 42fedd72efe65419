/*
 * Relays full-screen video playback events to the FullScreenVideoAdCallBack and saves each one as
 * a fullVideo AdBean through AsyncExecutor. In every handler the callback runs before the
 * adParameter check, so the caller is notified even when SdkCore has no parameters and nothing is
 * saved. The saved id is the current video_ad_id value, parsed with Long.valueOf.
 */
package app.adsdk.core.ads;

import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telrotia.smallgamesdk.callback.FullScreenVideoAdCallBack;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.AdBean;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdParameter;

import app.adsdk.core.SdkCore;
import app.network.ad.AdDatabaseHelper;
import concurrent.AsyncExecutor;

public class FullVideoInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final FullScreenVideoAdCallBack callback;
    public final AdConfig config;

    public FullVideoInteractionListener(AdController owner, FullScreenVideoAdCallBack callback, AdConfig config) {
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void onAdClose() {
        HsLogUtil.d("Callback --> " + "FullVideoAd close");
        if (null != callback) callback.onAdClose(config);
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (adParameter == null) {
            return;
        }
        // Long.valueOf throws NumberFormatException if the configured id is not a decimal number;
        // by then the callback has already run.
        String adId = adParameter.getVideo_ad_id().getValue();
        AdBean adBean = new AdBean(Long.valueOf(adId), "fullVideo", "onAdClose", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onAdShow() {
        // Writes false to the shared enableDisplaySplash preference as soon as the video shows;
        // FullVideoDownloadListener.onDownloadFailed writes true to the same key.
        SPUtils.getInstance().put("enableDisplaySplash", false);
        if (null != callback) callback.onAdShow(config);
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (adParameter == null) {
            return;
        }
        String adId = adParameter.getVideo_ad_id().getValue();
        AdBean adBean = new AdBean(Long.valueOf(adId), "fullVideo", "onAdShow", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onAdVideoBarClick() {
        if (null != callback) callback.onAdVideoBarClick(config);
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (adParameter == null) {
            return;
        }
        String adId = adParameter.getVideo_ad_id().getValue();
        AdBean adBean = new AdBean(Long.valueOf(adId), "fullVideo", "onAdVideoBarClick", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onSkippedVideo() {
        HsLogUtil.d("Callback --> " + "FullVideoAd skipped");
        if (null != callback) callback.onSkippedVideo(config);
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (adParameter == null) {
            return;
        }
        String adId = adParameter.getVideo_ad_id().getValue();
        AdBean adBean = new AdBean(Long.valueOf(adId), "fullVideo", "onSkippedVideo", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onVideoComplete() {
        if (null != callback) callback.onVideoComplete(config);
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (adParameter == null) {
            return;
        }
        String adId = adParameter.getVideo_ad_id().getValue();
        AdBean adBean = new AdBean(Long.valueOf(adId), "fullVideo", "onVideoComplete", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }
}
