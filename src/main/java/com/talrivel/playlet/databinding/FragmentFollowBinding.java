package com.talrivel.playlet.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the follow fragment views, with separate titleText and emptyText TextViews.
 */
public final class FragmentFollowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentFollowBinding(@NonNull LinearLayout rootLayout,
            @NonNull LinearLayout contentLayout, @NonNull FrameLayout frameLayout,
            @NonNull TextView titleText, @NonNull TextView emptyText,
            @NonNull RecyclerView recyclerView) {
        // The two LinearLayouts and the two TextViews can be swapped without a compile error, so
        // argument order matters.
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.frameLayout = frameLayout;
        this.titleText = titleText;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The first LinearLayout argument is the fragment view.
        return rootLayout;
    }
}
