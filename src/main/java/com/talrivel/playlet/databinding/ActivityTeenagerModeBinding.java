package com.talrivel.playlet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the teenager-mode screen, fixed at construction.
 */
public final class ActivityTeenagerModeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    public ActivityTeenagerModeBinding(@NonNull LinearLayout rootLayout,
                                        @NonNull ImageView imageView, @NonNull TextView textView) {
        // The views are stored as given, with no lookup or check here.
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.textView = textView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The root is the first constructor argument.
        return rootLayout;
    }
}
