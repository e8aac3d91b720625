package com.talrivel.playlet.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.talrivel.playlet.choice.view.RecyclerViewAtViewPager2;

/**
 * Holds the choice fragment views. The list is a RecyclerViewAtViewPager2, not a plain
 * RecyclerView.
 */
public final class FragmentChoiceBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final RecyclerViewAtViewPager2 recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final LinearLayout contentLayout;

    public FragmentChoiceBinding(@NonNull FrameLayout rootLayout,
            @NonNull RecyclerViewAtViewPager2 recyclerView,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull LinearLayout contentLayout) {
        // The fields are assigned once, in the order they are passed.
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.contentLayout = contentLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The outer FrameLayout is the fragment view. refreshLayout and contentLayout sit within
        // it.
        return rootLayout;
    }
}
