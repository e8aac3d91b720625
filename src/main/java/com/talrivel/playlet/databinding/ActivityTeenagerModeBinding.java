/*
 * Wraps the activity_teenager_mode layout in a binding that holds its LinearLayout root, an
 * ImageView and a TextView. inflate creates the view tree without attaching it, optionally adds it
 * to a parent, then hands it to bind. bind resolves the two children by id and fails fast on the
 * first one that is absent.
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

public final class ActivityTeenagerModeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView teenagerBack;

    @NonNull
    public final TextView teenagerOpen;

    public ActivityTeenagerModeBinding(@NonNull LinearLayout rootLayout,
                                        @NonNull ImageView teenagerBack, @NonNull TextView teenagerOpen) {
        this.rootLayout = rootLayout;
        this.teenagerBack = teenagerBack;
        this.teenagerOpen = teenagerOpen;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityTeenagerModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTeenagerModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root rather
        // than parent, and that root is what bind casts.
        View root = inflater.inflate(R.layout.activity_teenager_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTeenagerModeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.teenager_back;
            ImageView teenagerBack = rootView.findViewById(id);
            if (teenagerBack == null) {
                break missingId;
            }
            id = R.id.teenager_open;
            TextView teenagerOpen = rootView.findViewById(id);
            if (teenagerOpen == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a LinearLayout, and any other root type throws
            // ClassCastException here.
            return new ActivityTeenagerModeBinding((LinearLayout) rootView, teenagerBack, teenagerOpen);
        }
        // getResourceName turns the numeric id into its full resource name so the exception
        // message can be read.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
