/*
 * Handles the outcome of a banner ad load. A failure goes to the callback, empties the owner's
 * banner container and saves an onError record. A success takes the first returned ad, attaches
 * interaction and download listeners, renders it and saves an onNativeExpressAdLoad record. Each
 * record carries adId parsed with Long.valueOf and the time in seconds, and is saved through
 * AsyncExecutor.
 */
package app.adsdk.core.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telrotia.smallgamesdk.callback.BannerAdCallBack;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.AdBean;
import com.telrotia.smallgamesdk.model.AdConfig;

import java.util.List;

import app.network.ad.AdDatabaseHelper;
import concurrent.AsyncExecutor;

public class BannerAdListener implements TTAdNative.NativeExpressAdListener {

    public final BannerAdCallBack callback;
    public final AdConfig config;
    public final String adId;
    public final AdController owner;

    public BannerAdListener(AdController owner, BannerAdCallBack callback, AdConfig config, String adId) {
        this.owner = owner;
        this.callback = callback;
        this.config = config;
        this.adId = adId;
    }

    @Override
    public void onError(int code, String msg) {
        HsLogUtil.d("load error : " + code + ", " + msg);
        if (callback != null) {
            callback.onError(config, code, msg);
        }
        if (owner.container != null) {
            owner.container.removeAllViews();
        }
        // Long.valueOf throws NumberFormatException for a non-numeric adId, but only after the
        // callback and the container clear above have run. Dividing milliseconds by 1000 stores
        // whole seconds, so 12345678 ms becomes 12345.
        AdBean adBean = new AdBean(Long.valueOf(adId), "banner", "onError", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty list ends here without any callback, so the caller is told of neither a
        // load nor an error.
        if (list == null || list.size() == 0) {
            return;
        }
        if (callback != null) {
            callback.onNativeAdLoad(config);
        }
        TTNativeExpressAd mTTAd = list.get(0);
        // Only the first loaded ad is kept on the owner. A later load still renders its own ad but
        // leaves owner.expressAd pointing at the earlier one.
        if (null == owner.expressAd) {
            owner.expressAd = mTTAd;
        }
        // Listeners are attached before render() so that events from this ad reach them.
        mTTAd.setExpressInteractionListener(new BannerInteractionListener(owner, callback, config, mTTAd));
        mTTAd.setDownloadListener(new BannerDownloadListener(owner, callback, config));
        mTTAd.render();//调用render开始渲染广告
        AdBean adBean = new AdBean(Long.valueOf(adId), "banner", "onNativeExpressAdLoad", 1, System.currentTimeMillis() / 1000);
        AsyncExecutor.execute(() -> {
            AdDatabaseHelper.getInstance(config.getContext()).saveAd(adBean);
            return null;
        });
    }
}
