/*
 * Binds the fragment_follow layout: a LinearLayout root and five children found by id, namely a
 * LinearLayout, a FrameLayout, two TextViews and a RecyclerView. inflate creates the tree
 * detached, attaches it to parent only on request, and returns bind's result. bind builds the
 * binding only when all five ids resolve and otherwise throws naming the first one missing.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;

/**
 * Holds the follow fragment views, with separate followEditSelect and followEditDelete TextViews.
 */
public final class FragmentFollowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FrameLayout followEditArea;

    @NonNull
    public final TextView followEditSelect;

    @NonNull
    public final TextView followEditDelete;

    @NonNull
    public final RecyclerView followListview;

    /**
     * followEditSelect and followEditDelete are adjacent parameters of the same type, so swapping
     * them compiles and silently crosses the fields.
     */
    public FragmentFollowBinding(@NonNull LinearLayout rootLayout,
            @NonNull LinearLayout contentLayout, @NonNull FrameLayout followEditArea,
            @NonNull TextView followEditSelect, @NonNull TextView followEditDelete,
            @NonNull RecyclerView followListview) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.followEditArea = followEditArea;
        this.followEditSelect = followEditSelect;
        this.followEditDelete = followEditDelete;
        this.followListview = followListview;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached and no container layout params are derived.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_follow, parent, false);
        if (attachToParent) {
            // A null parent here with attachToParent true throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFollowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // content_layout is also looked up by FragmentChoiceTypeBinding, but each bind
            // searches only its own rootView.
            id = R.id.content_layout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.follow_edit_area;
            FrameLayout followEditArea = rootView.findViewById(id);
            if (followEditArea == null) {
                break missingId;
            }

            // Select is looked up before delete, so when both are missing the message names
            // follow_edit_select.
            id = R.id.follow_edit_select;
            TextView followEditSelect = rootView.findViewById(id);
            if (followEditSelect == null) {
                break missingId;
            }

            id = R.id.follow_edit_delete;
            TextView followEditDelete = rootView.findViewById(id);
            if (followEditDelete == null) {
                break missingId;
            }

            id = R.id.follow_listview;
            RecyclerView followListview = rootView.findViewById(id);
            if (followListview == null) {
                break missingId;
            }

            // This is reached once all five lookups pass, and rootView becomes rootLayout through
            // a LinearLayout cast.
            return new FragmentFollowBinding((LinearLayout) rootView, contentLayout, followEditArea,
                    followEditSelect, followEditDelete, followListview);
        }
        // The exception carries a readable resource name rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
