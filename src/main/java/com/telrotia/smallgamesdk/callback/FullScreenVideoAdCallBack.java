/*
 * Full-screen video ad events for the game, from load and caching through show, bar click, skip,
 * completion and close; each carries the request's AdConfig.
 */
package com.telrotia.smallgamesdk.callback;

import com.telrotia.smallgamesdk.model.AdConfig;

public interface FullScreenVideoAdCallBack {
    void onAdShow(AdConfig adConfig);

    void onAdVideoBarClick(AdConfig adConfig);

    void onAdClose(AdConfig adConfig);

    void onCached(AdConfig adConfig);

    void onError(AdConfig adConfig, int code, String msg);

    void onIdle(AdConfig adConfig);

    void onLoadSuccess(AdConfig adConfig);

    void onSkippedVideo(AdConfig adConfig);

    void onVideoComplete(AdConfig adConfig);
}
