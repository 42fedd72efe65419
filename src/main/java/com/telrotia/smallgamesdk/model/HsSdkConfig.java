/*
 * Collects the SDK start-up options: debug and emulator-check flags, a splash container view,
 * whether the splash shows on resume, and one callback per ad format. Each setter returns this, so
 * a whole config can be built in one chained expression, for example new
 * HsSdkConfig().setDebug(true).setSplashContain(layout). Fields are also public, so they can be
 * read directly. Unset callbacks and the container stay null, and unset flags stay false, so code
 * reading this config must allow for null.
 */
package com.telrotia.smallgamesdk.model;

import android.widget.FrameLayout;

import com.telrotia.smallgamesdk.callback.FullScreenVideoAdCallBack;
import com.telrotia.smallgamesdk.callback.InfoFlownAdCallback;
import com.telrotia.smallgamesdk.callback.InterstitialAdCallBack;
import com.telrotia.smallgamesdk.callback.RewardVideoAdCallBack;

public class HsSdkConfig {
    public boolean isDebug;
    public boolean isCheckEmulator;
    /**
     * Holding a View keeps its Context reachable for as long as this config object is referenced.
     */
    public FrameLayout splashContain;
    public boolean isSplashOnResume;
    /**
     * Each ad format has its own callback field, and the four are set independently; setting one
     * leaves the others null.
     */
    public InterstitialAdCallBack interstitialAdCallBack;
    public RewardVideoAdCallBack rewardVideoAdCallBack;
    public InfoFlownAdCallback infoFlowAdCallBack;
    public FullScreenVideoAdCallBack fullScreenVideoAdCallBack;


    public InterstitialAdCallBack getInterstitialAdCallBack() {
        return interstitialAdCallBack;
    }

    public HsSdkConfig setInterstitialAdCallBack(InterstitialAdCallBack interstitialAdCallBack) {
        this.interstitialAdCallBack = interstitialAdCallBack;
        return this;
    }

    public RewardVideoAdCallBack getRewardVideoAdCallBack() {
        return rewardVideoAdCallBack;
    }

    public HsSdkConfig setRewardVideoAdCallBack(RewardVideoAdCallBack rewardVideoAdCallBack) {
        this.rewardVideoAdCallBack = rewardVideoAdCallBack;
        return this;
    }

    public InfoFlownAdCallback getInfoFlowAdCallBack() {
        return infoFlowAdCallBack;
    }

    public HsSdkConfig setInfoFlowAdCallBack(InfoFlownAdCallback infoFlowAdCallBack) {
        this.infoFlowAdCallBack = infoFlowAdCallBack;
        return this;
    }

    public FullScreenVideoAdCallBack getFullScreenVideoAdCallBack() {
        return fullScreenVideoAdCallBack;
    }

    public HsSdkConfig setFullScreenVideoAdCallBack(FullScreenVideoAdCallBack fullScreenVideoAdCallBack) {
        this.fullScreenVideoAdCallBack = fullScreenVideoAdCallBack;
        return this;
    }

    public boolean isSplashOnResume() {
        return isSplashOnResume;
    }

    /**
     * Booleans are set through setX(boolean) and read through isX(), while the fields keep the is
     * prefix.
     */
    public HsSdkConfig setSplashOnResume(boolean splashOnResume) {
        isSplashOnResume = splashOnResume;
        return this;
    }

    public FrameLayout getSplashContain() {
        return splashContain;
    }

    public HsSdkConfig setSplashContain(FrameLayout splashContain) {
        this.splashContain = splashContain;
        return this;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public HsSdkConfig setDebug(boolean debug) {
        isDebug = debug;
        return this;
    }

    public boolean isCheckEmulator() {
        return isCheckEmulator;
    }

    public HsSdkConfig setCheckEmulator(boolean checkEmulator) {
        isCheckEmulator = checkEmulator;
        return this;
    }
}
