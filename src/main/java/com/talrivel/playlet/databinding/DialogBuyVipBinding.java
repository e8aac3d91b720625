/*
 * Binds the three text views of the dialog_buy_vip layout to final fields under a LinearLayout
 * root. Each inflate overload inflates the layout and hands the root to bind. bind checks the
 * views in order and throws on the first absent one, so a returned binding never holds a null
 * view.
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
 * Holds the views of the VIP offer dialog.
 */
public final class DialogBuyVipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogOpenVipDes;

    @NonNull
    public final TextView dialogVipOpen;

    @NonNull
    public final TextView dialogVipClose;

    private DialogBuyVipBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogOpenVipDes, @NonNull TextView dialogVipOpen, @NonNull TextView dialogVipClose) {
        this.rootView = rootView;
        this.dialogOpenVipDes = dialogOpenVipDes;
        this.dialogVipOpen = dialogVipOpen;
        this.dialogVipClose = dialogVipClose;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBuyVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false, so the inflater never attaches the root. The branch below does
        // the attaching, and it fails with NullPointerException if attachToParent is true while
        // parent is null.
        View root = inflater.inflate(R.layout.dialog_buy_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBuyVipBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so that, after a break, it names the missing view.
        // If dialog_vip_open is absent, the description view has already been found and the
        // message reports dialog_vip_open.
        missingId: {
            id = R.id.dialog_open_vip_des;
            TextView dialogOpenVipDes = rootView.findViewById(id);
            if (dialogOpenVipDes == null) {
                break missingId;
            }

            id = R.id.dialog_vip_open;
            TextView dialogVipOpen = rootView.findViewById(id);
            if (dialogVipOpen == null) {
                break missingId;
            }

            id = R.id.dialog_vip_close;
            TextView dialogVipClose = rootView.findViewById(id);
            if (dialogVipClose == null) {
                break missingId;
            }

            return new DialogBuyVipBinding((LinearLayout) rootView, dialogOpenVipDes, dialogVipOpen, dialogVipClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
