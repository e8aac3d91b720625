/*
 * Binds the fragment_my_like layout: a SwipeRefreshLayout root and a RecyclerView looked up by id.
 * The root is stored in two fields, refreshLayout and contentRefreshLayout, which always hold the
 * same instance. bind can fail only on a missing like_listview or a root of another type.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;

public final class FragmentMyLikeBinding implements ViewBinding {
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * The list is bound without an adapter or layout manager, and the caller provides both.
     */
    @NonNull
    public final RecyclerView likeListview;

    @NonNull
    public final SwipeRefreshLayout contentRefreshLayout;

    public FragmentMyLikeBinding(@NonNull SwipeRefreshLayout refreshLayout,
            @NonNull RecyclerView likeListview, @NonNull SwipeRefreshLayout contentRefreshLayout) {
        this.refreshLayout = refreshLayout;
        this.likeListview = likeListview;
        this.contentRefreshLayout = contentRefreshLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // This is the same object as contentRefreshLayout.
        return refreshLayout;
    }

    @NonNull
    public static FragmentMyLikeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyLikeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the SwipeRefreshLayout root that bind
        // expects.
        View root = inflater.inflate(R.layout.fragment_my_like, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyLikeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the single checked lookup, and a null result jumps to the throw with id set
            // to R.id.like_listview.
            id = R.id.like_listview;
            RecyclerView likeListview = rootView.findViewById(id);
            if (likeListview == null) {
                break missingId;
            }

            // The root carries the content_refresh_layout id itself.
            SwipeRefreshLayout contentRefreshLayout = (SwipeRefreshLayout) rootView;

            return new FragmentMyLikeBinding((SwipeRefreshLayout) rootView, likeListview, contentRefreshLayout);
        }
        // The message is the prefix plus the full resource name of like_listview.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
