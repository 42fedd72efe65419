// Stand-in for the Pangle (bytedance) ad SDK: the "not interested" dialog; showing it picks its first reason.
package com.bytedance.sdk.openadsdk;

public class TTAdDislike {
    public DislikeInteractionCallback callback;

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    public void showDislikeDialog() {
        if (callback != null) {
            callback.onShow();
            callback.onSelected(0, "不感兴趣", false);
        }
    }
}
