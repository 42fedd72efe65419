/*
 * Tracks app downloads started from a reward video ad. It keeps AdController.downloading in step
 * with download activity and tells the optional RewardVideoAdCallBack about pauses, failures and
 * idle. A failure also sets the enableDisplaySplash preference to true. Each handler records its
 * event as a "rewardVideo" AdBean saved on AsyncExecutor, and returns without recording when
 * SdkCore's adParameter is null.
 */
package app.adsdk.core.ads;

import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.telrotia.smallgamesdk.callback.RewardVideoAdCallBack;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.AdBean;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdParameter;

import app.adsdk.core.SdkCore;
import app.network.ad.AdDatabaseHelper;
import concurrent.AsyncExecutor;

public class DownloadListener implements TTAppDownloadListener {
    /**
     * Only this class's downloading flag is touched here. onDownloadActive sets it true and onIdle
     * sets it false; pause, failure, finish and install leave it unchanged.
     */
    private final AdController adController;
    private final RewardVideoAdCallBack rewardCallback;
    private final AdConfig config;

    public DownloadListener(AdController adController, RewardVideoAdCallBack rewardCallback, AdConfig config) {
        this.adController = adController;
        this.rewardCallback = rewardCallback;
        this.config = config;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        HsLogUtil.d("onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
        // The check means the flag is written only on the false-to-true transition, so repeated
        // progress callbacks do not rewrite it.
        if (!adController.downloading) {
            adController.downloading = true;
        }
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if(adParameter == null){
            return;
        }
        // The reward video id goes through Long.valueOf, which throws NumberFormatException on
        // non-numeric text.
        String ad_id = adParameter.getReward_video_ad_id().getValue();
        AdBean bean = new AdBean(Long.valueOf(ad_id),"rewardVideo","onDownloadActive",1,System.currentTimeMillis()/1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(bean);
            return null;
        });
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        // adParameter is read before the callback but checked after it, so the callback fires even
        // when no parameters are loaded.
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (rewardCallback != null) {
            // A pause is reported as a load error with code -1.
            rewardCallback.onLoadError(config, -1, "download pause");
        }
        if(adParameter == null){
            return;
        }
        String ad_id = adParameter.getReward_video_ad_id().getValue();
        AdBean bean = new AdBean(Long.valueOf(ad_id),"rewardVideo","onDownloadPaused",1,System.currentTimeMillis()/1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(bean);
            return null;
        });
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if(adParameter == null){
            return;
        }
        String ad_id = adParameter.getReward_video_ad_id().getValue();
        AdBean bean = new AdBean(Long.valueOf(ad_id),"rewardVideo","onDownloadFinished",1,System.currentTimeMillis()/1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(bean);
            return null;
        });
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        // The preference is written first, so it is set even when adParameter is null and nothing
        // is recorded.
        SPUtils.getInstance().put("enableDisplaySplash",true);
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (rewardCallback != null) {
            // A failure reaches the callback with the same code -1 and message as a pause.
            rewardCallback.onLoadError(config, -1, "download pause");
        }
        if(adParameter == null){
            return;
        }
        String ad_id = adParameter.getReward_video_ad_id().getValue();
        AdBean bean = new AdBean(Long.valueOf(ad_id),"rewardVideo","onDownloadFailed",1,System.currentTimeMillis()/1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(bean);
            return null;
        });
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if(adParameter == null){
            return;
        }
        String ad_id = adParameter.getReward_video_ad_id().getValue();
        AdBean bean = new AdBean(Long.valueOf(ad_id),"rewardVideo","onInstalled",1,System.currentTimeMillis()/1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(bean);
            return null;
        });
    }

    @Override
    public void onIdle() {
        // The flag is cleared unconditionally before the callback, so the receiver sees
        // downloading as false.
        adController.downloading = false;
        if (rewardCallback != null) {
            rewardCallback.onIdle(config);
        }
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if(adParameter == null){
            return;
        }
        String ad_id = adParameter.getReward_video_ad_id().getValue();
        AdBean bean = new AdBean(Long.valueOf(ad_id),"rewardVideo","onIdle",1,System.currentTimeMillis()/1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(bean);
            return null;
        });
    }
}
