package com.talrivel.playlet.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the VIP center screen. It has fifteen final references, several of which
 * share the ImageView or TextView type.
 */
public final class ActivityVipCenterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ImageView shareImage;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView closeImage;

    /**
     * Five ImageView and three TextView parameters share types. Passing them out of order compiles
     * without error, so keep call sites aligned with this signature.
     */
    public ActivityVipCenterBinding(@NonNull LinearLayout rootLayout, @NonNull CheckBox checkBox,
            @NonNull TextView titleText, @NonNull ImageView iconImage,
            @NonNull ImageView badgeImage, @NonNull TextView priceText,
            @NonNull RecyclerView recyclerView, @NonNull TextView nameText,
            @NonNull TextView subtitleText, @NonNull NestedScrollView scrollView,
            @NonNull LinearLayout bottomLayout, @NonNull ImageView backImage,
            @NonNull ImageView shareImage, @NonNull FrameLayout frameLayout,
            @NonNull ImageView closeImage) {
        // Each field is set once here and never reassigned, because all of them are final.
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.priceText = priceText;
        this.recyclerView = recyclerView;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.scrollView = scrollView;
        this.bottomLayout = bottomLayout;
        this.backImage = backImage;
        this.shareImage = shareImage;
        this.frameLayout = frameLayout;
        this.closeImage = closeImage;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The root is the outer LinearLayout. scrollView and bottomLayout are views held inside
        // it, not roots.
        return rootLayout;
    }
}
