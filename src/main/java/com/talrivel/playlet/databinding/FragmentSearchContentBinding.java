package com.talrivel.playlet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the search-content fragment views. The root is a NestedScrollView, and the class holds
 * four separate RecyclerViews.
 */
public final class FragmentSearchContentBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView clearImage;

    @NonNull
    public final View dividerView;

    @NonNull
    public final RecyclerView historyRecyclerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final RecyclerView hotRecyclerView;

    @NonNull
    public final RecyclerView rankRecyclerView;

    /**
     * Four RecyclerView parameters and two ImageView parameters share types. Misordered arguments
     * compile but bind the wrong lists or images.
     */
    public FragmentSearchContentBinding(@NonNull NestedScrollView scrollView,
            @NonNull LinearLayout contentLayout, @NonNull ImageView imageView,
            @NonNull RecyclerView recyclerView, @NonNull ImageView clearImage,
            @NonNull View dividerView, @NonNull RecyclerView historyRecyclerView,
            @NonNull TextView titleText, @NonNull LinearLayout emptyLayout,
            @NonNull RecyclerView hotRecyclerView, @NonNull RecyclerView rankRecyclerView) {
        // Each field is assigned exactly once, in parameter order.
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.clearImage = clearImage;
        this.dividerView = dividerView;
        this.historyRecyclerView = historyRecyclerView;
        this.titleText = titleText;
        this.emptyLayout = emptyLayout;
        this.hotRecyclerView = hotRecyclerView;
        this.rankRecyclerView = rankRecyclerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns scrollView, which is the outermost view. contentLayout and emptyLayout are inner
        // views.
        return scrollView;
    }
}
