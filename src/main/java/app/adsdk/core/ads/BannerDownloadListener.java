/*
 * Reports the download and install events of a banner ad's app to the BannerAdCallBack and records
 * each event in a local database. A failure reaches the callback with code 1, a pause with -1, and
 * idle through onIdle. Each event builds an AdBean from the banner code ID in SdkCore's current
 * parameters, stamped in whole seconds. The write is queued on AsyncExecutor. When those
 * parameters are null, no event is recorded.
 */
package app.adsdk.core.ads;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.telrotia.smallgamesdk.callback.BannerAdCallBack;
import com.telrotia.smallgamesdk.model.AdBean;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdParameter;

import app.adsdk.core.SdkCore;
import app.network.ad.AdDatabaseHelper;
import concurrent.AsyncExecutor;

/**
 * 横幅广告下载事件监听器
 */
public class BannerDownloadListener implements TTAppDownloadListener {
    public final BannerAdCallBack callback;
    public final AdConfig config;

    public BannerDownloadListener(AdController manager, BannerAdCallBack callback, AdConfig config) {
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (adParameter == null) return;
        String codeId = adParameter.getBanner_ad_id().getValue();
        // Long.parseLong throws NumberFormatException if the banner code ID is not all digits; the
        // millisecond clock is divided by 1000, so 12345678 ms is stored as 12345.
        AdBean adBean = new AdBean(Long.parseLong(codeId), "banner", "onDownloadActive", 1, System.currentTimeMillis() / 1000);

        // The database write runs through AsyncExecutor rather than in the SDK callback; the task
        // returns null because it has no result to give back.
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });


    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        // The callback is told before the parameter check, so the app hears of a failure even when
        // nothing is recorded.
        if (callback != null) {
            callback.onError(config, 1, fileName);
        }
        // 反馈广告下载过程：下载失败
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        // Without ad parameters there is no code ID to record against, so the event is dropped.
        if (adParameter == null) return;
        String codeId = adParameter.getBanner_ad_id().getValue();
        AdBean adBean = new AdBean(Long.parseLong(codeId), "banner", "onDownloadFailed", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        // 反馈广告下载过程：下载完成
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (adParameter == null) return;
        String codeId = adParameter.getBanner_ad_id().getValue();
        AdBean adBean = new AdBean(Long.parseLong(codeId), "banner", "onDownloadFinished", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        // 反馈广告下载过程：下载暂停
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        // Like a failure, a pause reaches the callback (code -1) before the parameter check.
        if (callback != null) {
            callback.onError(config, -1, fileName);
        }
        if (adParameter == null) return;
        String codeId = adParameter.getBanner_ad_id().getValue();
        AdBean adBean = new AdBean(Long.parseLong(codeId), "banner", "onDownloadPaused", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onIdle() {
        // 当操作某类动作后，广告状态变为Idle的时候
        if (callback != null) {
            // Idle is passed on before the parameter check, in the same order as a failure or
            // pause.
            callback.onIdle(config);
        }
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (adParameter == null) return;
        String codeId = adParameter.getBanner_ad_id().getValue();
        AdBean adBean = new AdBean(Long.parseLong(codeId), "banner", "onIdle", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        // 反馈广告下载过程：安装完成
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (adParameter == null) return;
        String codeId = adParameter.getBanner_ad_id().getValue();
        // Installs are recorded but, unlike failures, pauses and idle, are not passed to the
        // callback.
        AdBean adBean = new AdBean(Long.parseLong(codeId), "banner", "onInstalled", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }
}
