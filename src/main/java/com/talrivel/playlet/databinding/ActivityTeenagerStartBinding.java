package com.talrivel.playlet.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the teenager-start screen. contentLayout and rootLayout are both
 * LinearLayout, and three fields are TextView.
 */
public final class ActivityTeenagerStartBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView footerText;

    public ActivityTeenagerStartBinding(@NonNull LinearLayout rootLayout,
                                         @NonNull CheckBox checkBox, @NonNull LinearLayout contentLayout,
                                         @NonNull TextView titleText, @NonNull RecyclerView recyclerView,
                                         @NonNull ImageView imageView, @NonNull TextView textView,
                                         @NonNull TextView footerText) {
        // The order of same-typed parameters matters. titleText, textView and footerText can be
        // swapped silently because the compiler cannot tell them apart.
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
        this.textView = textView;
        this.footerText = footerText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // rootLayout, not contentLayout, is the view to attach as the screen content.
        return rootLayout;
    }
}
