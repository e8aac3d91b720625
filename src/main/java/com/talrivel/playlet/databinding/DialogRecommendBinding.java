/*
 * Builds typed references for the dialog_recommend layout from its LinearLayout root. inflate
 * creates the tree, adds it to parent only on request, and calls bind. bind needs both the
 * ImageView and the RecyclerView ids to resolve before it constructs the binding.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;

/**
 * Holds the views of the recommend dialog: a root layout, the close image and the drama list.
 */
public final class DialogRecommendBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView dialogRecommendClose;

    /**
     * The RecyclerView is bound bare, and adapter and layout manager are left to the caller.
     */
    @NonNull
    public final RecyclerView dialogRecommendListview;

    public DialogRecommendBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView dialogRecommendClose,
            @NonNull RecyclerView dialogRecommendListview) {
        this.rootLayout = rootLayout;
        this.dialogRecommendClose = dialogRecommendClose;
        this.dialogRecommendListview = dialogRecommendListview;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater derives no container layout params for the root, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_recommend, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRecommendBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.dialog_recommend_close;
            ImageView dialogRecommendClose = rootView.findViewById(id);
            if (dialogRecommendClose == null) {
                break missingId;
            }

            // This is checked after dialog_recommend_close, so a layout lacking both ids reports
            // the close id.
            id = R.id.dialog_recommend_listview;
            RecyclerView dialogRecommendListview = rootView.findViewById(id);
            if (dialogRecommendListview == null) {
                break missingId;
            }

            return new DialogRecommendBinding((LinearLayout) rootView, dialogRecommendClose,
                    dialogRecommendListview);
        }
        // For a layout with no dialog_recommend_listview, the message is the prefix followed by
        // that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
