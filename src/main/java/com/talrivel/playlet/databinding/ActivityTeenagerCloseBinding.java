package com.talrivel.playlet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talrivel.playlet.widget.SecurityCodeView;

/**
 * Holds the views of the teenager-close screen. All four references are final, so one instance
 * stays tied to a single inflated layout.
 */
public final class ActivityTeenagerCloseBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final SecurityCodeView securityCodeView;

    @NonNull
    public final ImageView closeImage;

    public ActivityTeenagerCloseBinding(@NonNull LinearLayout rootLayout,
                                         @NonNull TextView titleText, @NonNull SecurityCodeView securityCodeView,
                                         @NonNull ImageView closeImage) {
        // Fields are assigned in constructor order. Callers must pass views in this parameter
        // order, since three share no common type.
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.securityCodeView = securityCodeView;
        this.closeImage = closeImage;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The LinearLayout passed first is the view handed to the host as its content.
        return rootLayout;
    }
}
