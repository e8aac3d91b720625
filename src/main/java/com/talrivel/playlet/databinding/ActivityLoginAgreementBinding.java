/*
 * Binds the views of the activity_login_agreement layout: an ImageView, a TabView and a ViewPager2
 * under a LinearLayout root. bind looks these three up in order and throws on the first one
 * missing. Unlike the bindings with private constructors, this one exposes its root field and a
 * public constructor, so an instance can also be built directly without those lookups.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.WuLongJuChang.playlet.R;
import com.talrivel.core.widget.TabView;

/**
 * Views of the agreement pages: back, the two tabs and their pager.
 */
public final class ActivityLoginAgreementBinding implements ViewBinding {
    /**
     * Public and final; getRoot returns this same view, typed only as View.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView loginAgreementBack;

    @NonNull
    public final TabView loginAgreementTab;

    @NonNull
    public final ViewPager2 loginAgreementViewpager;

    /**
     * Stores the four views as given; NonNull annotations are not checked at run time, so nulls
     * passed here are kept.
     */
    public ActivityLoginAgreementBinding(@NonNull LinearLayout rootLayout,
            @NonNull ImageView loginAgreementBack,
            @NonNull TabView loginAgreementTab,
            @NonNull ViewPager2 loginAgreementViewpager) {
        this.rootLayout = rootLayout;
        this.loginAgreementBack = loginAgreementBack;
        this.loginAgreementTab = loginAgreementTab;
        this.loginAgreementViewpager = loginAgreementViewpager;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityLoginAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params while bind still
        // sees the layout root.
        View root = inflater.inflate(R.layout.activity_login_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginAgreementBinding bind(@NonNull View rootView) {
        // Updated ahead of each lookup so the throw below names whichever id came up empty.
        int id;
        missingId: {
            id = R.id.login_agreement_back;
            ImageView loginAgreementBack = rootView.findViewById(id);
            if (loginAgreementBack == null) {
                break missingId;
            }
            id = R.id.login_agreement_tab;
            TabView loginAgreementTab = rootView.findViewById(id);
            if (loginAgreementTab == null) {
                break missingId;
            }
            id = R.id.login_agreement_viewpager;
            ViewPager2 loginAgreementViewpager = rootView.findViewById(id);
            if (loginAgreementViewpager == null) {
                break missingId;
            }
            return new ActivityLoginAgreementBinding((LinearLayout) rootView, loginAgreementBack, loginAgreementTab, loginAgreementViewpager);
        }
        // Reached only through a break, never after a successful return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
