package com.talrivel.playlet.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the reward dialog. Here the root is a FrameLayout, not a LinearLayout.
 */
public final class CsjDramaRewardDialogLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView confirmText;

    public CsjDramaRewardDialogLayoutBinding(@NonNull FrameLayout rootLayout,
            @NonNull TextView titleText, @NonNull TextView messageText,
            @NonNull TextView confirmText) {
        // The three TextViews share a type, so their argument order must match the signature.
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.messageText = messageText;
        this.confirmText = confirmText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The dialog content view is the FrameLayout.
        return rootLayout;
    }
}
