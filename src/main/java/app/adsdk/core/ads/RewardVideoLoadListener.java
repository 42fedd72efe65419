/*
 * Receives the result of a reward video load request. On success it stores the ad in
 * AdController.rewardAd, attaches a RewardInteractionListener and a DownloadListener, notifies the
 * optional callback, and marks the reward not ready; onRewardVideoCached later marks it ready. On
 * error it sets enableDisplaySplash to true and reports the code and message. Each event is
 * recorded as a "rewardVideo" AdBean saved on AsyncExecutor when SdkCore's adParameter is present.
 */
package app.adsdk.core.ads;

import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telrotia.smallgamesdk.callback.RewardVideoAdCallBack;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.AdBean;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdParameter;

import app.adsdk.core.SdkCore;
import app.network.ad.AdDatabaseHelper;
import concurrent.AsyncExecutor;

public class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    /**
     * The controller receives the loaded ad and the readiness flag. The same controller is handed
     * to both child listeners, so they all share its state.
     */
    private final AdController adController;
    private final RewardVideoAdCallBack rewardCallback;
    private final AdConfig config;

    public RewardVideoLoadListener(AdController adController, RewardVideoAdCallBack rewardCallback, AdConfig config) {
        this.adController = adController;
        this.rewardCallback = rewardCallback;
        this.config = config;
    }

    @Override
    public void onError(int code, String message) {
        // The preference is written before the callback and regardless of whether adParameter
        // exists.
        SPUtils.getInstance().put("enableDisplaySplash",true);
        HsLogUtil.d("Callback --> onError: " + code + ", " + message);
        if(rewardCallback != null){
            rewardCallback.onLoadError(config,code,message);
        }
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if(adParameter == null){
            return;
        }
        String ad_id = adParameter.getReward_video_ad_id().getValue();
        // Load errors are recorded under the event name "onVideoError", the same name
        // RewardInteractionListener uses for playback errors.
        AdBean bean = new AdBean(Long.valueOf(ad_id),"rewardVideo","onVideoError",1,System.currentTimeMillis()/1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(bean);
            return null;
        });
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        HsLogUtil.d("Callback --> onRewardVideoAdLoad");
        // A null ad is only logged, so the caller gets neither a load callback nor an error and
        // nothing is recorded.
        if (ttRewardVideoAd == null){
            HsLogUtil.d("ad ==== null");
            return;
        }
        // The ad is stored before the listeners are attached, replacing any previously loaded ad
        // on the controller.
        adController.rewardAd = ttRewardVideoAd;
        // 创建监听器
        if (ttRewardVideoAd == null) {
            HsLogUtil.d("mttRewardVideoAd ==== null ");
        } else {
            ttRewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener(adController, rewardCallback, config));
        }

        //设置监听
        TTRewardVideoAd videoAd = adController.rewardAd;

        if (videoAd == null) {
            HsLogUtil.d("mttRewardVideoAd == null");
        } else {
            // The download listener shares the controller, callback and config, so its downloading
            // flag and load-error reports apply to this same ad.
            videoAd.setDownloadListener(new DownloadListener(adController, rewardCallback, config));
        }

        if (rewardCallback != null) {
            rewardCallback.onRewardVideoAdLoad(config);
        }
        // Readiness is set to false after loading, so it depends on onRewardVideoCached arriving
        // after this callback to become true.
        AdController.setRewardReady(adController,false);
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if(adParameter == null){
            return;
        }
        String ad_id = adParameter.getReward_video_ad_id().getValue();
        AdBean bean = new AdBean(Long.valueOf(ad_id),"rewardVideo","onRewardVideoAdLoad",1,System.currentTimeMillis()/1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(bean);
            return null;
        });

    }

    @Override
    public void onRewardVideoCached() {
        HsLogUtil.d("缓存 onRewardVideoCached");
        // Readiness is set to true before the callback runs, so a receiver can show the ad from
        // inside onRewardVideoCached.
        AdController.setRewardReady(adController,true);
        if (rewardCallback != null) {
            rewardCallback.onRewardVideoCached(config);
        }
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if(adParameter == null){
            return;
        }
        String ad_id = adParameter.getReward_video_ad_id().getValue();
        AdBean bean = new AdBean(Long.valueOf(ad_id),"rewardVideo","onRewardVideoCached",1,System.currentTimeMillis()/1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(bean);
            return null;
        });
    }
}
