// Stand-in for a Pangle splash ad: a placeholder in the given container that closes itself after SHOW_MS (close type 2)
// or on its "跳过" button (close type 1).
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CSJSplashAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    static final long SHOW_MS = 3000;

    private final MediationManager mediation = new MediationManager();
    private SplashAdListener listener;
    private boolean closed;

    CSJSplashAd(AdSlot slot) {
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public MediationManager getMediationManager() {
        return mediation;
    }

    /**
     * This shows a plain coloured box with a skip button in place of the loaded creative that the
     * real SDK renders.
     */
    public void showSplashView(ViewGroup container) {
        container.removeAllViews();
        FrameLayout box = Placeholder.box(container.getContext(), "开屏广告", 0xFF3A6EA5);
        TextView skip = Placeholder.corner(box, "跳过");
        container.addView(box, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        box.setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClick(this);
        });
        Runnable timeUp = () -> close(container, box, 2);
        skip.setOnClickListener(v -> {
            TTAdSdk.MAIN.removeCallbacks(timeUp);
            close(container, box, 1);
        });
        if (listener != null) listener.onSplashAdShow(this);
        TTAdSdk.MAIN.postDelayed(timeUp, SHOW_MS);
    }

    private void close(ViewGroup container, FrameLayout box, int closeType) {
        if (closed) return;
        closed = true;
        container.removeView(box);
        if (listener != null) listener.onSplashAdClose(this, closeType);
    }
}
