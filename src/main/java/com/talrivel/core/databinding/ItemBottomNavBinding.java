/*
 * Binds one bottom navigation item layout to its root, its two icons and its title. inflate builds
 * the layout, adds it to parent only when asked, and hands the root to bind. bind looks up the
 * three children in order and throws a NullPointerException naming the first missing id, so a
 * returned binding holds all of them.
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
 * Views of one bottom navigation item (layout item_bottom_nav).
 */
public final class ItemBottomNavBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView itemBottomNavIcon;

    @NonNull
    public final ImageView itemBottomCenterNavIcon;

    @NonNull
    public final TextView itemBottomNavTitle;

    private ItemBottomNavBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemBottomNavIcon, @NonNull ImageView itemBottomCenterNavIcon, @NonNull TextView itemBottomNavTitle) {
        this.rootView = rootView;
        this.itemBottomNavIcon = itemBottomNavIcon;
        this.itemBottomCenterNavIcon = itemBottomCenterNavIcon;
        this.itemBottomNavTitle = itemBottomNavTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBottomNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the item root, not parent, reaches bind; attachToParent with
        // a null parent fails in addView.
        View root = inflater.inflate(R.layout.item_bottom_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBottomNavBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the view that was not found. For
        // example, it names item_bottom_center_nav_icon when the second lookup returns null.
        missingId: {
            id = R.id.item_bottom_nav_icon;
            ImageView itemBottomNavIcon = rootView.findViewById(id);
            if (itemBottomNavIcon == null) {
                break missingId;
            }
            id = R.id.item_bottom_center_nav_icon;
            ImageView itemBottomCenterNavIcon = rootView.findViewById(id);
            if (itemBottomCenterNavIcon == null) {
                break missingId;
            }
            id = R.id.item_bottom_nav_title;
            TextView itemBottomNavTitle = rootView.findViewById(id);
            if (itemBottomNavTitle == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws.
            return new ItemBottomNavBinding((LinearLayout) rootView, itemBottomNavIcon, itemBottomCenterNavIcon, itemBottomNavTitle);
        }
        // getResourceName turns the numeric id into package:type/name text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
