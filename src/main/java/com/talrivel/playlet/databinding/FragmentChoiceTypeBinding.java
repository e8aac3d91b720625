package com.talrivel.playlet.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.Banner;

/**
 * Holds the choice-type fragment views, including a ViewPager2 and a Banner.
 */
public final class FragmentChoiceTypeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout tabLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Banner bannerView;

    public FragmentChoiceTypeBinding(@NonNull LinearLayout rootLayout,
                                      @NonNull LinearLayout tabLayout, @NonNull LinearLayout contentLayout,
                                      @NonNull ViewPager2 viewPager, @NonNull RecyclerView recyclerView,
                                      @NonNull Banner bannerView) {
        // Three parameters are LinearLayout: the root, tabLayout and contentLayout. Keep their
        // order exact.
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.contentLayout = contentLayout;
        this.viewPager = viewPager;
        this.recyclerView = recyclerView;
        this.bannerView = bannerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns rootLayout, not tabLayout or contentLayout.
        return rootLayout;
    }
}
