/*
 * Describes one ad request as mutable public fields with chaining setters, so a request reads new
 * AdConfig().setContext(a).setCodeId(id) and so on, as in AdsTest. The SDK may fill fields in
 * place: AdsTest shows a null or empty codeId replaced by the slot id from the server config.
 */
package com.telrotia.smallgamesdk.model;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * One ad request: where, how large and from which ad SDK. Setters return this for chaining.
 */
public class AdConfig {
    /**
     * TOUTIAO is the only SDK choice.
     */
    public enum SDK_TYPE {
        TOUTIAO
    }

    /**
     * Typed as Activity; AdsTest passes the running AppActivity.
     */
    public Activity context;
    public String codeId;
    public boolean express;
    public int expressW;
    public int expressH;
    public int gravity;
    /**
     * The container receives the ad view; AdsTest gives each request its own new FrameLayout.
     */
    public FrameLayout adContainer;
    public SDK_TYPE sdk_type;
    /**
     * The four margins have getters but no setters, so they stay zero unless the public fields are
     * assigned directly.
     */
    public int toTop;
    public int toLeft;
    public int toRight;
    public int toBottom;

    public Activity getContext() {
        return context;
    }

    public AdConfig setContext(Activity context) {
        this.context = context;
        return this;
    }

    public String getCodeId() {
        return codeId;
    }

    public AdConfig setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public boolean isExpress() {
        return express;
    }

    public AdConfig setExpress(boolean express) {
        this.express = express;
        return this;
    }

    public int getExpressW() {
        return expressW;
    }

    public AdConfig setExpressW(int expressW) {
        this.expressW = expressW;
        return this;
    }

    public int getExpressH() {
        return expressH;
    }

    public AdConfig setExpressH(int expressH) {
        this.expressH = expressH;
        return this;
    }

    public int getGravity() {
        return gravity;
    }

    public AdConfig setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public FrameLayout getAdContainer() {
        return adContainer;
    }

    public AdConfig setAdContainer(FrameLayout adContainer) {
        this.adContainer = adContainer;
        return this;
    }

    public SDK_TYPE getSdk_type() {
        return sdk_type;
    }

    public AdConfig setSdk_type(SDK_TYPE sdk_type) {
        this.sdk_type = sdk_type;
        return this;
    }

    public int getToTop() {
        return toTop;
    }

    public int getToLeft() {
        return toLeft;
    }

    public int getToRight() {
        return toRight;
    }

    public int getToBottom() {
        return toBottom;
    }
}
