/*
 * Binds the fragment_my_follow layout, whose root is a SwipeRefreshLayout, plus one RecyclerView
 * found by id. bind reuses the root for a second field, so refreshLayout and contentRefreshLayout
 * are the same object. Only the RecyclerView lookup can fail by id.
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

public final class FragmentMyFollowBinding implements ViewBinding {
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView followListview;

    /**
     * This field points at the same view as refreshLayout, so refresh listeners or state set
     * through either field apply to one view.
     */
    @NonNull
    public final SwipeRefreshLayout contentRefreshLayout;

    public FragmentMyFollowBinding(@NonNull SwipeRefreshLayout refreshLayout,
            @NonNull RecyclerView followListview, @NonNull SwipeRefreshLayout contentRefreshLayout) {
        this.refreshLayout = refreshLayout;
        this.followListview = followListview;
        this.contentRefreshLayout = contentRefreshLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The SwipeRefreshLayout itself is returned, so a caller attaching the root attaches the
        // refresh container with the list found beneath it.
        return refreshLayout;
    }

    @NonNull
    public static FragmentMyFollowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyFollowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // This is a detached inflate, and bind then casts the returned root to SwipeRefreshLayout.
        View root = inflater.inflate(R.layout.fragment_my_follow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyFollowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.follow_listview;
            RecyclerView followListview = rootView.findViewById(id);
            if (followListview == null) {
                break missingId;
            }

            // The root carries the content_refresh_layout id itself.
            SwipeRefreshLayout contentRefreshLayout = (SwipeRefreshLayout) rootView;

            // rootView is cast once per field, and a root that is not a SwipeRefreshLayout throws
            // ClassCastException at the first of these casts.
            return new FragmentMyFollowBinding((SwipeRefreshLayout) rootView, followListview, contentRefreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
