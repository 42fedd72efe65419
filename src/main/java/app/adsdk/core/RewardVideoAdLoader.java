/*
 * Runnable that loads a rewarded video ad for a TOUTIAO config. It fills in a missing code id from
 * the server's reward video id, lets the shared AdController build the AdSlot, and passes the
 * result to a RewardVideoLoadListener along with the caller's callback.
 */
package app.adsdk.core;

import app.adsdk.core.ads.AdController;
import app.adsdk.core.ads.RewardVideoLoadListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.telrotia.smallgamesdk.callback.RewardVideoAdCallBack;
import com.telrotia.smallgamesdk.model.AdConfig;

import app.adsdk.core.ads.AdSdkManager;

public class RewardVideoAdLoader implements Runnable {

    public final SdkCore sdk;

    public final AdConfig config;

    public final RewardVideoAdCallBack rewardCallback;

    public RewardVideoAdLoader(SdkCore sdk, AdConfig config, RewardVideoAdCallBack callBack) {
        this.sdk = sdk;
        this.config = config;
        this.rewardCallback = callBack;
    }

    @Override
    public void run() {
        if (config.getSdk_type() == AdConfig.SDK_TYPE.TOUTIAO) {
            // A null code id, or one of length 0 or 1, is replaced by the reward id from
            // sdk.adParameter, so adParameter must already be loaded in that case.
            if (config.getCodeId() == null || config.getCodeId().length() <= 1) {
                config.setCodeId(sdk.adParameter.getReward_video_ad_id().getValue());
            }
            AdController adController = AdController.getInstance();
            // Slot settings come from AdController.createAdSlot, unlike the interstitial loader,
            // which builds its own slot.
            AdSlot adSlot = adController.createAdSlot(config);
            AdSdkManager.getAdManager().createAdNative(config.getContext())
                    .loadRewardVideoAd(adSlot, new RewardVideoLoadListener(adController, rewardCallback, config));
        }
    }

}
