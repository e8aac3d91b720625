/*
 * Binds a reward dialog layout with a FrameLayout root to four TextViews found by id: title,
 * message, confirm and cancel. inflate builds the view tree without attaching it, optionally adds
 * it to a parent, and returns bind's result. bind either returns a fully populated binding or
 * throws naming the first absent id.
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

public final class CsjDramaRewardDialogLayoutBinding implements ViewBinding {
    /**
     * This is a FrameLayout, unlike the LinearLayout roots of the activity bindings, so bind casts
     * rootView to FrameLayout.
     */
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final TextView cancelText;

    public CsjDramaRewardDialogLayoutBinding(@NonNull FrameLayout rootLayout,
            @NonNull TextView titleText, @NonNull TextView messageText,
            @NonNull TextView confirmText, @NonNull TextView cancelText) {
        // The four TextViews share a type, so their argument order must match the signature.
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.messageText = messageText;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CsjDramaRewardDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CsjDramaRewardDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached, so the result is the FrameLayout root that bind expects
        // to cast.
        View root = inflater.inflate(R.layout.csj_drama_reward_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CsjDramaRewardDialogLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // title_text, confirm_text and cancel_text are ids also used by other bindings in this
            // package. Lookups are scoped to rootView, so only this tree matters.
            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.message_text;
            TextView messageText = rootView.findViewById(id);
            if (messageText == null) {
                break missingId;
            }
            id = R.id.confirm_text;
            TextView confirmText = rootView.findViewById(id);
            if (confirmText == null) {
                break missingId;
            }
            // cancel_text is checked last, so a layout missing both message_text and cancel_text
            // reports message_text.
            id = R.id.cancel_text;
            TextView cancelText = rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }
            return new CsjDramaRewardDialogLayoutBinding((FrameLayout) rootView, titleText, messageText,
                    confirmText, cancelText);
        }
        // This is reached only through a break, with id set to the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
