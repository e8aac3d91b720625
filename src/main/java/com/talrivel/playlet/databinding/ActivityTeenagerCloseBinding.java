/*
 * Binds the activity_teenager_close layout, whose root must be a LinearLayout, to typed references
 * for a TextView, a SecurityCodeView and an ImageView. Both inflate overloads end in bind. bind
 * looks each child up by id in a fixed order and either builds the binding or throws for the first
 * id it cannot find. getRoot hands back that same inflated LinearLayout root.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;

import com.talrivel.playlet.widget.SecurityCodeView;

public final class ActivityTeenagerCloseBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView btnNext;

    @NonNull
    public final SecurityCodeView securityCodeView;

    @NonNull
    public final ImageView teenagerBack;

    public ActivityTeenagerCloseBinding(@NonNull LinearLayout rootLayout,
                                         @NonNull TextView btnNext, @NonNull SecurityCodeView securityCodeView,
                                         @NonNull ImageView teenagerBack) {
        this.rootLayout = rootLayout;
        this.btnNext = btnNext;
        this.securityCodeView = securityCodeView;
        this.teenagerBack = teenagerBack;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityTeenagerCloseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTeenagerCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater use parent for the root's
        // layout params without adding it, and attaching is then done by hand below.
        View root = inflater.inflate(R.layout.activity_teenager_close, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null here or addView throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTeenagerCloseBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id left at the missing view's id. For
        // example, if btn_next is found but security_code_view is not, id ends as
        // R.id.security_code_view and the message names that view.
        missingId: {
            id = R.id.btn_next;
            TextView btnNext = rootView.findViewById(id);
            if (btnNext == null) {
                break missingId;
            }
            id = R.id.security_code_view;
            SecurityCodeView securityCodeView = rootView.findViewById(id);
            if (securityCodeView == null) {
                break missingId;
            }
            id = R.id.teenager_back;
            ImageView teenagerBack = rootView.findViewById(id);
            if (teenagerBack == null) {
                break missingId;
            }
            return new ActivityTeenagerCloseBinding((LinearLayout) rootView, btnNext, securityCodeView, teenagerBack);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
