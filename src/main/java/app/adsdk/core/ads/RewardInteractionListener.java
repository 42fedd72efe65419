/*
 * Handles playback events of a loaded reward video. Each event is forwarded to an optional
 * RewardVideoAdCallBack with the AdConfig, then recorded as a "rewardVideo" AdBean named after the
 * event and saved through AdDatabaseHelper on AsyncExecutor. Showing sets the enableDisplaySplash
 * preference to false, and a video error sets it to true. Records are skipped when SdkCore's
 * adParameter is null, but callbacks and preference writes still happen.
 */
package app.adsdk.core.ads;

import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telrotia.smallgamesdk.callback.RewardVideoAdCallBack;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.AdBean;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdParameter;

import app.adsdk.core.SdkCore;
import app.network.ad.AdDatabaseHelper;
import concurrent.AsyncExecutor;

public class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    /**
     * The callback is nullable; every handler checks it before forwarding, so events are still
     * recorded without a receiver.
     */
    private final RewardVideoAdCallBack rewardCallback;
    /**
     * The config is handed to every callback and also supplies the context used to open the
     * database.
     */
    private final AdConfig config;

    public RewardInteractionListener(AdController adController, RewardVideoAdCallBack rewardCallback, AdConfig config) {
        this.rewardCallback = rewardCallback;
        this.config = config;
    }

    @Override
    public void onAdShow() {
        // The preference is written before the callback, so a receiver that reads it during
        // onAdShow already sees false.
        SPUtils.getInstance().put("enableDisplaySplash",false);
        if (rewardCallback != null) {
            rewardCallback.onAdShow(config);
        }
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if(adParameter == null){
            return;
        }
        String ad_id = adParameter.getReward_video_ad_id().getValue();
        // Long.valueOf throws NumberFormatException if the id string is not a decimal long. The
        // timestamp is in seconds, so 2500 ms gives 2.
        AdBean bean = new AdBean(Long.valueOf(ad_id),"rewardVideo","onAdShow",1,System.currentTimeMillis()/1000);
        // The write is queued on AsyncExecutor, so the callback returns before the record is
        // stored. The lambda returns null only to satisfy the value-returning task type.
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(bean);
            return null;
        });
    }

    @Override
    public void onAdVideoBarClick() {
        if (rewardCallback != null) {
            rewardCallback.onAdVideoBarClick(config);
        }
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if(adParameter == null){
            return;
        }
        String ad_id = adParameter.getReward_video_ad_id().getValue();
        AdBean bean = new AdBean(Long.valueOf(ad_id),"rewardVideo","onAdVideoBarClick",1,System.currentTimeMillis()/1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(bean);
            return null;
        });
    }

    @Override
    public void onAdClose() {
        HsLogUtil.d("Callback --> rewardVideoAd close");
        if (rewardCallback != null) {
            // The close callback runs first, and the event is then recorded like the others.
            rewardCallback.onAdClose(config);
        }
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if(adParameter == null){
            return;
        }
        String ad_id = adParameter.getReward_video_ad_id().getValue();
        AdBean bean = new AdBean(Long.valueOf(ad_id),"rewardVideo","onAdClose",1,System.currentTimeMillis()/1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(bean);
            return null;
        });
    }

    @Override
    public void onVideoComplete() {
        if (rewardCallback != null) {
            rewardCallback.onVideoComplete(config);
        }
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if(adParameter == null){
            return;
        }
        String ad_id = adParameter.getReward_video_ad_id().getValue();
        AdBean bean = new AdBean(Long.valueOf(ad_id),"rewardVideo","onVideoComplete",1,System.currentTimeMillis()/1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(bean);
            return null;
        });
    }

    @Override
    public void onVideoError() {
        // The preference is set back to true before the callback and before the adParameter check,
        // so it changes even when nothing is recorded.
        SPUtils.getInstance().put("enableDisplaySplash",true);
        HsLogUtil.d("Callback --> rewardVideoAd error");
        if (rewardCallback != null) {
            rewardCallback.onVideoError(config);
        }
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if(adParameter == null){
            return;
        }
        String ad_id = adParameter.getReward_video_ad_id().getValue();
        AdBean bean = new AdBean(Long.valueOf(ad_id),"rewardVideo","onVideoError",1,System.currentTimeMillis()/1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(bean);
            return null;
        });
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        if (rewardCallback != null) {
            // The verify result, amount, name and error details are forwarded unchanged. The
            // stored record carries only the event name, not these values.
            rewardCallback.onRewardVerify(config, rewardVerify, rewardAmount, rewardName, errorCode, errorMsg);
        }
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if(adParameter == null){
            return;
        }
        String ad_id = adParameter.getReward_video_ad_id().getValue();
        AdBean bean = new AdBean(Long.valueOf(ad_id),"rewardVideo","onRewardVerify",1,System.currentTimeMillis()/1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(bean);
            return null;
        });
    }

    @Override
    public void onSkippedVideo() {
        HsLogUtil.d("Callback --> rewardVideoAd has onSkippedVideo");
        if (rewardCallback != null) {
            // A skip is forwarded and recorded as its own event, separate from onAdClose and
            // onVideoComplete.
            rewardCallback.onSkippedVideo(config);
        }
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if(adParameter == null){
            return;
        }
        String ad_id = adParameter.getReward_video_ad_id().getValue();
        AdBean bean = new AdBean(Long.valueOf(ad_id),"rewardVideo","onSkippedVideo",1,System.currentTimeMillis()/1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(bean);
            return null;
        });
    }
}
