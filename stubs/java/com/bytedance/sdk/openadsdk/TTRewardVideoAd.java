// Stand-in for a Pangle reward video ad: a placeholder over the activity; watching it to the end grants the reward
// (onRewardVerify and onRewardArrived with true), skipping it grants none.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String errorMsg);

        void onRewardArrived(boolean rewardVerify, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (shown) return;
        shown = true;
        Placeholder.playVideo(activity, "激励视频广告", new Placeholder.VideoEvents() {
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
                if (listener == null) return;
                listener.onVideoComplete();
                // Completion grants a fixed reward of 1 named "reward", while the real SDK reports
                // the amount and name configured for the slot.
                listener.onRewardVerify(true, 1, "reward", 0, "");
                listener.onRewardArrived(true, 0, new Bundle());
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
