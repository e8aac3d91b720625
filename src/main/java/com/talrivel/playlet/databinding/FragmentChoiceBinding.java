/*
 * Binds the fragment_choice layout: a FrameLayout root with a RecyclerViewAtViewPager2, a
 * SwipeRefreshLayout and a LinearLayout found by id beneath it. inflate builds and optionally
 * attaches the tree, then defers to bind. bind constructs the binding only once all three ids
 * resolve.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;
import com.talrivel.playlet.choice.view.RecyclerViewAtViewPager2;

public final class FragmentChoiceBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    /**
     * This is typed as RecyclerViewAtViewPager2, so the layout must declare that class or a
     * subclass under this id for the lookup to succeed.
     */
    @NonNull
    public final RecyclerViewAtViewPager2 choiceListview;

    @NonNull
    public final SwipeRefreshLayout choiceRefresh;

    @NonNull
    public final LinearLayout emptyView;

    public FragmentChoiceBinding(@NonNull FrameLayout rootLayout,
            @NonNull RecyclerViewAtViewPager2 choiceListview,
            @NonNull SwipeRefreshLayout choiceRefresh, @NonNull LinearLayout emptyView) {
        this.rootLayout = rootLayout;
        this.choiceListview = choiceListview;
        this.choiceRefresh = choiceRefresh;
        this.emptyView = emptyView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The outer FrameLayout is the fragment view. choiceRefresh and emptyView sit within
        // it.
        return rootLayout;
    }

    @NonNull
    public static FragmentChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given only for layout params, and attachToRoot false keeps the fragment root
        // detached so the caller decides when it joins a hierarchy.
        View root = inflater.inflate(R.layout.fragment_choice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChoiceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.choice_listview;
            // findViewById returns null for an absent id, which breaks out of the block. A present
            // view of the wrong type throws ClassCastException instead.
            RecyclerViewAtViewPager2 choiceListview = rootView.findViewById(id);
            if (choiceListview == null) {
                break missingId;
            }

            id = R.id.choice_refresh;
            SwipeRefreshLayout choiceRefresh = rootView.findViewById(id);
            if (choiceRefresh == null) {
                break missingId;
            }

            id = R.id.empty_view;
            LinearLayout emptyView = rootView.findViewById(id);
            if (emptyView == null) {
                break missingId;
            }

            // All three children have resolved, and rootView is cast to FrameLayout and stored as
            // rootLayout.
            return new FragmentChoiceBinding((FrameLayout) rootView, choiceListview, choiceRefresh,
                    emptyView);
        }
        // The failing id is turned into its resource name for the message, for example
        // R.id.empty_view when only that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
