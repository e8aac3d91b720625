package com.talrivel.playlet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talrivel.playlet.widget.SecurityCodeView;

/**
 * Holds the views of the teenager password-setting screen, with two separate TextViews for the
 * title and the description.
 */
public final class ActivityTeenagerSettingPwsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final SecurityCodeView securityCodeView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView descriptionText;

    public ActivityTeenagerSettingPwsBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextView titleText, @NonNull SecurityCodeView securityCodeView,
            @NonNull ImageView imageView, @NonNull TextView descriptionText) {
        // titleText and descriptionText are both TextView, so swapping them at the call site still
        // compiles but binds the wrong views.
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.securityCodeView = securityCodeView;
        this.imageView = imageView;
        this.descriptionText = descriptionText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the LinearLayout passed first to the constructor.
        return rootLayout;
    }
}
