/*
 * Binds the splash layout: inflate creates it, and bind checks that the container child exists and
 * then wraps the FrameLayout root and that child; a missing container raises a
 * NullPointerException naming its ID.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;

/**
 * Views of the splash screen; the splash ad is shown in splashContainer.
 */
public final class ActivitySplashBinding implements ViewBinding {
    /**
     * Public and also returned by getRoot, so both routes give the same FrameLayout.
     */
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final FrameLayout splashContainer;

    /**
     * Public, so a binding can be built from existing views without the lookup in bind.
     */
    public ActivitySplashBinding(@NonNull FrameLayout rootLayout,
            @NonNull FrameLayout splashContainer) {
        this.rootLayout = rootLayout;
        this.splashContainer = splashContainer;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        // Needs a non-null parent when attaching.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.splash_container;
            FrameLayout splashContainer = rootView.findViewById(id);
            if (splashContainer == null) {
                break missingId;
            }
            // Cast only after the lookup succeeds; the layout's top element must be a FrameLayout.
            return new ActivitySplashBinding((FrameLayout) rootView, splashContainer);
        }
        // id still holds splash_container, the only ID checked, so the message always names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
