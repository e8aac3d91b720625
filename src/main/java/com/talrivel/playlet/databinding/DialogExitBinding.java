package com.talrivel.playlet.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the exit dialog. cancelText and confirmText are separate TextViews.
 */
public final class DialogExitBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView confirmText;

    public DialogExitBinding(@NonNull LinearLayout rootLayout, @NonNull FrameLayout frameLayout,
                              @NonNull TextView cancelText, @NonNull TextView confirmText) {
        // Swapping cancelText and confirmText at the call site would still compile.
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The root is the LinearLayout, which wraps frameLayout.
        return rootLayout;
    }
}
