/*
 * Reacts to callbacks from a native express banner ad. Each event is passed to an optional
 * BannerAdCallBack, and the listener reads and writes the shared AdController's container and
 * viewRef. A successful render replaces the container's children with the rendered view, stretched
 * to screen width and centred, then wires up the dislike dialog. A click hides the container and
 * destroys the ad, and a render failure empties the container. Each handler then records its event
 * as a "banner" AdBean saved off the calling thread, skipping the record when SdkCore's
 * adParameter is null.
 */
package app.adsdk.core.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telrotia.smallgamesdk.callback.BannerAdCallBack;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.AdBean;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdParameter;

import java.lang.ref.WeakReference;

import app.adsdk.core.SdkCore;
import app.network.ad.AdDatabaseHelper;
import concurrent.AsyncExecutor;

public class BannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    /**
     * This controller is shared, not owned: its container and viewRef fields are read and
     * overwritten here, so other users of the same controller see these changes.
     */
    private final AdController adController;
    private final BannerAdCallBack bannerCallback;
    private final AdConfig config;
    /**
     * This is the ad whose events arrive here. A click destroys it, and onRenderSuccess asks it
     * for its express view and dislike dialog.
     */
    private final TTNativeExpressAd expressAd;

    public BannerInteractionListener(AdController adController, BannerAdCallBack bannerCallback, AdConfig config, TTNativeExpressAd expressAd) {
        this.adController = adController;
        this.bannerCallback = bannerCallback;
        this.config = config;
        this.expressAd = expressAd;
    }

    @Override
    public void onAdClicked(View v, int type) {
        if (bannerCallback != null) {
            bannerCallback.onAdClicked(config);
        }

        // The container is null-checked because it is only guaranteed to be set once
        // onRenderSuccess has run.
        if (adController.container != null) {
            adController.container.setVisibility(View.GONE);
        }
        // The ad is destroyed on every click, after the container is hidden and before the event
        // is recorded.
        expressAd.destroy();
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if(adParameter == null){
            return;
        }
        // Long.valueOf throws NumberFormatException if the id is not a decimal long, and that
        // exception escapes the callback. For example, "12345" becomes 12345L. The timestamp is
        // whole seconds, so 5999 ms gives 5.
        String ad_id = adParameter.getBanner_ad_id().getValue();
        AdBean bean = new AdBean(Long.valueOf(ad_id),"banner","onAdClicked",1,System.currentTimeMillis()/1000);
        // The database write runs on AsyncExecutor so the callback thread does not wait on
        // storage. The lambda returns null because the executor takes a value-returning task.
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(bean);
            return null;
        });
    }

    @Override
    public void onAdShow(View v, int type) {
        HsLogUtil.d("onAdShow: 广告展示");
        if (bannerCallback != null) {
            bannerCallback.onAdShow(config);
        }
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if(adParameter == null){
            return;
        }
        String ad_id = adParameter.getBanner_ad_id().getValue();
        AdBean bean = new AdBean(Long.valueOf(ad_id),"banner","onAdShow",1,System.currentTimeMillis()/1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(bean);
            return null;
        });
    }

    @Override
    public void onRenderSuccess(View v, float x, float y) {
        HsLogUtil.d("v=" + x + " v1" + y);
        HsLogUtil.d("onRenderSuccess：渲染成功");
        // A missing view or missing layout params counts as a failure. The callback gets code -1,
        // the record uses the same "onRenderFail" name as a real render failure, and the method
        // returns before touching the container.
        if (v == null || v.getLayoutParams() == null) {
            HsLogUtil.d("banner 广告 view is null");
            if (bannerCallback != null) {
                bannerCallback.onError(config, -1, "return ad view is null");
            }
            AdParameter adParameter = SdkCore.getInstance().adParameter;
            if(adParameter == null){
                return;
            }
            String ad_id = adParameter.getBanner_ad_id().getValue();
            AdBean bean = new AdBean(Long.valueOf(ad_id),"banner","onRenderFail",1,System.currentTimeMillis()/1000);
            AsyncExecutor.execute(() -> {
                AdDatabaseHelper.getInstance(config.getContext()).saveAd(bean);
                return null;
            });
            return;
        }
        // Only the first rendered view is kept. It is held weakly, so the controller does not keep
        // a detached banner alive.
        if (adController.viewRef == null) {
            adController.viewRef = new WeakReference<>(v);
        }

        if (bannerCallback != null) {
            bannerCallback.onRenderSuccess(config);
        }
        // place the rendered banner centered in the container
        adController.container = config.getAdContainer();
        adController.container.setVisibility(View.VISIBLE);
        adController.container.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams containerParams = adController.createLayoutParams(config);
        adController.container.setLayoutParams(containerParams);
        // Clearing the container first keeps it to a single child; without this, repeated renders
        // would stack banners.
        adController.container.removeAllViews();
        // The layout params copy the ad view's own params, then force width to the screen width
        // (for example 1080 px) whatever size x and y reported, with wrap-content height and
        // centre gravity.
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(v.getLayoutParams());
        adParams.width = AdSdkManager.getScreenWidth(config.getContext());
        adParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        adParams.gravity = Gravity.CENTER;
        v.setLayoutParams(adParams);
        adController.container.addView(v);

        HsLogUtil.d("第一次 mBannerContainer 广告大小：h = " + adController.container.getHeight() + "    w = " + adController.container.getWidth());
        HsLogUtil.d("第一次 banner 广告大小：h = " + v.getHeight() + "    w = " + v.getWidth());
        View expressAdView = expressAd.getExpressAdView();
        Activity context = config.getContext();
        // The dislike dialog may be null. Its callback is set only when it exists, but the click
        // listener is always attached and receives the dialog as-is, possibly null.
        TTAdDislike dislikeDialog = expressAd.getDislikeDialog(context);
        if (dislikeDialog != null) {
            dislikeDialog.setDislikeInteractionCallback(new DislikeCallback(adController));
        }
        expressAdView.setOnClickListener(new DislikeClickListener(adController, dislikeDialog));

        // The success record is written only after the view is placed and wired.
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if(adParameter == null){
            return;
        }
        String ad_id = adParameter.getBanner_ad_id().getValue();
        AdBean bean = new AdBean(Long.valueOf(ad_id),"banner","onRenderSuccess",1,System.currentTimeMillis()/1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(bean);
            return null;
        });
    }

    @Override
    public void onRenderFail(View v, String msg, int code) {
        HsLogUtil.d("onRenderFail: 渲染失败");
        if (bannerCallback != null) {
            bannerCallback.onError(config, code, msg);
        }
        HsLogUtil.d("code=" + code + "  message=" + msg);
        // A failure clears the container's children but leaves its visibility unchanged.
        if (adController.container != null) {
            adController.container.removeAllViews();
        }
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if(adParameter == null){
            return;
        }
        String ad_id = adParameter.getBanner_ad_id().getValue();
        AdBean bean = new AdBean(Long.valueOf(ad_id),"banner","onRenderFail",1,System.currentTimeMillis()/1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(bean);
            return null;
        });
    }
}
