/*
 * Binds the agreement dialog layout. inflate creates the view, and bind finds the link text and
 * the disagree and agree texts under the root, in that order. The first one absent stops the
 * process with a NullPointerException naming its ID. Otherwise the three are kept with the
 * LinearLayout root in public final fields for the dialog to fill in and wire up.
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
 * Views of the first-launch agreement dialog.
 */
public final class DialogAgreementBinding implements ViewBinding {
    /**
     * Public field and also the value of getRoot, which returns it typed only as View.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView agreementLinkContent;

    @NonNull
    public final TextView agreementDisagree;

    @NonNull
    public final TextView agreementAgree;

    /**
     * Public constructor; building directly skips bind's lookups, so the caller must supply
     * non-null views itself.
     */
    public DialogAgreementBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextView agreementLinkContent,
            @NonNull TextView agreementDisagree,
            @NonNull TextView agreementAgree) {
        this.rootLayout = rootLayout;
        this.agreementLinkContent = agreementLinkContent;
        this.agreementDisagree = agreementDisagree;
        this.agreementAgree = agreementAgree;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the inflated root itself comes back for bind; a parent, if given,
        // only supplies layout parameters.
        View root = inflater.inflate(R.layout.dialog_agreement, parent, false);
        // parent must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAgreementBinding bind(@NonNull View rootView) {
        int id;
        // On a null lookup, the break lands below with id naming that view; for example, a layout
        // lacking agreement_agree gets past two lookups and reports agreement_agree.
        missingId: {
            id = R.id.agreement_link_content;
            TextView agreementLinkContent = rootView.findViewById(id);
            if (agreementLinkContent == null) {
                break missingId;
            }
            id = R.id.agreement_disagree;
            TextView agreementDisagree = rootView.findViewById(id);
            if (agreementDisagree == null) {
                break missingId;
            }
            id = R.id.agreement_agree;
            TextView agreementAgree = rootView.findViewById(id);
            if (agreementAgree == null) {
                break missingId;
            }
            // The cast is made only after all three views exist; the root must be a LinearLayout.
            return new DialogAgreementBinding((LinearLayout) rootView, agreementLinkContent, agreementDisagree, agreementAgree);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
