package com.talrivel.playlet.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the web-browse screen. webContainer is a FrameLayout, kept separate from the
 * root.
 */
public final class ActivityWebBrowseBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final FrameLayout webContainer;

    @NonNull
    public final TextView titleText;

    public ActivityWebBrowseBinding(@NonNull LinearLayout rootLayout,
                                     @NonNull ImageView imageView,
                                     @NonNull FrameLayout webContainer, @NonNull TextView titleText) {
        // The fields are stored in the order they are passed, with no checks.
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.webContainer = webContainer;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the LinearLayout root, not webContainer.
        return rootLayout;
    }
}
