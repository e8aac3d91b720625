// Part of the Pangle stand-in: the plain placeholder views its ads show, and the full-screen video ad played by a timer.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class Placeholder {

    /** How long a placeholder video ad "plays" before it counts as watched. */
    static final long VIDEO_MS = 5000;

    private Placeholder() {
    }

    static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /** A box of one colour with a centred word on it. */
    static FrameLayout box(Context context, String text, int background) {
        FrameLayout box = new FrameLayout(context);
        box.setBackgroundColor(background);
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        box.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return box;
    }

    /** A small button with a word, in the top-right corner of a box. */
    static TextView corner(FrameLayout box, String text) {
        Context context = box.getContext();
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0x99000000);
        int pad = dp(context, 6);
        button.setPadding(pad * 2, pad, pad * 2, pad);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        params.setMargins(pad, pad, pad, pad);
        box.addView(button, params);
        return button;
    }

    interface VideoEvents {
        void shown();

        void barClicked();

        /** The whole video was watched. */
        void completed();

        void skipped();

        void closed();
    }

    /** Plays a video ad over the activity: "跳过" skips it until VIDEO_MS has passed, then "关闭" closes it. */
    static void playVideo(Activity activity, String text, VideoEvents events) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout box = box(activity, text, 0xFF202020);
        box.setClickable(true);
        TextView button = corner(box, "跳过");
        boolean[] done = new boolean[2]; // [0] watched, [1] closed
        Runnable complete = () -> {
            if (done[1]) return;
            done[0] = true;
            button.setText("关闭");
            events.completed();
        };
        box.setOnClickListener(v -> events.barClicked());
        button.setOnClickListener(v -> {
            if (done[1]) return;
            done[1] = true;
            TTAdSdk.MAIN.removeCallbacks(complete);
            if (!done[0]) events.skipped();
            content.removeView(box);
            events.closed();
        });
        content.addView(box, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        events.shown();
        TTAdSdk.MAIN.postDelayed(complete, VIDEO_MS);
    }
}
