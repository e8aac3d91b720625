package com.talrivel.playlet.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the VIP tips dialog. rootLayout and frameLayout are both FrameLayout.
 */
public final class DialogVipTipsBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final TextView textView;

    @NonNull
    public final FrameLayout frameLayout;

    public DialogVipTipsBinding(@NonNull FrameLayout rootLayout, @NonNull TextView textView,
            @NonNull FrameLayout frameLayout) {
        // Passing the two FrameLayouts in the wrong order compiles silently.
        this.rootLayout = rootLayout;
        this.textView = textView;
        this.frameLayout = frameLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The first FrameLayout argument is the root.
        return rootLayout;
    }
}
