/*
 * Binds the bottom share sheet layout so callers reach each option through a typed field. inflate
 * creates the layout and passes the root to bind, which looks up the four option texts by ID in a
 * fixed order. It throws a NullPointerException naming the first one that is absent. Only when all
 * four exist is the binding built, holding them with the LinearLayout root.
 */
package com.talrivel.playlet.databinding;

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
 * Views of the bottom share sheet: WeChat, moments, copy link and cancel.
 */
public final class DialogBottomShareBinding implements ViewBinding {
    /**
     * Reached through getRoot; bind casts the incoming view to LinearLayout, so the layout's top
     * element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogBottomShareWechat;

    @NonNull
    public final TextView dialogBottomShareMoment;

    @NonNull
    public final TextView dialogBottomShareCopy;

    @NonNull
    public final TextView dialogBottomShareCancel;

    /**
     * Private, so instances come only from bind, with all four views already checked as non-null.
     */
    private DialogBottomShareBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogBottomShareWechat, @NonNull TextView dialogBottomShareMoment, @NonNull TextView dialogBottomShareCopy, @NonNull TextView dialogBottomShareCancel) {
        this.rootView = rootView;
        this.dialogBottomShareWechat = dialogBottomShareWechat;
        this.dialogBottomShareMoment = dialogBottomShareMoment;
        this.dialogBottomShareCopy = dialogBottomShareCopy;
        this.dialogBottomShareCancel = dialogBottomShareCancel;
    }

    /**
     * Typed as LinearLayout, narrower than the interface's View, so callers need no cast.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated root rather than the parent, which is the view bind
        // must receive.
        View root = inflater.inflate(R.layout.dialog_bottom_share, parent, false);
        // Needs a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomShareBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so when a lookup returns null the break leaves it
        // on that view's ID; with only dialog_bottom_share_cancel missing, three lookups pass and
        // the cancel ID is reported.
        missingId: {
            id = R.id.dialog_bottom_share_wechat;
            TextView dialogBottomShareWechat = rootView.findViewById(id);
            if (dialogBottomShareWechat == null) {
                break missingId;
            }

            id = R.id.dialog_bottom_share_moment;
            TextView dialogBottomShareMoment = rootView.findViewById(id);
            if (dialogBottomShareMoment == null) {
                break missingId;
            }

            id = R.id.dialog_bottom_share_copy;
            TextView dialogBottomShareCopy = rootView.findViewById(id);
            if (dialogBottomShareCopy == null) {
                break missingId;
            }

            id = R.id.dialog_bottom_share_cancel;
            TextView dialogBottomShareCancel = rootView.findViewById(id);
            if (dialogBottomShareCancel == null) {
                break missingId;
            }

            return new DialogBottomShareBinding((LinearLayout) rootView, dialogBottomShareWechat, dialogBottomShareMoment, dialogBottomShareCopy, dialogBottomShareCancel);
        }
        // The resource name replaces the bare integer so the message identifies the view in the
        // layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
