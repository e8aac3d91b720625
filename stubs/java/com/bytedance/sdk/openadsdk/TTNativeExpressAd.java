// Stand-in for a Pangle express (banner) ad: a grey placeholder of the slot's size that reports render and show once it
// is on screen, a click when tapped, and a dislike when its "×" is tapped.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private final AdSlot slot;
    private FrameLayout view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislike = callback;
    }

    public View getExpressAdView() {
        if (view == null) {
            view = Placeholder.box(context, "广告", 0xFF8A8A8A);
            int width = slot.width > 0 ? slot.width : ViewGroup.LayoutParams.MATCH_PARENT;
            int height = slot.height > 0 ? slot.height : Placeholder.dp(context, 52);
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            TextView close = Placeholder.corner(view, "×");
            close.setOnClickListener(v -> {
                // A tap on the × picks the first reason at once, while the real SDK opens a
                // dislike dialog for the user to choose from.
                if (dislike != null) {
                    dislike.onShow();
                    dislike.onSelected(0, "不感兴趣", false);
                }
            });
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(v, 0);
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener == null) return;
                    // Render success comes on attach, with no render call, while the real express
                    // ad reports it only after render is called.
                    listener.onRenderSuccess(v, v.getLayoutParams().width, v.getLayoutParams().height);
                    listener.onAdShow(v, 0);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        listener = null;
        dislike = null;
    }
}
