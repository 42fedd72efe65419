/*
 * Handles the load outcome of a splash ad. An error or timeout records the event and calls
 * AdController.clearSplash. A successful load records it, stores the ad on the controller and
 * attaches a SplashAdListener, plus, for some ads, a SplashDownloadListener sharing the same id
 * and Activity. Records are saved synchronously on the calling thread.
 */
package app.adsdk.core.ads;

import android.app.Activity;

import app.network.ad.AdDatabaseHelper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.AdBean;

public class SplashLoadListener implements TTAdNative.SplashAdListener {
    public final AdController adController;
    public final String adId;
    public final Activity activity;

    public SplashLoadListener(AdController adController, String adId, Activity activity) {
        super();
        this.adController = adController;
        this.adId = adId;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        HsLogUtil.d("code=" + code + "   msg=" + msg);
        AdBean adBean = new AdBean(Long.valueOf(adId), "splash", "onError", 1, System.currentTimeMillis() / 1000L);
        AdDatabaseHelper.getInstance(activity).saveAd(adBean);

        // Error and timeout both end in clearSplash, so the controller gets the same reset for
        // either failure.
        AdController.clearSplash(adController);

    }

    @Override
    public void onTimeout() {
        HsLogUtil.d("开屏广告加载超时");
        AdBean adBean = new AdBean(Long.valueOf(adId), "splash", "onTimeout", 1, System.currentTimeMillis() / 1000L);
        AdDatabaseHelper.getInstance(activity).saveAd(adBean);
        AdController.clearSplash(adController);

    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        HsLogUtil.d("开屏广告请求成功");
        // A null ad returns without a record and without clearSplash, leaving the controller as it
        // was.
        if (ad == null) {
            return;
        }
        AdBean adBean = new AdBean(Long.valueOf(adId), "splash", "onSplashAdLoad", 1, System.currentTimeMillis() / 1000L);
        AdDatabaseHelper.getInstance(activity).saveAd(adBean);
        adController.splashAd = ad;
        ad.setSplashInteractionListener(new SplashAdListener(adController, adId, activity));
        // only download-type ads get a download listener
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(new SplashDownloadListener(adController, adId, activity));
        }
    }
}
