/*
 * Information-flow express ad events: load, render success or failure, show, click and error, the
 * failures with the SDK's code and message.
 */
package com.telrotia.smallgamesdk.callback;

import com.telrotia.smallgamesdk.model.AdConfig;

public interface InfoFlownAdCallback {
    void onAdShow(AdConfig adConfig);

    void onAdClicked(AdConfig adConfig);

    void onNativeExpressAdLoad(AdConfig adConfig);

    void onRenderSuccess(AdConfig adConfig);

    void onRenderFail(AdConfig adConfig, int code, String msg);

    void onError(AdConfig adConfig, int code, String msg);
}
