/*
 * Lists ad lifecycle status strings, each equal to the name of an ad callback such as onAdShow or
 * onRewardVerify. Fields in an annotation type are implicitly public, static and final, so these
 * are compile-time constants that get inlined wherever they are used. SOURCE retention means the
 * annotation type itself leaves nothing at runtime. Because the values are plain strings, matching
 * them requires equals and the exact case.
 */
package com.telrotia.smallgamesdk.report;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdStatus {
    //广告状态
    static String STATUS_ON_CLICKED = "onAdClicked";

    static String STATUS_ON_SKIP = "onAdSkip";

    static String STATUS_ON_AD_CLOSE = "onAdClose";

    static String STATUS_ON_TIME_OVER = "onAdTimeOver";

    static String STATUS_ON_VIDEO_BAR_CLICK = "onAdVideoBarClick";

    static String STATUS_ON_ERROR = "onError";

    static String STATUS_ON_RENDER_SUC = "onRenderSuccess";

    static String STATUS_ON_RENDER_FAIL = "onRenderFail";

    static String STATUS_ON_REWARD_VERIFY = "onRewardVerify";

    static String STATUS_ON_IDLE = "onIdle";

    static String STATUS_ON_TIMEOUT = "onTimeout";

    static String STATUS_ON_SKIPPED_VIDEO = "onSkippedVideo";

    static String STATUS_ON_SPLASH_LOAD = "onSplashAdLoad";

    static String STATUS_ON_SHOW = "onAdShow";

    static String STATUS_ON_INSERT_LOAD = "onInsertLoad";

    static String STATUS_ON_INSERT_CACHED = "onInsertCached";

    static String STATUS_ON_NATIVE_LOAD = "onNativeExpressAdLoad";

    static String STATUS_ON_VIDEO_COMPLETE = "onVideoComplete";

    static String STATUS_ON_VIDEO_ERROR = "onVideoError";
    /**
     * This holds the same string as STATUS_ON_VIDEO_BAR_CLICK, so a string comparison cannot tell
     * the two constants apart.
     */
    static String STATUS_ON_VIDEO_CLICK = "onAdVideoBarClick";

    static String STATUS_ON_REWARD_VIDEO_LOAD = "onRewardVideoAdLoad";

    static String STATUS_ON_FULL_SCREEN_CACHED = "onFullScreenVideoCached";

    static String STATUS_ON_FULL_SCREEN_LOAD = "onFullScreenVideoAdLoad";

    static String STATUS_ON_DOWNLOAD_ACTIVE = "onDownloadActive";

    static String STATUS_ON_DOWNLOAD_FAIL = "onDownloadFailed";

    static String STATUS_ON_DOWNLOAD_FINISH = "onDownloadFinished";

    static String STATUS_ON_INSTALLED = "onInstalled";

    static String STATUS_ON_DOWNLOAD_PAUSE = "onDownloadPaused";

    static String STATUS_ON_REWARD_VIDEO_CACHED = "onRewardVideoCached";

}
