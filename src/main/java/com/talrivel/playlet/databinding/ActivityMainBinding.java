/*
 * Binds the views of the activity_main layout under a RelativeLayout root. These are a FrameLayout
 * container, a LinearLayout with an ImageView and a TextView, a BottomNavView, and a second
 * FrameLayout with its ImageView. bind resolves the seven ids in a fixed order starting with
 * container and throws on the first missing one. The public constructor lets an instance be
 * assembled directly as well.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;
import com.talrivel.playlet.widget.BottomNavView;

/**
 * Views of the main screen: the fragment container, the continue-watching card, the bottom tabs and the user guide.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout, so bind's cast requires the layout's top view to be one.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final LinearLayout recommendContinue;

    @NonNull
    public final ImageView recommendContinueCover;

    @NonNull
    public final TextView recommendContinueClose;

    /**
     * findViewById returns a generic type, so a view of another class under bottom_nav_view throws
     * ClassCastException at the assignment in bind.
     */
    @NonNull
    public final BottomNavView bottomNavView;

    @NonNull
    public final FrameLayout mainUserGuide;

    @NonNull
    public final ImageView mainUserGuideIcon;

    /**
     * Only assigns; no lookup or null check happens here, so direct callers are expected to pass
     * real views.
     */
    public ActivityMainBinding(@NonNull RelativeLayout rootLayout,
            @NonNull FrameLayout container,
            @NonNull LinearLayout recommendContinue,
            @NonNull ImageView recommendContinueCover,
            @NonNull TextView recommendContinueClose,
            @NonNull BottomNavView bottomNavView,
            @NonNull FrameLayout mainUserGuide,
            @NonNull ImageView mainUserGuideIcon) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.recommendContinue = recommendContinue;
        this.recommendContinueCover = recommendContinueCover;
        this.recommendContinueClose = recommendContinueClose;
        this.bottomNavView = bottomNavView;
        this.mainUserGuide = mainUserGuide;
        this.mainUserGuideIcon = mainUserGuideIcon;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached and without layout params from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater size the root from the parent's params while
        // still returning the root itself.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a break skips past the return to the error throw, carrying the id set
        // just before the failed lookup.
        missingId: {
            id = R.id.container;
            FrameLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }
            id = R.id.recommend_continue;
            LinearLayout recommendContinue = rootView.findViewById(id);
            if (recommendContinue == null) {
                break missingId;
            }
            id = R.id.recommend_continue_cover;
            ImageView recommendContinueCover = rootView.findViewById(id);
            if (recommendContinueCover == null) {
                break missingId;
            }
            id = R.id.recommend_continue_close;
            TextView recommendContinueClose = rootView.findViewById(id);
            if (recommendContinueClose == null) {
                break missingId;
            }
            id = R.id.bottom_nav_view;
            BottomNavView bottomNavView = rootView.findViewById(id);
            if (bottomNavView == null) {
                break missingId;
            }
            id = R.id.main_user_guide;
            FrameLayout mainUserGuide = rootView.findViewById(id);
            if (mainUserGuide == null) {
                break missingId;
            }
            id = R.id.main_user_guide_icon;
            ImageView mainUserGuideIcon = rootView.findViewById(id);
            if (mainUserGuideIcon == null) {
                break missingId;
            }
            // Reached only if none of the seven lookups returned null.
            return new ActivityMainBinding((RelativeLayout) rootView, container, recommendContinue, recommendContinueCover, recommendContinueClose, bottomNavView, mainUserGuide, mainUserGuideIcon);
        }
        // Turns the numeric id into its resource name; for a missing main_user_guide_icon that is
        // its full name with package and type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
