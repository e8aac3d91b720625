/*
 * Wraps the confirm dialog's views so callers reach the title, the message, both buttons and the
 * separator as typed fields. Callers either inflate the layout or pass an existing root to bind,
 * and both routes end in bind. It looks up each child by id and builds the binding only when all
 * five are found. A missing child stops construction with a NullPointerException naming its
 * resource, so a binding that exists holds every view.
 */
package com.talrivel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.WuLongJuChang.playlet.R;

/**
 * Views of the confirm dialog (layout dialog_confirm).
 */
public final class DialogConfirmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogConfirmTitle;

    @NonNull
    public final TextView dialogConfirmMessage;

    @NonNull
    public final TextView dialogConfirmNegative;

    @NonNull
    public final View dialogConfirmSeparate;

    @NonNull
    public final TextView dialogConfirmPositive;

    /**
     * Private, so bind is the only caller and its checks guard every field.
     */
    private DialogConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogConfirmTitle, @NonNull TextView dialogConfirmMessage, @NonNull TextView dialogConfirmNegative, @NonNull View dialogConfirmSeparate, @NonNull TextView dialogConfirmPositive) {
        this.rootView = rootView;
        this.dialogConfirmTitle = dialogConfirmTitle;
        this.dialogConfirmMessage = dialogConfirmMessage;
        this.dialogConfirmNegative = dialogConfirmNegative;
        this.dialogConfirmSeparate = dialogConfirmSeparate;
        this.dialogConfirmPositive = dialogConfirmPositive;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout params declared on the root tag are not applied and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, so inflate returns the layout root itself
        // for bind. When attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConfirmBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes id before its lookup, so a break leaves id on the view that came back
        // null. The first absent view in this order is the one reported.
        missingId: {
            id = R.id.dialog_confirm_title;
            TextView dialogConfirmTitle = rootView.findViewById(id);
            if (dialogConfirmTitle == null) {
                break missingId;
            }
            id = R.id.dialog_confirm_message;
            TextView dialogConfirmMessage = rootView.findViewById(id);
            if (dialogConfirmMessage == null) {
                break missingId;
            }
            id = R.id.dialog_confirm_negative;
            TextView dialogConfirmNegative = rootView.findViewById(id);
            if (dialogConfirmNegative == null) {
                break missingId;
            }
            id = R.id.dialog_confirm_separate;
            View dialogConfirmSeparate = rootView.findViewById(id);
            if (dialogConfirmSeparate == null) {
                break missingId;
            }
            id = R.id.dialog_confirm_positive;
            TextView dialogConfirmPositive = rootView.findViewById(id);
            if (dialogConfirmPositive == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a LinearLayout, after all five lookups
            // have passed.
            return new DialogConfirmBinding((LinearLayout) rootView, dialogConfirmTitle, dialogConfirmMessage, dialogConfirmNegative, dialogConfirmSeparate, dialogConfirmPositive);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
