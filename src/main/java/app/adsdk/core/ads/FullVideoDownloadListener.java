/*
 * Follows the app download started from a full-screen video ad. It sets and clears the owner's
 * downloading flag, forwards failure, pause and idle to the FullScreenVideoAdCallBack, and saves
 * one fullVideo AdBean per event through AsyncExecutor. The ad id is not stored: it is read from
 * SdkCore's current adParameter at each event. When adParameter is null no record is saved, though
 * any flag or callback work placed before that check still happens.
 */
package app.adsdk.core.ads;

import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.telrotia.smallgamesdk.callback.FullScreenVideoAdCallBack;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.AdBean;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdParameter;

import app.adsdk.core.SdkCore;
import app.network.ad.AdDatabaseHelper;
import concurrent.AsyncExecutor;

public class FullVideoDownloadListener implements TTAppDownloadListener {

    public final FullScreenVideoAdCallBack callback;
    public final AdConfig config;
    public final AdController owner;

    public FullVideoDownloadListener(AdController owner, FullScreenVideoAdCallBack callback, AdConfig config) {
        this.owner = owner;
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        HsLogUtil.d("onDownloadActive==totalBytes=" + totalBytes +
                ",currBytes=" + currBytes +
                ",fileName=" + fileName +
                ",appName=" + appName);

        // downloading stays true from the first progress report until onIdle resets it.
        if (!owner.downloading) {
            owner.downloading = true;
        }
        // Each progress report saves its own record, so a download reported N times leaves N
        // onDownloadActive records.
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (adParameter == null) {
            return;
        }
        String adId = adParameter.getVideo_ad_id().getValue();
        AdBean adBean = new AdBean(Long.valueOf(adId), "fullVideo", "onDownloadActive", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        HsLogUtil.d("onDownloadFailed==totalBytes=" + totalBytes +
                ",currBytes=" + currBytes +
                ",fileName=" + fileName +
                ",appName=" + appName);
        // Sets the shared enableDisplaySplash preference to true;
        // FullVideoInteractionListener.onAdShow sets the same key to false.
        SPUtils.getInstance().put("enableDisplaySplash", true);
        // The byte total is passed as the error code after a narrowing cast, so a total above
        // Integer.MAX_VALUE wraps: 3000000000 becomes -1294967296.
        if (null != callback) callback.onError(config, (int) totalBytes, fileName);
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (adParameter == null) {
            return;
        }
        String adId = adParameter.getVideo_ad_id().getValue();
        AdBean adBean = new AdBean(Long.valueOf(adId), "fullVideo", "onDownloadFailed", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    /**
     * Finishing and installing only save a record; neither touches the callback nor the
     * downloading flag.
     */
    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (adParameter == null) {
            return;
        }
        String adId = adParameter.getVideo_ad_id().getValue();
        AdBean adBean = new AdBean(Long.valueOf(adId), "fullVideo", "onDownloadFinished", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        // Here the adParameter check comes before the callback. With no parameters a pause is
        // neither reported nor saved, while a failure is still reported.
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (adParameter == null) {
            return;
        }
        // A pause is reported through onError, with the same code and message form as a failure.
        if (null != callback) callback.onError(config, (int) totalBytes, fileName);
        String adId = adParameter.getVideo_ad_id().getValue();
        AdBean adBean = new AdBean(Long.valueOf(adId), "fullVideo", "onDownloadPaused", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onIdle() {
        // Cleared first, so the flag is false before the callback runs, even when no record can be
        // saved.
        owner.downloading = false;
        if (null != callback) callback.onIdle(config);
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (adParameter == null) {
            return;
        }
        String adId = adParameter.getVideo_ad_id().getValue();
        AdBean adBean = new AdBean(Long.valueOf(adId), "fullVideo", "onIdle", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (adParameter == null) {
            return;
        }
        String adId = adParameter.getVideo_ad_id().getValue();
        AdBean adBean = new AdBean(Long.valueOf(adId), "fullVideo", "onInstalled", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }
}
