/*
 * Handles the result of an info-flow ad load. On success it stores the ads and the config's
 * container on the owner and attaches an InfoFlowExpressListener to each ad. It then tells the
 * callback, places the ad views in the container and renders every ad. On error it tells the
 * callback and empties the container. Both paths save an infoFlown AdBean using SdkCore's
 * information_flow_ad_id when adParameter is set.
 */
package app.adsdk.core.ads;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telrotia.smallgamesdk.callback.InfoFlownAdCallback;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.AdBean;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdParameter;

import java.util.List;

import app.adsdk.core.SdkCore;
import app.network.ad.AdDatabaseHelper;
import concurrent.AsyncExecutor;

public class InfoFlowAdListener implements TTAdNative.NativeExpressAdListener {

    public final InfoFlownAdCallback callback;
    public final AdConfig config;
    public final AdController owner;

    public InfoFlowAdListener(AdController owner, InfoFlownAdCallback callback, AdConfig config) {
        this.owner = owner;
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void onError(int code, String msg) {
        HsLogUtil.d("信息流：onError   code =" + code + "    message=" + msg);
        if (callback != null) {
            callback.onError(config, code, msg);
        }
        if (owner.expressContainer != null) {
            owner.expressContainer.removeAllViews();
        }
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (adParameter == null) {
            return;
        }
        String adId = adParameter.getInformation_flow_ad_id().getValue();
        AdBean adBean = new AdBean(Long.valueOf(adId), "infoFlown", "onError", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        HsLogUtil.d("信息流：onNativeExpressAdLoad   list =" + list);
        // Only null stops here. An empty list still replaces owner.expressAds, fires
        // onNativeExpressAdLoad and saves a record, with nothing added or rendered.
        if (list == null) {
            return;
        }
        HsLogUtil.d("信息流：onNativeExpressAdLoad   listsize =" + list.size());
        owner.expressAds = list;
        // The container is re-read from the config on every load, replacing any earlier one on the
        // owner.
        owner.expressContainer = config.getAdContainer();
        for (TTNativeExpressAd ad : owner.expressAds) {
            ad.setExpressInteractionListener(new InfoFlowExpressListener(owner, callback, config));
        }
        if (callback != null) {
            callback.onNativeExpressAdLoad(config);
        }
        // Each pass resets the layout and calls removeAllViews before addView. With three ads only
        // the third ad's view stays in the container, though all three are rendered below.
        for (TTNativeExpressAd ad : owner.expressAds) {
            View adView = ad.getExpressAdView();
            if (owner.expressContainer != null) {
                ViewGroup.LayoutParams layoutParams = owner.createLayoutParams(config);
                owner.expressContainer.setLayoutParams(layoutParams);
                owner.expressContainer.removeAllViews();
                owner.expressContainer.setVisibility(View.VISIBLE);
                owner.expressContainer.setBackgroundColor(Color.WHITE);
                owner.expressContainer.addView(adView);
            } else {
                HsLogUtil.d("mInfoFlownContainer == null");
            }
        }
        // Rendering starts only after the views are in the container, and the listeners attached
        // above receive the render results.
        for (TTNativeExpressAd ad : list) {
            // 调用render方法开始渲染广告
            ad.render();
        }
        AdParameter adParameter = SdkCore.getInstance().adParameter;
        if (adParameter == null) {
            return;
        }
        String adId = adParameter.getInformation_flow_ad_id().getValue();
        AdBean adBean = new AdBean(Long.valueOf(adId), "infoFlown", "onNativeExpressAdLoad", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }
}
