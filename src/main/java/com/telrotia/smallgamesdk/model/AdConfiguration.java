/*
 * Chaining holder of a gravity, an express flag and a container for an ad request; each setter
 * returns this.
 */
package com.telrotia.smallgamesdk.model;

import android.widget.FrameLayout;

/**
 * What the game asks of a banner or info-flow ad: its container and gravity.
 */
public class AdConfiguration {
    public int gravity;
    /**
     * express has a setter but no getter, so readers use the public field.
     */
    public boolean express;
    public FrameLayout adContainer;

    public int getGravity() {
        return gravity;
    }

    public AdConfiguration setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AdConfiguration setExpress(boolean express) {
        this.express = express;
        return this;
    }

    public FrameLayout getAdContainer() {
        return adContainer;
    }

    public AdConfiguration setAdContainer(FrameLayout adContainer) {
        this.adContainer = adContainer;
        return this;
    }
}
