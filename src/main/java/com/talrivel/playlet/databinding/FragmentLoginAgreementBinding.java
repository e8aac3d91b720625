/*
 * Binds the fragment_login_agreement layout's FrameLayout root and one FrameLayout child found by
 * id. inflate passes the detached tree to bind, which throws if the child is missing.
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

public final class FragmentLoginAgreementBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Both parameters are FrameLayout, so swapping root and child compiles but makes getRoot
     * return the child.
     */
    public FragmentLoginAgreementBinding(@NonNull FrameLayout rootLayout,
            @NonNull FrameLayout frameLayout) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentLoginAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached, so the returned view is the layout root, not parent.
        View root = inflater.inflate(R.layout.fragment_login_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginAgreementBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the only lookup. If frame_layout is absent the message names it, and the
            // root itself is never checked by id.
            id = R.id.frame_layout;
            FrameLayout frameLayout = rootView.findViewById(id);
            if (frameLayout == null) {
                break missingId;
            }
            // rootView must be a FrameLayout, or this cast throws ClassCastException.
            return new FragmentLoginAgreementBinding((FrameLayout) rootView, frameLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
