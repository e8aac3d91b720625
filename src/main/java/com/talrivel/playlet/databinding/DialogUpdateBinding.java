/*
 * Binds the version, content, cancel and confirm text views of the dialog_update layout to a
 * LinearLayout root. The root is a public field and the constructor is public, so besides using
 * inflate and bind, a caller can wrap views it already holds and skip bind's checks. bind searches
 * the four IDs in order and throws NullPointerException naming the first one missing.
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
 * Views of the update dialog.
 */
public final class DialogUpdateBinding implements ViewBinding {
    /**
     * Typed LinearLayout while getRoot declares View, so reading this field avoids a cast.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView updateVersion;

    @NonNull
    public final TextView updateContent;

    @NonNull
    public final TextView updateCancel;

    @NonNull
    public final TextView updateConfirm;

    /**
     * Stores whatever it is given. The NonNull annotations are not enforced at run time.
     */
    public DialogUpdateBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextView updateVersion,
            @NonNull TextView updateContent,
            @NonNull TextView updateCancel,
            @NonNull TextView updateConfirm) {
        this.rootLayout = rootLayout;
        this.updateVersion = updateVersion;
        this.updateContent = updateContent;
        this.updateCancel = updateCancel;
        this.updateConfirm = updateConfirm;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only informs the layout params. Attachment is done below and requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpdateBinding bind(@NonNull View rootView) {
        int id;
        // After a break, id still holds the failed ID. With update_content absent, update_version
        // is found and the message names update_content.
        missingId: {
            id = R.id.update_version;
            TextView updateVersion = rootView.findViewById(id);
            if (updateVersion == null) {
                break missingId;
            }
            id = R.id.update_content;
            TextView updateContent = rootView.findViewById(id);
            if (updateContent == null) {
                break missingId;
            }
            id = R.id.update_cancel;
            TextView updateCancel = rootView.findViewById(id);
            if (updateCancel == null) {
                break missingId;
            }
            id = R.id.update_confirm;
            TextView updateConfirm = rootView.findViewById(id);
            if (updateConfirm == null) {
                break missingId;
            }
            // ClassCastException results if the top view is not a LinearLayout.
            return new DialogUpdateBinding((LinearLayout) rootView, updateVersion, updateContent, updateCancel, updateConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
