/*
 * Binds the fragment_search_result layout: a LinearLayout root, a TextView, a RecyclerView and a
 * SwipeRefreshLayout found by id. inflate produces a detached tree, adds it to parent only on
 * request, and returns bind's result. bind checks the keyword, list and refresh ids in that order
 * and constructs the binding only when all three exist.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;

public final class FragmentSearchResultBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView searchResultKeyword;

    /**
     * The list is bound without an adapter, and the caller sets adapter and layout manager.
     */
    @NonNull
    public final RecyclerView searchResultListview;

    @NonNull
    public final SwipeRefreshLayout searchResultRefresh;

    public FragmentSearchResultBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextView searchResultKeyword, @NonNull RecyclerView searchResultListview,
            @NonNull SwipeRefreshLayout searchResultRefresh) {
        this.rootLayout = rootLayout;
        this.searchResultKeyword = searchResultKeyword;
        this.searchResultListview = searchResultListview;
        this.searchResultRefresh = searchResultRefresh;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The LinearLayout root holds searchResultRefresh.
        return rootLayout;
    }

    @NonNull
    public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument overload with a null parent and false, so addView is never
        // reached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false yields the layout root with layout params based
        // on parent.
        View root = inflater.inflate(R.layout.fragment_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchResultBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.search_result_keyword;
            TextView searchResultKeyword = rootView.findViewById(id);
            if (searchResultKeyword == null) {
                break missingId;
            }

            // This is checked after the keyword TextView, so with both missing,
            // search_result_keyword is reported.
            id = R.id.search_result_listview;
            RecyclerView searchResultListview = rootView.findViewById(id);
            if (searchResultListview == null) {
                break missingId;
            }

            id = R.id.search_result_refresh;
            SwipeRefreshLayout searchResultRefresh = rootView.findViewById(id);
            if (searchResultRefresh == null) {
                break missingId;
            }

            // The LinearLayout cast on rootView throws ClassCastException for any other root type.
            return new FragmentSearchResultBinding((LinearLayout) rootView, searchResultKeyword,
                    searchResultListview, searchResultRefresh);
        }
        // NullPointerException, not a null return, signals failure, so callers never receive a
        // partly filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
