package com.talrivel.playlet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the search-result fragment views: the empty text, the list and the refresh layout.
 */
public final class FragmentSearchResultBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public FragmentSearchResultBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextView emptyText, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout refreshLayout) {
        // The fields are stored as passed, with no checks.
        this.rootLayout = rootLayout;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The LinearLayout root holds refreshLayout.
        return rootLayout;
    }
}
