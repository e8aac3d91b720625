// Stand-in for a Pangle full-screen video ad: shown once, as a placeholder over the activity (see Placeholder.playVideo).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final MediationManager mediation = new MediationManager();
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public MediationManager getMediationManager() {
        return mediation;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This plays a timed placeholder box rather than the loaded video that the real SDK shows.
     */
    public void showFullScreenVideoAd(Activity activity) {
        if (!mediation.isReady()) return;
        mediation.ready = false;
        Placeholder.playVideo(activity, "全屏视频广告", new Placeholder.VideoEvents() {
            @Override
            public void shown() {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void barClicked() {
                if (listener != null) listener.onAdVideoBarClick();
            }

            @Override
            public void completed() {
                if (listener != null) listener.onVideoComplete();
            }

            @Override
            public void skipped() {
                if (listener != null) listener.onSkippedVideo();
            }

            @Override
            public void closed() {
                if (listener != null) listener.onAdClose();
            }
        });
    }
}
