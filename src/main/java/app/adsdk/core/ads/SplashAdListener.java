/*
 * Records splash ad interaction events against the parsed adId. On skip or time-over it also hands
 * the owner to AdController.clearSplash. Unlike the other listeners, saveAd is called directly on
 * the thread that delivers the event, not through AsyncExecutor.
 */
package app.adsdk.core.ads;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.AdBean;

import app.network.ad.AdDatabaseHelper;

public class SplashAdListener implements TTSplashAd.AdInteractionListener {

    public final String adId;
    public final Activity activity;
    public final AdController owner;

    public SplashAdListener(AdController owner, String adId, Activity activity) {
        this.owner = owner;
        this.adId = adId;
        this.activity = activity;
    }


    @Override
    public void onAdClicked(View view, int type) {
        HsLogUtil.d("onAdClicked");
        // Long.valueOf runs on every event; a non-numeric adId throws NumberFormatException before
        // anything is saved.
        AdBean adBean = new AdBean(Long.valueOf(adId), "splash", "onAdClicked", 1, System.currentTimeMillis() / 1000);
        AdDatabaseHelper.getInstance(activity).saveAd(adBean);
    }

    @Override
    public void onAdShow(View view, int type) {
        HsLogUtil.d("onAdShow");
        AdBean adBean = new AdBean(Long.valueOf(adId), "splash", "onAdShow", 1, System.currentTimeMillis() / 1000);
        AdDatabaseHelper.getInstance(activity).saveAd(adBean);
    }



    @Override
    public void onAdSkip() {
        HsLogUtil.d("onAdSkip");
        AdBean adBean = new AdBean(Long.valueOf(adId), "splash", "onAdSkip", 1, System.currentTimeMillis() / 1000);
        // The skip is saved before clearSplash is called, so both ending paths record first and
        // clear second.
        AdDatabaseHelper.getInstance(activity).saveAd(adBean);
        AdController.clearSplash(owner);
    }

    @Override
    public void onAdTimeOver() {
        HsLogUtil.d("onAdTimeOver");
        AdBean adBean = new AdBean(Long.valueOf(adId), "splash", "onAdTimeOver", 1, System.currentTimeMillis() / 1000);
        AdDatabaseHelper.getInstance(activity).saveAd(adBean);
        AdController.clearSplash(owner);
    }
}
