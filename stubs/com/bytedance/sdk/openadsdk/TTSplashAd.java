// Stand-in for the Pangle (bytedance) ad SDK: a splash ad whose view is a plain coloured View; once on
// screen it reports its show, and its time over 3 s later.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class TTSplashAd {
    public static final long SHOW_MILLIS = 3000;
    public final View view;
    public AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public TTSplashAd(Context context, AdSlot slot) {
        view = new View(context);
        view.setBackgroundColor(Color.rgb(0, 120, 215));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener == null) return;
                listener.onAdShow(v, 1);
                // There is no skip button, so onAdSkip never fires; onAdTimeOver follows each
                // attach after SHOW_MILLIS.
                v.postDelayed(() -> listener.onAdTimeOver(), SHOW_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {}
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return 2;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {}
}
