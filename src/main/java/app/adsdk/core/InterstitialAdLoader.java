/*
 * Runnable that requests a full-screen video ad for the interstitial slot;
 * SdkCore.showInterstitialAd posts it to the UI thread. Only configs of type TOUTIAO do anything.
 * For those, the activity is prepared, an AdSlot is built from the code id and express size, and
 * the load result goes to an InterstitialVideoListener. That listener holds the shared
 * AdController, the caller's callback and the config.
 */
package app.adsdk.core;

import app.adsdk.core.ads.AdController;
import app.adsdk.core.ads.InterstitialVideoListener;

import com.adkit.support.AdActivityPreparer;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.telrotia.smallgamesdk.callback.InterstitialAdCallBack;
import com.telrotia.smallgamesdk.model.AdConfig;

import app.adsdk.core.ads.AdSdkManager;

public class InterstitialAdLoader implements Runnable {
    public final AdConfig config;
    public final InterstitialAdCallBack adCallback;

    /**
     * The SdkCore argument is not kept; the code id must already be set in config, because this
     * loader applies no fallback.
     */
    public InterstitialAdLoader(SdkCore sdk, AdConfig config, InterstitialAdCallBack callBack) {
        this.config = config;
        this.adCallback = callBack;
    }

    @Override
    public void run() {
        if (config.getSdk_type() == AdConfig.SDK_TYPE.TOUTIAO) {
            AdController adController = AdController.getInstance();
            AdActivityPreparer.prepare(config.getContext());
            // Falls back to 350 x 300 when no express size is configured
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(config.getCodeId())
                    .setSupportDeepLink(true)
                    .setOrientation(1)
                    .setExpressViewAcceptedSize(config.getExpressW() == 0 ? 350.0F : config.getExpressW(),
                            config.getExpressH() == 0 ? 300.0F : config.getExpressH())
                    .build();
            // For example, expressW 0 and expressH 250 give an accepted size of 350 x 250. The
            // slot uses orientation 1 and allows deep links.
            AdSdkManager.getAdManager().createAdNative(config.getContext())
                    .loadFullScreenVideoAd(adSlot, new InterstitialVideoListener(adController, adCallback, config));
        }
    }
}
