package com.telrotia.smallgamesdk.comm;

import com.blankj.utilcode.util.Utils;

import app.adsdk.core.ads.AdSdkManager;

/**
 * Routes of the channel platform; the base url is the manifest meta-data "hs_base_url".
 */
public class HsRouter {
    public enum Cmd {
        GUEST_LOGIN("/mobile/login/anyLogin"),
        ACTIVATION("/mobile/activation/index"),
        TRACK_DATA("/mobile/game/trackData"),
        AD_COUNT("/mobile/ad/count");

        public final String path;

        Cmd(String path) {
            this.path = path;
        }
    }

    /**
     * The base url and path are joined as they stand, so the meta-data needs no trailing slash. A
     * missing entry yields a url that begins with "null".
     */
    public static String getUrl(Cmd cmd) {
        return AdSdkManager.getMetaData(Utils.getApp(), "hs_base_url") + cmd.path;
    }
}
