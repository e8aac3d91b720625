package com.talrivel.playlet.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the login-agreement fragment views. Both fields are FrameLayout.
 */
public final class FragmentLoginAgreementBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final FrameLayout frameLayout;

    public FragmentLoginAgreementBinding(@NonNull FrameLayout rootLayout,
            @NonNull FrameLayout frameLayout) {
        // Order distinguishes the root from the inner frame.
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the first argument.
        return rootLayout;
    }
}
