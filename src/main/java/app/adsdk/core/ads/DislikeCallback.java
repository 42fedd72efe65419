/*
 * Clears the manager's current ad when the user picks a dislike reason by emptying and hiding its
 * container and dropping the reference; show and cancel do nothing.
 */
package app.adsdk.core.ads;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;

/**
 * 广告不感兴趣回调
 */
public class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final AdController manager;

    public DislikeCallback(AdController manager) {
        this.manager = manager;
    }


    @Override
    public void onShow() {
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        manager.container.removeAllViews();
        manager.container.setVisibility(View.GONE);
        manager.container = null;
    }

    @Override
    public void onCancel() {

    }
}
