// Stand-in for the Pangle (bytedance) ad SDK: a banner or info-flow ad whose view is a plain coloured View;
// render() reports success and its show.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    public final View view;
    public final TTAdDislike dislike = new TTAdDislike();
    public ExpressAdInteractionListener listener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public TTNativeExpressAd(Context context, AdSlot slot) {
        view = new View(context);
        view.setBackgroundColor(Color.rgb(255, 160, 0));
        view.setLayoutParams(new ViewGroup.LayoutParams(slot.width > 0 ? slot.width : ViewGroup.LayoutParams.MATCH_PARENT, slot.height > 0 ? slot.height : 150));
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {}

    /**
     * Reports success at once on the calling thread, then a show, where the real SDK renders its
     * template asynchronously; a slot with no width reports MATCH_PARENT, so -1.
     */
    public void render() {
        listener.onRenderSuccess(view, view.getLayoutParams().width, view.getLayoutParams().height);
        listener.onAdShow(view, 1);
    }

    public void destroy() {}

    public TTAdDislike getDislikeDialog(Activity activity) {
        return dislike;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike.setDislikeInteractionCallback(callback);
    }
}
