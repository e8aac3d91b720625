/*
 * Binds a layout that has no required children: inflate creates it, and bind only casts the root
 * to FrameLayout, which is then the sole field and what getRoot returns.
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
 * Views of the children's information rules page; the web page fills teenagerAgreementRoot.
 */
public final class ActivityTeenagerAgreementBinding implements ViewBinding {
    @NonNull
    public final FrameLayout teenagerAgreementRoot;

    /**
     * Public, so any FrameLayout can be wrapped directly.
     */
    public ActivityTeenagerAgreementBinding(@NonNull FrameLayout teenagerAgreementRoot) {
        this.teenagerAgreementRoot = teenagerAgreementRoot;
    }

    @NonNull
    @Override
    public View getRoot() {
        return teenagerAgreementRoot;
    }

    @NonNull
    public static ActivityTeenagerAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTeenagerAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that the new root, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.activity_teenager_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTeenagerAgreementBinding bind(@NonNull View rootView) {
        // No lookup is made, so no missing-view error can occur; a root that is not a FrameLayout
        // throws a ClassCastException instead.
        return new ActivityTeenagerAgreementBinding((FrameLayout) rootView);
    }
}
