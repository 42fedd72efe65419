/*
 * Read-only view of the server ad config with getters only; any slot absent from the JSON stays
 * null, so callers must check it before reading its value.
 */
package com.telrotia.smallgamesdk.model;

/**
 * The ad config's data, filled by Gson: the ad SDK's app id and one ad id per slot.
 */
public class AdParameter {
    public String toutiao_ad_appid;
    public AdId video_ad_id;
    public AdId reward_video_ad_id;
    public AdId banner_ad_id;
    public AdId interstitial_ad_id;
    public AdId information_flow_ad_id;

    public static class AdId {
        /**
         * The slot id as text, such as "10013" for the banner in AppStartTest; AdsTest shows an
         * empty value making a preload throw NumberFormatException, so it must parse as a number.
         */
        public String value;
        public String width;
        public String height;

        public String getValue() {
            return value;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }
    }

    public String getToutiao_ad_appid() {
        return toutiao_ad_appid;
    }

    public AdId getVideo_ad_id() {
        return video_ad_id;
    }

    public AdId getReward_video_ad_id() {
        return reward_video_ad_id;
    }

    public AdId getBanner_ad_id() {
        return banner_ad_id;
    }

    public AdId getInterstitial_ad_id() {
        return interstitial_ad_id;
    }

    public AdId getInformation_flow_ad_id() {
        return information_flow_ad_id;
    }
}
