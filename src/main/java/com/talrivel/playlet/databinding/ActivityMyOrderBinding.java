/*
 * Binds the nine views of the activity_my_order layout under a LinearLayout root. These are two
 * LinearLayouts, two TextViews, a TabView, a SwipeRefreshLayout, two RecyclerViews and a plain
 * View. Both inflate overloads route the inflated root through bind, which looks the ids up one by
 * one and throws on the first absent one. Only then does the private constructor store them, so
 * each field of a built instance is non-null.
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
import com.talrivel.core.widget.TabView;

/**
 * Holds the views of the order list screen: status tabs, type filter panel and the paged list.
 */
public final class ActivityMyOrderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout orderTop;

    @NonNull
    public final TextView orderBack;

    @NonNull
    public final TextView orderFilter;

    @NonNull
    public final TabView orderTab;

    @NonNull
    public final SwipeRefreshLayout orderRefresh;

    @NonNull
    public final RecyclerView orderListview;

    /**
     * Typed as plain View, so any view class may carry the order_filter_mask id.
     */
    @NonNull
    public final View orderFilterMask;

    @NonNull
    public final LinearLayout orderFilterLayout;

    @NonNull
    public final RecyclerView orderFilterListview;

    /**
     * Private; bind is the only caller and runs every null check first.
     */
    private ActivityMyOrderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout orderTop, @NonNull TextView orderBack, @NonNull TextView orderFilter, @NonNull TabView orderTab, @NonNull SwipeRefreshLayout orderRefresh, @NonNull RecyclerView orderListview, @NonNull View orderFilterMask, @NonNull LinearLayout orderFilterLayout, @NonNull RecyclerView orderFilterListview) {
        this.rootView = rootView;
        this.orderTop = orderTop;
        this.orderBack = orderBack;
        this.orderFilter = orderFilter;
        this.orderTab = orderTab;
        this.orderRefresh = orderRefresh;
        this.orderListview = orderListview;
        this.orderFilterMask = orderFilterMask;
        this.orderFilterLayout = orderFilterLayout;
        this.orderFilterListview = orderFilterListview;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false so the result is the layout root even when a parent is
        // given; attaching is then done explicitly below.
        View root = inflater.inflate(R.layout.activity_my_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyOrderBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, updated before each one, so a failure at
        // order_filter_listview leaves R.id.order_filter_listview here.
        int id;
        missingId: {
            id = R.id.order_top;
            LinearLayout orderTop = rootView.findViewById(id);
            if (orderTop == null) {
                break missingId;
            }

            id = R.id.order_back;
            TextView orderBack = rootView.findViewById(id);
            if (orderBack == null) {
                break missingId;
            }

            id = R.id.order_filter;
            TextView orderFilter = rootView.findViewById(id);
            if (orderFilter == null) {
                break missingId;
            }

            id = R.id.order_tab;
            TabView orderTab = rootView.findViewById(id);
            if (orderTab == null) {
                break missingId;
            }

            id = R.id.order_refresh;
            SwipeRefreshLayout orderRefresh = rootView.findViewById(id);
            if (orderRefresh == null) {
                break missingId;
            }

            id = R.id.order_listview;
            RecyclerView orderListview = rootView.findViewById(id);
            if (orderListview == null) {
                break missingId;
            }

            id = R.id.order_filter_mask;
            // A View-typed lookup, so this check fails only if the id is absent, never for a
            // mismatched class.
            View orderFilterMask = rootView.findViewById(id);
            if (orderFilterMask == null) {
                break missingId;
            }

            id = R.id.order_filter_layout;
            LinearLayout orderFilterLayout = rootView.findViewById(id);
            if (orderFilterLayout == null) {
                break missingId;
            }

            id = R.id.order_filter_listview;
            RecyclerView orderFilterListview = rootView.findViewById(id);
            if (orderFilterListview == null) {
                break missingId;
            }

            // Reached only when all nine views are found; casts the root, which must be a
            // LinearLayout.
            return new ActivityMyOrderBinding((LinearLayout) rootView, orderTop, orderBack, orderFilter, orderTab, orderRefresh, orderListview, orderFilterMask, orderFilterLayout, orderFilterListview);
        }
        // Runs only after a break; getResourceName gives the full resource name of the missing id
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
