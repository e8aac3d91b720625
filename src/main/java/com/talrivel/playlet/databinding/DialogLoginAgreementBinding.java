/*
 * Binds the content, cancel and agree text views of the dialog_login_agreement layout to a
 * LinearLayout root. Unlike the bindings with a private root field, the root here is a public
 * field and the constructor is public. That lets an instance be built directly from existing views
 * without the null checks bind performs. inflate still routes through bind, which throws at the
 * first missing ID.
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
 * Views of the consent dialog shown before login.
 */
public final class DialogLoginAgreementBinding implements ViewBinding {
    /**
     * Public and typed LinearLayout, while getRoot declares only View. Callers that need
     * LinearLayout methods can read this field instead of casting.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView dialogLoginAgreementContent;

    @NonNull
    public final TextView dialogLoginAgreementCancel;

    @NonNull
    public final TextView dialogLoginAgreementAgree;

    /**
     * Does no checking of its own. The NonNull annotations are only hints to tools, so a direct
     * call can store null.
     */
    public DialogLoginAgreementBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextView dialogLoginAgreementContent,
            @NonNull TextView dialogLoginAgreementCancel,
            @NonNull TextView dialogLoginAgreementAgree) {
        this.rootLayout = rootLayout;
        this.dialogLoginAgreementContent = dialogLoginAgreementContent;
        this.dialogLoginAgreementCancel = dialogLoginAgreementCancel;
        this.dialogLoginAgreementAgree = dialogLoginAgreementAgree;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogLoginAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoginAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens below, and parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_login_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoginAgreementBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id on the failing lookup. If dialog_login_agreement_cancel is absent, the
        // content view is found and the message names the cancel ID.
        missingId: {
            id = R.id.dialog_login_agreement_content;
            TextView dialogLoginAgreementContent = rootView.findViewById(id);
            if (dialogLoginAgreementContent == null) {
                break missingId;
            }
            id = R.id.dialog_login_agreement_cancel;
            TextView dialogLoginAgreementCancel = rootView.findViewById(id);
            if (dialogLoginAgreementCancel == null) {
                break missingId;
            }
            id = R.id.dialog_login_agreement_agree;
            TextView dialogLoginAgreementAgree = rootView.findViewById(id);
            if (dialogLoginAgreementAgree == null) {
                break missingId;
            }
            return new DialogLoginAgreementBinding((LinearLayout) rootView, dialogLoginAgreementContent, dialogLoginAgreementCancel, dialogLoginAgreementAgree);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
