/*
 * Binds the fragment_home layout: a FrameLayout root with a TabView, a LinearLayout, a ViewPager2
 * and three action views, all kept as final fields. inflate creates the tree, and bind resolves
 * six IDs in order, throwing NullPointerException with the resource name of the first one absent.
 * The public constructor also lets callers assemble an instance from existing views without those
 * checks. The binding sets up nothing, so the pager's adapter and any tie between the tab and the
 * pager are left to the owner.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.WuLongJuChang.playlet.R;
import com.talrivel.core.widget.TabView;

/**
 * Holds the home fragment views: the pager under a top bar with the tabs, the follow edit count and
 * the edit and search actions.
 */
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * Private and typed FrameLayout, but getRoot declares only View, so callers that need
     * FrameLayout members must cast.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView homeActionEdit;

    @NonNull
    public final ImageView homeActionSearch;

    @NonNull
    public final TextView homeFollowEditCount;

    @NonNull
    public final TabView homeTab;

    @NonNull
    public final LinearLayout homeTabLayout;

    /**
     * Starts with no adapter, and the owner must set one before the pager shows pages.
     */
    @NonNull
    public final ViewPager2 homeViewpager;

    /**
     * Public and unchecked at run time: the NonNull annotations do not stop null arguments.
     */
    public FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull TextView homeActionEdit,
            @NonNull ImageView homeActionSearch, @NonNull TextView homeFollowEditCount,
            @NonNull TabView homeTab, @NonNull LinearLayout homeTabLayout,
            @NonNull ViewPager2 homeViewpager) {
        this.rootView = rootView;
        this.homeActionEdit = homeActionEdit;
        this.homeActionSearch = homeActionSearch;
        this.homeFollowEditCount = homeFollowEditCount;
        this.homeTab = homeTab;
        this.homeTabLayout = homeTabLayout;
        this.homeViewpager = homeViewpager;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only shapes the layout params. The branch below
        // attaches, and it throws NullPointerException if attachToParent is true with a null
        // parent.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id on the failed lookup. If home_tab is absent, the edit, search and
        // count views are found, the message names home_tab, and the tab layout and pager lookups
        // are skipped.
        missingId: {
            id = R.id.home_action_edit;
            TextView homeActionEdit = rootView.findViewById(id);
            if (homeActionEdit == null) {
                break missingId;
            }

            id = R.id.home_action_search;
            ImageView homeActionSearch = rootView.findViewById(id);
            if (homeActionSearch == null) {
                break missingId;
            }

            id = R.id.home_follow_edit_count;
            TextView homeFollowEditCount = rootView.findViewById(id);
            if (homeFollowEditCount == null) {
                break missingId;
            }

            id = R.id.home_tab;
            TabView homeTab = rootView.findViewById(id);
            if (homeTab == null) {
                break missingId;
            }

            id = R.id.home_tab_layout;
            LinearLayout homeTabLayout = rootView.findViewById(id);
            if (homeTabLayout == null) {
                break missingId;
            }

            id = R.id.home_viewpager;
            ViewPager2 homeViewpager = rootView.findViewById(id);
            if (homeViewpager == null) {
                break missingId;
            }

            // Throws ClassCastException if the root of fragment_home is not a FrameLayout.
            return new FragmentHomeBinding((FrameLayout) rootView, homeActionEdit, homeActionSearch,
                    homeFollowEditCount, homeTab, homeTabLayout, homeViewpager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
