package com.talrivel.playlet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the my-follow fragment views. The root itself is a SwipeRefreshLayout.
 */
public final class FragmentMyFollowBinding implements ViewBinding {
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout contentRefreshLayout;

    public FragmentMyFollowBinding(@NonNull SwipeRefreshLayout refreshLayout,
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
        // Returns the root refreshLayout, not contentRefreshLayout.
        return refreshLayout;
    }
}
