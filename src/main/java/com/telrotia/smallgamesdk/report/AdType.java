/*
 * Names the six ad format strings as compile-time constants. These get inlined, so changing a
 * value only takes effect in code that is recompiled.
 */
package com.telrotia.smallgamesdk.report;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdType {


    static String TYPE_BANNER = "banner";
    static String TYPE_INTERACTION = "interaction";//插屏
    static String TYPE_INFO_FLOWN = "infoFlown";//信息流
    static String TYPE_REWARD_VIDEO = "rewardVideo";//激励视频
    static String TYPE_FULL_VIDEO = "fullVideo";//全屏视频
    static String TYPE_SPLASH = "splash";//开屏
}
