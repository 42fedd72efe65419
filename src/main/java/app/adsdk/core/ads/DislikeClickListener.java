/*
 * Opens the ad SDK's dislike dialog on click; with no dislike object the click does nothing.
 */
package app.adsdk.core.ads;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;

/**
 * 广告不感兴趣按钮点击监听器
 */
public class DislikeClickListener implements View.OnClickListener {
    public final TTAdDislike dislike;

    public DislikeClickListener(AdController manager, TTAdDislike dislike) {
        this.dislike = dislike;
    }

    @Override
    public void onClick(View v) {
        if (dislike != null) {
            dislike.showDislikeDialog();
        }
    }
}
