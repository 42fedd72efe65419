/*
 * When a dislike option is chosen, empties and hides the owner's info-flow container; cancelling
 * or showing the dialog does nothing.
 */
package app.adsdk.core.ads;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public class DislikeListener implements TTAdDislike.DislikeInteractionCallback {

    public final AdController owner;

    public DislikeListener(AdController owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // Clears the whole container, not only the disliked ad, and expects expressContainer to be
        // set already.
        owner.expressContainer.removeAllViews();
        owner.expressContainer.setVisibility(View.GONE);
    }


    @Override
    public void onCancel() {
    }

    @Override
    public void onShow() {

    }
}
