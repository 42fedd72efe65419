/*
 * Builds small-game platform URLs: each Cmd holds a path that is appended to the base URL, which
 * is read from the manifest on every call.
 */
package com.telrotia.smallgamesdk.comm;

import com.blankj.utilcode.util.Utils;

import app.adsdk.core.ads.AdSdkManager;

/**
 * Routes of the small-game platform; the base url is the manifest meta-data "small_base_url".
 */
public class SmallRouter {
    public enum Cmd {
        ANDROID_CONFIG("/api/get_android_config"),
        LOGIN("/api/login"),
        REFRESH_TOKEN("/api/auth/token_refresh"),
        AD_LOG_TRACK("/api/ad_log"),
        AD_TRACK("/api/ad"),
        CUSTOM_TRACK("/api/incident"),
        LEVEL_DATA_TRACK("/api/level"),
        LEVEL_UPDATE("/api/update_user");

        public final String path;

        Cmd(String path) {
            this.path = path;
        }
    }

    /**
     * A missing "small_base_url" entry makes getMetaData return null, which concatenation turns
     * into the text "null" before the path.
     */
    public static String getUrl(Cmd cmd) {
        return AdSdkManager.getMetaData(Utils.getApp(), "small_base_url") + cmd.path;
    }
}
