/*
 * Gives typed access to the activity_teenager_password layout: a back ImageView, a done TextView
 * and a VerificationCodeInputView, all under a LinearLayout root. Callers get an instance from
 * either inflate overload, which both route through bind, or call bind directly on a tree already
 * inflated. Every path yields a binding only when all three ids resolve.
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

import com.wynsbin.vciv.VerificationCodeInputView;

public final class ActivityTeenagerPasswordBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView teenagerPasswordBack;

    @NonNull
    public final TextView teenagerPasswordDone;

    @NonNull
    public final VerificationCodeInputView teenagerPasswordInput;

    public ActivityTeenagerPasswordBinding(@NonNull LinearLayout rootLayout,
                                            @NonNull ImageView teenagerPasswordBack, @NonNull TextView teenagerPasswordDone,
                                            @NonNull VerificationCodeInputView teenagerPasswordInput) {
        this.rootLayout = rootLayout;
        this.teenagerPasswordBack = teenagerPasswordBack;
        this.teenagerPasswordDone = teenagerPasswordDone;
        this.teenagerPasswordInput = teenagerPasswordInput;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityTeenagerPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTeenagerPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_teenager_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTeenagerPasswordBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in the order back, done, input. When two views are missing, only the
        // first one in that order is named in the exception.
        missingId: {
            id = R.id.teenager_password_back;
            ImageView teenagerPasswordBack = rootView.findViewById(id);
            if (teenagerPasswordBack == null) {
                break missingId;
            }
            id = R.id.teenager_password_done;
            TextView teenagerPasswordDone = rootView.findViewById(id);
            if (teenagerPasswordDone == null) {
                break missingId;
            }
            id = R.id.teenager_password_input;
            // findViewById has a generic return, so the result is assigned straight to
            // VerificationCodeInputView. If a view with this id exists but has another type, the
            // assignment throws ClassCastException.
            VerificationCodeInputView teenagerPasswordInput = rootView.findViewById(id);
            if (teenagerPasswordInput == null) {
                break missingId;
            }
            return new ActivityTeenagerPasswordBinding((LinearLayout) rootView, teenagerPasswordBack, teenagerPasswordDone, teenagerPasswordInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so every field of a returned
        // binding is non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
