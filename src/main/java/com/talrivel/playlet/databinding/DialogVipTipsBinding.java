/*
 * Binds the dialog_vip_tips layout's FrameLayout root to a TextView and a second FrameLayout found
 * by id. inflate produces a detached tree, optionally attaches it, and returns bind's result. bind
 * throws if either child is absent.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;

/**
 * Holds the views of the VIP tips dialog. rootLayout and vipTipsNever are both FrameLayout.
 */
public final class DialogVipTipsBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final FrameLayout vipTipsNever;

    /**
     * rootLayout and vipTipsNever share a type, so passing them in the wrong order compiles and
     * crosses the two fields.
     */
    public DialogVipTipsBinding(@NonNull FrameLayout rootLayout, @NonNull TextView textView5,
            @NonNull FrameLayout vipTipsNever) {
        this.rootLayout = rootLayout;
        this.textView5 = textView5;
        this.vipTipsNever = vipTipsNever;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogVipTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVipTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the call returns the layout root, which bind casts to
        // FrameLayout.
        View root = inflater.inflate(R.layout.dialog_vip_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVipTipsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.text_view5;
            TextView textView5 = rootView.findViewById(id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.vip_tips_never;
            // vip_tips_never is read as a FrameLayout, and another view type under that id throws
            // ClassCastException on assignment.
            FrameLayout vipTipsNever = rootView.findViewById(id);
            if (vipTipsNever == null) {
                break missingId;
            }

            return new DialogVipTipsBinding((FrameLayout) rootView, textView5, vipTipsNever);
        }
        // Only one id is ever reported, and the text_view5 lookup runs first, so it is the one
        // named when both are missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
