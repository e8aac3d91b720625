package com.talrivel.playlet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the my-like fragment views. The root is a SwipeRefreshLayout.
 */
public final class FragmentMyLikeBinding implements ViewBinding {
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout contentRefreshLayout;

    public FragmentMyLikeBinding(@NonNull SwipeRefreshLayout refreshLayout,
            @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout contentRefreshLayout) {
        // refreshLayout and contentRefreshLayout share a type. Only argument order decides which
        // one is the root.
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.contentRefreshLayout = contentRefreshLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the root refreshLayout.
        return refreshLayout;
    }
}
