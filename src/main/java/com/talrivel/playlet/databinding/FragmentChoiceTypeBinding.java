/*
 * Binds the fragment_choice_type layout: a LinearLayout root, two more LinearLayouts, a
 * ViewPager2, a RecyclerView and a Banner, all found by id. Either inflate overload ends in bind.
 * bind looks the five children up in declaration order and throws for the first one missing. The
 * binding only exposes the pager, list and banner and connects nothing between them.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.WuLongJuChang.playlet.R;
import com.youth.banner.Banner;

public final class FragmentChoiceTypeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout choiceSearchView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ViewPager2 choiceViewpager;

    /**
     * Despite its name this is a RecyclerView, and the layout must declare a RecyclerView or a
     * subclass under tab_layout.
     */
    @NonNull
    public final RecyclerView tabLayout;

    /**
     * The Banner is bound by id like the other views, and nothing about its data is set here.
     */
    @NonNull
    public final Banner tvChoiceSearchBanner;

    public FragmentChoiceTypeBinding(@NonNull LinearLayout rootLayout,
                                      @NonNull LinearLayout choiceSearchView, @NonNull LinearLayout contentLayout,
                                      @NonNull ViewPager2 choiceViewpager, @NonNull RecyclerView tabLayout,
                                      @NonNull Banner tvChoiceSearchBanner) {
        // Three parameters are LinearLayout: the root, choiceSearchView and contentLayout. Keep
        // their order exact.
        this.rootLayout = rootLayout;
        this.choiceSearchView = choiceSearchView;
        this.contentLayout = contentLayout;
        this.choiceViewpager = choiceViewpager;
        this.tabLayout = tabLayout;
        this.tvChoiceSearchBanner = tvChoiceSearchBanner;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns rootLayout, not choiceSearchView or contentLayout.
        return rootLayout;
    }

    @NonNull
    public static FragmentChoiceTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // This is a detached inflate without a parent, and the caller attaches the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChoiceTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from parent while
        // still returning the layout root itself.
        View root = inflater.inflate(R.layout.fragment_choice_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChoiceTypeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups follow field order. For example, a layout missing only choice_viewpager
            // passes the first two checks and breaks out with id set to R.id.choice_viewpager.
            id = R.id.choice_search_view;
            LinearLayout choiceSearchView = rootView.findViewById(id);
            if (choiceSearchView == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.choice_viewpager;
            ViewPager2 choiceViewpager = rootView.findViewById(id);
            if (choiceViewpager == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            RecyclerView tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tv_choice_search_banner;
            Banner tvChoiceSearchBanner = rootView.findViewById(id);
            if (tvChoiceSearchBanner == null) {
                break missingId;
            }

            // This throws ClassCastException if the layout root is not a LinearLayout.
            return new FragmentChoiceTypeBinding((LinearLayout) rootView, choiceSearchView,
                    contentLayout, choiceViewpager, tabLayout, tvChoiceSearchBanner);
        }
        // The message names only the first missing view, and later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
