/*
 * Finds the four text views of the dialog_buy_episode layout under a LinearLayout root and keeps
 * them in final fields, so callers reach them without searching again. Both inflate overloads end
 * in bind, which is the only caller of the private constructor. bind throws at the first absent
 * ID, so every instance has all its fields set.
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
 * Holds the views of the buy-episode dialog: this episode or the whole drama.
 */
public final class DialogBuyEpisodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogBuyClose;

    @NonNull
    public final TextView dialogBuyPosition;

    @NonNull
    public final TextView dialogBuyCurrent;

    @NonNull
    public final TextView dialogBuyAll;

    /**
     * Private, so the only way to build an instance is through bind, which checks each argument
     * for null first.
     */
    private DialogBuyEpisodeBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogBuyClose, @NonNull TextView dialogBuyPosition, @NonNull TextView dialogBuyCurrent, @NonNull TextView dialogBuyAll) {
        this.rootView = rootView;
        this.dialogBuyClose = dialogBuyClose;
        this.dialogBuyPosition = dialogBuyPosition;
        this.dialogBuyCurrent = dialogBuyCurrent;
        this.dialogBuyAll = dialogBuyAll;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBuyEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the XML root's layout params are dropped and the view stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBuyEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent goes to the inflater only so it can build fitting layout params. attachToRoot
        // is false here, so any attaching happens in the step below.
        View root = inflater.inflate(R.layout.dialog_buy_episode, parent, false);
        if (attachToParent) {
            // This runs only when attachToParent is true, and then parent must be non-null or the
            // call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBuyEpisodeBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump past the return while id still holds the ID
        // that failed. For example, if dialog_buy_position is absent, the close view is found
        // first, id stays at dialog_buy_position, and the thrown message names that resource. The
        // later lookups never run.
        missingId: {
            id = R.id.dialog_buy_close;
            TextView dialogBuyClose = rootView.findViewById(id);
            if (dialogBuyClose == null) {
                break missingId;
            }

            id = R.id.dialog_buy_position;
            TextView dialogBuyPosition = rootView.findViewById(id);
            if (dialogBuyPosition == null) {
                break missingId;
            }

            id = R.id.dialog_buy_current;
            TextView dialogBuyCurrent = rootView.findViewById(id);
            if (dialogBuyCurrent == null) {
                break missingId;
            }

            id = R.id.dialog_buy_all;
            TextView dialogBuyAll = rootView.findViewById(id);
            if (dialogBuyAll == null) {
                break missingId;
            }

            // Throws ClassCastException if the top view of the layout is not a LinearLayout.
            return new DialogBuyEpisodeBinding((LinearLayout) rootView, dialogBuyClose, dialogBuyPosition, dialogBuyCurrent, dialogBuyAll);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
