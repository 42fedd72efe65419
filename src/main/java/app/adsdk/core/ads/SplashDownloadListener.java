/*
 * Records each app-download event of a splash ad as an AdBean under the splash type and the given
 * ad id. Unlike the full-screen listeners, every save runs directly on the thread that delivers
 * the event, with the Activity as database context. The only state is downloadStarted, which
 * limits the progress log to the first onDownloadActive call.
 */
package app.adsdk.core.ads;

import android.app.Activity;

import app.network.ad.AdDatabaseHelper;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.AdBean;

public class SplashDownloadListener implements TTAppDownloadListener {
    /**
     * Starts false and is never reset here, so one listener logs download progress only once in
     * its lifetime.
     */
    public boolean downloadStarted;
    public final String adId;
    public final Activity activity;

    public SplashDownloadListener(AdController adController, String adId, Activity activity) {
        this.adId = adId;
        this.activity = activity;
        downloadStarted = false;
    }

    @Override
    public void onIdle() {
        // Long.valueOf throws if adId is not a decimal long, so every method here needs a numeric
        // id.
        AdBean adBean = new AdBean(Long.valueOf(adId), "splash", "onIdle", 1, System.currentTimeMillis() / 1000L);
        AdDatabaseHelper.getInstance(activity).saveAd(adBean);

    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!downloadStarted) {
            HsLogUtil.d("下载中。。。");
            downloadStarted = true;
        }


        // saveAd is called on every progress update, not only on the first one.
        AdBean adBean = new AdBean(Long.valueOf(adId), "splash", "onDownloadActive", 1, System.currentTimeMillis() / 1000L);
        AdDatabaseHelper.getInstance(activity).saveAd(adBean);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        HsLogUtil.d("暂停。。。");
        AdBean adBean = new AdBean(Long.valueOf(adId), "splash", "onDownloadPaused", 1, System.currentTimeMillis() / 1000L);
        AdDatabaseHelper.getInstance(activity).saveAd(adBean);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        HsLogUtil.d("下载失败。。。");
        AdBean adBean = new AdBean(Long.valueOf(adId), "splash", "onDownloadFailed", 1, System.currentTimeMillis() / 1000L);
        AdDatabaseHelper.getInstance(activity).saveAd(adBean);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        AdBean adBean = new AdBean(Long.valueOf(adId), "splash", "onInstalled", 1, System.currentTimeMillis() / 1000L);
        AdDatabaseHelper.getInstance(activity).saveAd(adBean);
        HsLogUtil.d("下载完成。。。");

    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        HsLogUtil.d("下载完成。。。");
        AdBean adBean = new AdBean(Long.valueOf(adId), "splash", "onDownloadFinished", 1, System.currentTimeMillis() / 1000L);
        AdDatabaseHelper.getInstance(activity).saveAd(adBean);
    }


}
