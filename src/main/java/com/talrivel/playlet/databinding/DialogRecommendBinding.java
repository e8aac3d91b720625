package com.talrivel.playlet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the recommend dialog: a root layout, an image and a list.
 */
public final class DialogRecommendBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RecyclerView recyclerView;

    public DialogRecommendBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView imageView,
            @NonNull RecyclerView recyclerView) {
        // The references are stored as passed and are final.
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The LinearLayout is the dialog content.
        return rootLayout;
    }
}
