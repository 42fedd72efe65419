/*
 * Reacts to display events of info-flow express ads. Each event is forwarded to the
 * InfoFlownAdCallback and may change the owner's shared expressContainer. It is then saved as an
 * infoFlown AdBean through AsyncExecutor when SdkCore has adParameter. Render success is decided
 * here: a returned view with layout params counts as success and sets up dislike handling on every
 * loaded ad. Anything else is reported as an error and saved as onRenderFail.
 */
package app.adsdk.core.ads;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telrotia.smallgamesdk.callback.InfoFlownAdCallback;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.AdBean;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdParameter;

import app.adsdk.core.SdkCore;
import app.network.ad.AdDatabaseHelper;
import concurrent.AsyncExecutor;

public class InfoFlowExpressListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final InfoFlownAdCallback callback;
    public final AdConfig config;
    public final AdController owner;

    public InfoFlowExpressListener(AdController owner, InfoFlownAdCallback callback, AdConfig config) {
        this.owner = owner;
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (callback != null) callback.onAdClicked(config);
        // A click hides the container but leaves its views in place, whereas a render failure
        // removes them.
        if (owner.expressContainer != null) owner.expressContainer.setVisibility(View.GONE);
        HsLogUtil.d("信息流：click");
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (adParameter == null) {
            return;
        }
        String adId = adParameter.getInformation_flow_ad_id().getValue();
        AdBean adBean = new AdBean(Long.valueOf(adId), "infoFlown", "onAdClicked", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onAdShow(View view, int type) {
        if (callback != null) callback.onAdShow(config);
        HsLogUtil.d("信息流：show");
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (adParameter == null) {
            return;
        }
        String adId = adParameter.getInformation_flow_ad_id().getValue();
        AdBean adBean = new AdBean(Long.valueOf(adId), "infoFlown", "onAdShow", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        HsLogUtil.d("信息流：render fail=" + msg);
        if (callback != null) callback.onRenderFail(config, code, msg);
        HsLogUtil.d("code=" + code + "  message=" + msg);
        // Empties the container shared by all loaded ads, not only this ad's view.
        if (owner.expressContainer != null) owner.expressContainer.removeAllViews();
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (adParameter == null) {
            return;
        }
        String adId = adParameter.getInformation_flow_ad_id().getValue();
        AdBean adBean = new AdBean(Long.valueOf(adId), "infoFlown", "onRenderFail", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        HsLogUtil.d("信息流：render success");
        HsLogUtil.d("onRenderSuccess：渲染成功");
        // Success needs both a view and its layout params; a view without params takes the else
        // branch.
        if (view != null && view.getLayoutParams() != null) {
            if (callback != null) callback.onRenderSuccess(config);
            if (owner.expressAds != null) {
                // Every loaded ad gets a fresh DislikeListener on each successful render, so with
                // two ads each render success re-attaches listeners to both.
                for (TTNativeExpressAd ad : owner.expressAds) {
                    ad.setDislikeCallback(config.getContext(), new DislikeListener(owner));
                }
            }
            AdParameter adParameter = SdkCore.getInstance().adParameter;
            if (adParameter == null) {
                return;
            }
            String adId = adParameter.getInformation_flow_ad_id().getValue();
            AdBean adBean = new AdBean(Long.valueOf(adId), "infoFlown", "onRenderSuccess", 1, System.currentTimeMillis() / 1000);
            AsyncExecutor.execute(() -> {
                AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
                return null;
            });
        } else {
            HsLogUtil.d("信息流 广告 view is null");
            // Reported with code -1 through onError, not onRenderFail, so the caller sees this as
            // a load error.
            if (callback != null) callback.onError(config, -1, "return ad view is null");
            // The container is re-read from the config, and a non-null view is still added even
            // though the render counted as failed.
            owner.expressContainer = config.getAdContainer();
            HsLogUtil.d("信息流容器 mInfoFlownContainer =" + owner.expressContainer);
            if (owner.expressContainer != null && view != null) {
                owner.expressContainer.addView(view);
            }
            AdParameter adParameter = SdkCore.getInstance().adParameter;
            if (adParameter == null) {
                return;
            }
            String adId = adParameter.getInformation_flow_ad_id().getValue();
            // Saved under the onRenderFail event name, although the callback received onError.
            AdBean adBean = new AdBean(Long.valueOf(adId), "infoFlown", "onRenderFail", 1, System.currentTimeMillis() / 1000);
            AsyncExecutor.execute(() -> {
                AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
                return null;
            });
        }
    }
}
