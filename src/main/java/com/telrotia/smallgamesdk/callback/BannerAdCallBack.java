/*
 * Banner ad events reported to the game, each carrying the request's AdConfig; onError adds the
 * SDK's code and message.
 */
package com.telrotia.smallgamesdk.callback;

import com.telrotia.smallgamesdk.model.AdConfig;

public interface BannerAdCallBack {
    void onAdShow(AdConfig adConfig);

    void onAdClicked(AdConfig adConfig);

    void onRenderSuccess(AdConfig adConfig);

    void onNativeAdLoad(AdConfig adConfig);

    void onError(AdConfig adConfig, int code, String msg);

    void onIdle(AdConfig adConfig);
}
