/*
 * Reward video ad events for the game, from load or load error through caching, show, bar click,
 * skip, completion, video error and close, each with the request's AdConfig.
 */
package com.telrotia.smallgamesdk.callback;

import com.telrotia.smallgamesdk.model.AdConfig;

public interface RewardVideoAdCallBack {
    void onRewardVideoCached(AdConfig adConfig);

    void onLoadError(AdConfig adConfig, int code, String msg);

    void onRewardVideoAdLoad(AdConfig adConfig);

    void onVideoComplete(AdConfig adConfig);

    void onVideoError(AdConfig adConfig);

    void onSkippedVideo(AdConfig adConfig);

    void onAdVideoBarClick(AdConfig adConfig);

    void onAdShow(AdConfig adConfig);

    void onAdClose(AdConfig adConfig);

    /**
     * Also carries the reward check's result: the verified flag, amount, name, error code and
     * message.
     */
    void onRewardVerify(AdConfig adConfig, boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

    void onIdle(AdConfig adConfig);
}
