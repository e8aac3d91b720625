/*
 * Binds the item_play_detail layout by holding only its FrameLayout root. inflate and bind never
 * look up a child, so bind cannot fail on a missing id.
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
 * This binding declares no view fields; the adapter looks the item's views up itself.
 */
public final class ItemPlayDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The constructor is private, so instances come only from bind.
     */
    private ItemPlayDetailBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlayDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlayDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // This is a detached inflate, and parent only informs the layout params.
        View root = inflater.inflate(R.layout.item_play_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPlayDetailBinding bind(@NonNull View rootView) {
        // There are no lookups, so the only failure is ClassCastException when the root is not a
        // FrameLayout.
        return new ItemPlayDetailBinding((FrameLayout) rootView);
    }
}
