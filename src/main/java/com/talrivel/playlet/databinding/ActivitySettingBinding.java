/*
 * Collects the eighteen child views of the settings layout under one object, so the screen can
 * fill in texts and set listeners without its own lookups. inflate builds the layout and passes
 * the root to bind. bind searches for each required view by ID, in the same order as the fields,
 * and gives up at the first one missing by throwing a NullPointerException with that view's
 * resource name. When every lookup succeeds, the views and the LinearLayout root are fixed in
 * final fields, so a binding always refers to the tree it was made from.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;

/**
 * Holds the views of the settings screen.
 */
public final class ActivitySettingBinding implements ViewBinding {
    /**
     * Top element of the layout; bind casts the received view to LinearLayout only after all
     * eighteen lookups pass.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView settingBack;

    @NonNull
    public final LinearLayout settingCache;

    @NonNull
    public final TextView settingCacheText;

    /**
     * Typed as the platform Switch, so the view with this ID must be that widget or a subclass;
     * otherwise assigning the lookup result throws a ClassCastException.
     */
    @NonNull
    public final Switch settingAd;

    @NonNull
    public final Switch settingContent;

    @NonNull
    public final LinearLayout settingVersion;

    @NonNull
    public final TextView settingVersionText;

    /**
     * Held only as a plain View, so any widget type with this ID satisfies the lookup, and only
     * generic View operations such as visibility are available through it.
     */
    @NonNull
    public final View settingVersionPoint;

    @NonNull
    public final LinearLayout settingTeenager;

    @NonNull
    public final TextView tvTeenagerStatus;

    @NonNull
    public final TextView settingYoung;

    @NonNull
    public final TextView settingAgreement;

    @NonNull
    public final TextView settingPolicy;

    @NonNull
    public final TextView settingService;

    @NonNull
    public final TextView settingAbout;

    @NonNull
    public final TextView settingDelete;

    @NonNull
    public final ImageView settingDeleteIcon;

    @NonNull
    public final TextView settingDeleteContent;

    /**
     * Private: instances come only from bind, which has already checked that none of the eighteen
     * views is null.
     */
    private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull TextView settingBack, @NonNull LinearLayout settingCache, @NonNull TextView settingCacheText, @NonNull Switch settingAd, @NonNull Switch settingContent, @NonNull LinearLayout settingVersion, @NonNull TextView settingVersionText, @NonNull View settingVersionPoint, @NonNull LinearLayout settingTeenager, @NonNull TextView tvTeenagerStatus, @NonNull TextView settingYoung, @NonNull TextView settingAgreement, @NonNull TextView settingPolicy, @NonNull TextView settingService, @NonNull TextView settingAbout, @NonNull TextView settingDelete, @NonNull ImageView settingDeleteIcon, @NonNull TextView settingDeleteContent) {
        this.rootView = rootView;
        this.settingBack = settingBack;
        this.settingCache = settingCache;
        this.settingCacheText = settingCacheText;
        this.settingAd = settingAd;
        this.settingContent = settingContent;
        this.settingVersion = settingVersion;
        this.settingVersionText = settingVersionText;
        this.settingVersionPoint = settingVersionPoint;
        this.settingTeenager = settingTeenager;
        this.tvTeenagerStatus = tvTeenagerStatus;
        this.settingYoung = settingYoung;
        this.settingAgreement = settingAgreement;
        this.settingPolicy = settingPolicy;
        this.settingService = settingService;
        this.settingAbout = settingAbout;
        this.settingDelete = settingDelete;
        this.settingDeleteIcon = settingDeleteIcon;
        this.settingDeleteContent = settingDeleteContent;
    }

    /**
     * Returns the root typed as LinearLayout, so callers need no cast.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false returns the new root itself, which bind needs; a
        // non-null parent is still used for the root's layout parameters.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out here, and since id is set before each search, the error
        // path names exactly the first absent view; for example, if only setting_policy is
        // missing, the twelve lookups before it succeed and the error names setting_policy.
        missingId: {
            id = R.id.setting_back;
            TextView settingBack = rootView.findViewById(id);
            if (settingBack == null) {
                break missingId;
            }

            // setting_cache and setting_cache_text are bound as two separate views, so both IDs
            // must exist; either one missing stops the binding.
            id = R.id.setting_cache;
            LinearLayout settingCache = rootView.findViewById(id);
            if (settingCache == null) {
                break missingId;
            }

            id = R.id.setting_cache_text;
            TextView settingCacheText = rootView.findViewById(id);
            if (settingCacheText == null) {
                break missingId;
            }

            // Both switches are looked up as Switch; the first one absent ends the lookup here
            // even if the views after it exist.
            id = R.id.setting_ad;
            Switch settingAd = rootView.findViewById(id);
            if (settingAd == null) {
                break missingId;
            }

            id = R.id.setting_content;
            Switch settingContent = rootView.findViewById(id);
            if (settingContent == null) {
                break missingId;
            }

            id = R.id.setting_version;
            LinearLayout settingVersion = rootView.findViewById(id);
            if (settingVersion == null) {
                break missingId;
            }

            id = R.id.setting_version_text;
            TextView settingVersionText = rootView.findViewById(id);
            if (settingVersionText == null) {
                break missingId;
            }

            id = R.id.setting_version_point;
            View settingVersionPoint = rootView.findViewById(id);
            if (settingVersionPoint == null) {
                break missingId;
            }

            id = R.id.setting_teenager;
            LinearLayout settingTeenager = rootView.findViewById(id);
            if (settingTeenager == null) {
                break missingId;
            }

            id = R.id.tv_teenager_status;
            TextView tvTeenagerStatus = rootView.findViewById(id);
            if (tvTeenagerStatus == null) {
                break missingId;
            }

            id = R.id.setting_young;
            TextView settingYoung = rootView.findViewById(id);
            if (settingYoung == null) {
                break missingId;
            }

            id = R.id.setting_agreement;
            TextView settingAgreement = rootView.findViewById(id);
            if (settingAgreement == null) {
                break missingId;
            }

            id = R.id.setting_policy;
            TextView settingPolicy = rootView.findViewById(id);
            if (settingPolicy == null) {
                break missingId;
            }

            id = R.id.setting_service;
            TextView settingService = rootView.findViewById(id);
            if (settingService == null) {
                break missingId;
            }

            id = R.id.setting_about;
            TextView settingAbout = rootView.findViewById(id);
            if (settingAbout == null) {
                break missingId;
            }

            id = R.id.setting_delete;
            TextView settingDelete = rootView.findViewById(id);
            if (settingDelete == null) {
                break missingId;
            }

            id = R.id.setting_delete_icon;
            ImageView settingDeleteIcon = rootView.findViewById(id);
            if (settingDeleteIcon == null) {
                break missingId;
            }

            id = R.id.setting_delete_content;
            TextView settingDeleteContent = rootView.findViewById(id);
            if (settingDeleteContent == null) {
                break missingId;
            }

            // Reached only after all eighteen lookups found a view; the arguments follow the
            // constructor's parameter order, which matches the field order.
            return new ActivitySettingBinding((LinearLayout) rootView, settingBack, settingCache, settingCacheText, settingAd, settingContent, settingVersion, settingVersionText, settingVersionPoint, settingTeenager, tvTeenagerStatus, settingYoung, settingAgreement, settingPolicy, settingService, settingAbout, settingDelete, settingDeleteIcon, settingDeleteContent);
        }
        // Resolves the numeric ID to its package:id/entry resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
