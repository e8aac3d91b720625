/*
 * Binds the views of the activity_history layout, a SwipeRefreshLayout and a RecyclerView among
 * them, found under a LinearLayout root. inflate hands the inflated root to bind. bind fetches
 * four ids in the order history_top, history_back, history_refresh, history_listview. It builds an
 * instance only when none is missing, and otherwise throws naming the first absent id.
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

/**
 * Holds the views of the watch history screen.
 */
public final class ActivityHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout historyTop;

    @NonNull
    public final TextView historyBack;

    @NonNull
    public final SwipeRefreshLayout historyRefresh;

    @NonNull
    public final RecyclerView historyListview;

    private ActivityHistoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout historyTop, @NonNull TextView historyBack, @NonNull SwipeRefreshLayout historyRefresh, @NonNull RecyclerView historyListview) {
        this.rootView = rootView;
        this.historyTop = historyTop;
        this.historyBack = historyBack;
        this.historyRefresh = historyRefresh;
        this.historyListview = historyListview;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false: the root is neither attached nor given layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_history, parent, false);
        // Attaching after inflation rather than through the inflater keeps root as the layout's
        // own top view, which bind needs for its cast.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHistoryBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this labeled block to the throw below, so the
        // constructor runs only once all four views are found.
        missingId: {
            id = R.id.history_top;
            LinearLayout historyTop = rootView.findViewById(id);
            if (historyTop == null) {
                break missingId;
            }

            id = R.id.history_back;
            TextView historyBack = rootView.findViewById(id);
            if (historyBack == null) {
                break missingId;
            }

            id = R.id.history_refresh;
            SwipeRefreshLayout historyRefresh = rootView.findViewById(id);
            if (historyRefresh == null) {
                break missingId;
            }

            id = R.id.history_listview;
            RecyclerView historyListview = rootView.findViewById(id);
            if (historyListview == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a LinearLayout.
            return new ActivityHistoryBinding((LinearLayout) rootView, historyTop, historyBack, historyRefresh, historyListview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException; its message carries the resource name of the
        // first missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
