/*
 * Binds one tab layout whose root doubles as the itemTab field, plus its title, tag image and
 * indicator. inflate builds the layout and optionally adds it to a parent, then passes the root to
 * bind. bind checks the three children in order and throws a NullPointerException naming the first
 * one absent.
 */
package com.talrivel.core.databinding;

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

/**
 * Views of one TabView tab (layout item_tab); the root itself is itemTab.
 */
public final class ItemTabBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as the root, exposed under its own name.
     */
    @NonNull
    public final LinearLayout itemTab;

    @NonNull
    public final TextView itemTabTitle;

    @NonNull
    public final ImageView itemTabTag;

    @NonNull
    public final View itemTabIndicator;

    private ItemTabBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemTab, @NonNull TextView itemTabTitle, @NonNull ImageView itemTabTag, @NonNull View itemTabIndicator) {
        this.rootView = rootView;
        this.itemTab = itemTab;
        this.itemTabTitle = itemTabTitle;
        this.itemTabTag = itemTabTag;
        this.itemTabIndicator = itemTabIndicator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTabBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException before any missing-id check. itemTab needs no lookup of its own.
            LinearLayout itemTab = (LinearLayout) rootView;
            id = R.id.item_tab_title;
            TextView itemTabTitle = rootView.findViewById(id);
            if (itemTabTitle == null) {
                break missingId;
            }
            id = R.id.item_tab_tag;
            ImageView itemTabTag = rootView.findViewById(id);
            if (itemTabTag == null) {
                break missingId;
            }
            id = R.id.item_tab_indicator;
            View itemTabIndicator = rootView.findViewById(id);
            if (itemTabIndicator == null) {
                break missingId;
            }
            return new ItemTabBinding((LinearLayout) rootView, itemTab, itemTabTitle, itemTabTag, itemTabIndicator);
        }
        // Reached only through a break; the message names the first absent id among title, tag and
        // indicator.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
