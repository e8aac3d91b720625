/*
 * Binds the dialog_exit layout: a LinearLayout root, a FrameLayout and two TextViews, cancel and
 * confirm. The inflate overloads create the tree and pass it to bind. bind resolves the three
 * children by id and throws a NullPointerException naming the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;

public final class DialogExitBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView confirmText;

    /**
     * cancelText comes before confirmText here, the reverse of CsjDramaRewardDialogLayoutBinding.
     * Both are TextView, so an argument swap would compile.
     */
    public DialogExitBinding(@NonNull LinearLayout rootLayout, @NonNull FrameLayout frameLayout,
                              @NonNull TextView cancelText, @NonNull TextView confirmText) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogExitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached, and attaching is done below only when asked for.
        View root = inflater.inflate(R.layout.dialog_exit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExitBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // frame_layout is also the id FragmentLoginAgreementBinding looks up. Here it must
            // resolve inside this dialog's own tree.
            id = R.id.frame_layout;
            FrameLayout frameLayout = rootView.findViewById(id);
            if (frameLayout == null) {
                break missingId;
            }
            id = R.id.cancel_text;
            TextView cancelText = rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }
            id = R.id.confirm_text;
            TextView confirmText = rootView.findViewById(id);
            if (confirmText == null) {
                break missingId;
            }
            // The cast assumes a LinearLayout root, and a root of another type throws
            // ClassCastException.
            return new DialogExitBinding((LinearLayout) rootView, frameLayout, cancelText, confirmText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
