/*
 * Binds the views of the activity_my_follow layout under a LinearLayout root: another
 * LinearLayout, a TextView, a TabView and a ViewPager2. inflate hands the root to bind, which
 * fetches the four ids in order. It builds an instance only when none is missing, so the private
 * constructor never receives a null view.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;
import com.talrivel.core.widget.TabView;

/**
 * Holds the views of the follows and likes screen: the tab strip over a pager of two lists.
 */
public final class ActivityMyFollowBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout followTop;

    @NonNull
    public final TextView followBack;

    @NonNull
    public final TabView followTab;

    @NonNull
    public final ViewPager2 followViewpager;

    /**
     * Called only from bind, after every lookup has returned a view.
     */
    private ActivityMyFollowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout followTop, @NonNull TextView followBack, @NonNull TabView followTab, @NonNull ViewPager2 followViewpager) {
        this.rootView = rootView;
        this.followTop = followTop;
        this.followBack = followBack;
        this.followTab = followTab;
        this.followViewpager = followViewpager;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyFollowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout params but not attachment, so the returned root is the layout's
        // top view.
        View root = inflater.inflate(R.layout.activity_my_follow, parent, false);
        // A null parent with attachToParent true throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyFollowBinding bind(@NonNull View rootView) {
        // Assigned before each lookup; a break leaves it on the id whose lookup failed, which the
        // throw then names.
        int id;
        missingId: {
            id = R.id.follow_top;
            LinearLayout followTop = rootView.findViewById(id);
            if (followTop == null) {
                break missingId;
            }

            id = R.id.follow_back;
            TextView followBack = rootView.findViewById(id);
            if (followBack == null) {
                break missingId;
            }

            id = R.id.follow_tab;
            TabView followTab = rootView.findViewById(id);
            if (followTab == null) {
                break missingId;
            }

            id = R.id.follow_viewpager;
            ViewPager2 followViewpager = rootView.findViewById(id);
            if (followViewpager == null) {
                break missingId;
            }

            // Throws ClassCastException when the root is not a LinearLayout.
            return new ActivityMyFollowBinding((LinearLayout) rootView, followTop, followBack, followTab, followViewpager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
