/*
 * Gives the about screen typed access to its fifteen views under a LinearLayout root. Callers
 * inflate the layout, optionally attaching it to a parent, or pass an existing root to bind. Every
 * route ends in bind, which finds each child by id in a fixed order and calls the private
 * constructor only after all fifteen are found. The first missing id aborts with a
 * NullPointerException carrying its resource name, so the fields of any binding are never null.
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
 * Holds the views of the about screen.
 */
public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView aboutBack;

    @NonNull
    public final TextView aboutVersion;

    /**
     * Declared as LinearLayout, so the view with this id must be one or bind fails on the implicit
     * cast.
     */
    @NonNull
    public final LinearLayout aboutUseridArea;

    @NonNull
    public final TextView aboutUserid;

    /**
     * Typed as plain View, so any view class satisfies this lookup.
     */
    @NonNull
    public final View aboutUseridLine;

    @NonNull
    public final TextView aboutAgreement;

    @NonNull
    public final TextView aboutPolicy;

    @NonNull
    public final TextView aboutChildRules;

    @NonNull
    public final TextView aboutThirdManifest;

    @NonNull
    public final TextView aboutUserManifest;

    @NonNull
    public final TextView aboutYouthConvention;

    @NonNull
    public final TextView aboutPhone;

    @NonNull
    public final TextView aboutFeedback;

    @NonNull
    public final TextView aboutName;

    @NonNull
    public final TextView aboutRecord;

    private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutBack, @NonNull TextView aboutVersion, @NonNull LinearLayout aboutUseridArea, @NonNull TextView aboutUserid, @NonNull View aboutUseridLine, @NonNull TextView aboutAgreement, @NonNull TextView aboutPolicy, @NonNull TextView aboutChildRules, @NonNull TextView aboutThirdManifest, @NonNull TextView aboutUserManifest, @NonNull TextView aboutYouthConvention, @NonNull TextView aboutPhone, @NonNull TextView aboutFeedback, @NonNull TextView aboutName, @NonNull TextView aboutRecord) {
        this.rootView = rootView;
        this.aboutBack = aboutBack;
        this.aboutVersion = aboutVersion;
        this.aboutUseridArea = aboutUseridArea;
        this.aboutUserid = aboutUserid;
        this.aboutUseridLine = aboutUseridLine;
        this.aboutAgreement = aboutAgreement;
        this.aboutPolicy = aboutPolicy;
        this.aboutChildRules = aboutChildRules;
        this.aboutThirdManifest = aboutThirdManifest;
        this.aboutUserManifest = aboutUserManifest;
        this.aboutYouthConvention = aboutYouthConvention;
        this.aboutPhone = aboutPhone;
        this.aboutFeedback = aboutFeedback;
        this.aboutName = aboutName;
        this.aboutRecord = aboutRecord;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the layout params on the root tag are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so inflate returns the layout root itself. Attaching is
        // done by addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        int id;
        // Every step writes id before its lookup, so breaking out leaves id on the absent view.
        // For example, if about_policy is missing, lookups stop there and the message names it,
        // even if later views are also absent.
        missingId: {
            id = R.id.about_back;
            TextView aboutBack = rootView.findViewById(id);
            if (aboutBack == null) {
                break missingId;
            }

            id = R.id.about_version;
            TextView aboutVersion = rootView.findViewById(id);
            if (aboutVersion == null) {
                break missingId;
            }

            // findViewById searches the whole tree below the root, so these ids need not be direct
            // children.
            id = R.id.about_userid_area;
            LinearLayout aboutUseridArea = rootView.findViewById(id);
            if (aboutUseridArea == null) {
                break missingId;
            }

            // Found on its own; bind does not check that it sits inside about_userid_area.
            id = R.id.about_userid;
            TextView aboutUserid = rootView.findViewById(id);
            if (aboutUserid == null) {
                break missingId;
            }

            id = R.id.about_userid_line;
            View aboutUseridLine = rootView.findViewById(id);
            if (aboutUseridLine == null) {
                break missingId;
            }

            id = R.id.about_agreement;
            TextView aboutAgreement = rootView.findViewById(id);
            if (aboutAgreement == null) {
                break missingId;
            }

            id = R.id.about_policy;
            TextView aboutPolicy = rootView.findViewById(id);
            if (aboutPolicy == null) {
                break missingId;
            }

            id = R.id.about_child_rules;
            TextView aboutChildRules = rootView.findViewById(id);
            if (aboutChildRules == null) {
                break missingId;
            }

            id = R.id.about_third_manifest;
            TextView aboutThirdManifest = rootView.findViewById(id);
            if (aboutThirdManifest == null) {
                break missingId;
            }

            id = R.id.about_user_manifest;
            TextView aboutUserManifest = rootView.findViewById(id);
            if (aboutUserManifest == null) {
                break missingId;
            }

            id = R.id.about_youth_convention;
            TextView aboutYouthConvention = rootView.findViewById(id);
            if (aboutYouthConvention == null) {
                break missingId;
            }

            id = R.id.about_phone;
            TextView aboutPhone = rootView.findViewById(id);
            if (aboutPhone == null) {
                break missingId;
            }

            id = R.id.about_feedback;
            TextView aboutFeedback = rootView.findViewById(id);
            if (aboutFeedback == null) {
                break missingId;
            }

            id = R.id.about_name;
            TextView aboutName = rootView.findViewById(id);
            if (aboutName == null) {
                break missingId;
            }

            id = R.id.about_record;
            TextView aboutRecord = rootView.findViewById(id);
            if (aboutRecord == null) {
                break missingId;
            }

            // The root cast throws ClassCastException when the root is not a LinearLayout, after
            // all lookups have passed.
            return new ActivityAboutBinding((LinearLayout) rootView, aboutBack, aboutVersion, aboutUseridArea, aboutUserid, aboutUseridLine, aboutAgreement, aboutPolicy, aboutChildRules, aboutThirdManifest, aboutUserManifest, aboutYouthConvention, aboutPhone, aboutFeedback, aboutName, aboutRecord);
        }
        // getResourceName gives the package:type/entry text of the missing id. An id absent from
        // resources would throw Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
