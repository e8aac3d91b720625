/*
 * Binds the eight views of the activity_login layout under a LinearLayout root: two EditTexts,
 * four TextViews, an ImageView and a CheckBox. Either inflate overload inflates the layout and
 * routes it through bind. bind looks the views up one at a time and throws naming the first absent
 * id; only when all eight are found does it call the constructor. Callers then read the public
 * final fields directly.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;

/**
 * Views of the SMS-code login screen.
 */
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind fills it by casting the given root, so it is that same object.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView loginBack;

    @NonNull
    public final EditText loginAccountEdit;

    @NonNull
    public final EditText loginCodeEdit;

    @NonNull
    public final TextView loginGetCode;

    @NonNull
    public final TextView loginGetCodeCountdown;

    @NonNull
    public final TextView loginRequest;

    @NonNull
    public final CheckBox loginAgreeAgreement;

    @NonNull
    public final TextView loginAgreementText;

    /**
     * Public, so code outside bind can build an instance from views it already has, without the
     * missing-view checks.
     */
    public ActivityLoginBinding(@NonNull LinearLayout rootLayout,
            @NonNull ImageView loginBack,
            @NonNull EditText loginAccountEdit,
            @NonNull EditText loginCodeEdit,
            @NonNull TextView loginGetCode,
            @NonNull TextView loginGetCodeCountdown,
            @NonNull TextView loginRequest,
            @NonNull CheckBox loginAgreeAgreement,
            @NonNull TextView loginAgreementText) {
        this.rootLayout = rootLayout;
        this.loginBack = loginBack;
        this.loginAccountEdit = loginAccountEdit;
        this.loginCodeEdit = loginCodeEdit;
        this.loginGetCode = loginGetCode;
        this.loginGetCodeCountdown = loginGetCodeCountdown;
        this.loginRequest = loginRequest;
        this.loginAgreeAgreement = loginAgreeAgreement;
        this.loginAgreementText = loginAgreementText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflate: no parent, no attaching, no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is handed to the inflater only for layout params; attaching below instead of
        // in the inflater keeps root the layout's own top view for bind.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        // Needs a non-null parent; a null one with true throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // The id last tried; since each step sets it before its lookup, a break leaves exactly the
        // id that returned null.
        int id;
        missingId: {
            id = R.id.login_back;
            ImageView loginBack = rootView.findViewById(id);
            if (loginBack == null) {
                break missingId;
            }
            id = R.id.login_account_edit;
            EditText loginAccountEdit = rootView.findViewById(id);
            if (loginAccountEdit == null) {
                break missingId;
            }
            id = R.id.login_code_edit;
            EditText loginCodeEdit = rootView.findViewById(id);
            if (loginCodeEdit == null) {
                break missingId;
            }
            id = R.id.login_get_code;
            TextView loginGetCode = rootView.findViewById(id);
            if (loginGetCode == null) {
                break missingId;
            }
            id = R.id.login_get_code_countdown;
            TextView loginGetCodeCountdown = rootView.findViewById(id);
            if (loginGetCodeCountdown == null) {
                break missingId;
            }
            id = R.id.login_request;
            TextView loginRequest = rootView.findViewById(id);
            if (loginRequest == null) {
                break missingId;
            }
            id = R.id.login_agree_agreement;
            CheckBox loginAgreeAgreement = rootView.findViewById(id);
            if (loginAgreeAgreement == null) {
                break missingId;
            }
            id = R.id.login_agreement_text;
            TextView loginAgreementText = rootView.findViewById(id);
            if (loginAgreementText == null) {
                break missingId;
            }
            // Reached only when all eight lookups succeed; a root of any type other than
            // LinearLayout throws ClassCastException.
            return new ActivityLoginBinding((LinearLayout) rootView, loginBack, loginAccountEdit, loginCodeEdit, loginGetCode, loginGetCodeCountdown, loginRequest, loginAgreeAgreement, loginAgreementText);
        }
        // If login_code_edit were absent, id would be R.id.login_code_edit, and this yields its
        // full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
