/*
 * Interstitial ad events for the game, from native load and caching through show, click, skip,
 * video completion and close, plus errors with code and message.
 */
package com.telrotia.smallgamesdk.callback;

import com.telrotia.smallgamesdk.model.AdConfig;

public interface InterstitialAdCallBack {
    void onAdShow(AdConfig adConfig);

    void onAdClicked(AdConfig adConfig);

    void onAdClose(AdConfig adConfig);

    void onCached(AdConfig adConfig);

    void onNativeAdLoad(AdConfig adConfig);

    void onError(AdConfig adConfig, int code, String msg);

    void onSkippedVideo(AdConfig adConfig);

    void onVideoComplete(AdConfig adConfig);
}
