/*
 * Binds the activity_teenager_start layout's root LinearLayout and seven views found beneath it,
 * among them a CheckBox and a RecyclerView. The static inflate overloads build the tree and
 * delegate to bind. bind walks the seven ids in declaration order and stops at the first one it
 * cannot find, so a binding is only created with every view present.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;

/**
 * Holds the views of the teenager-start screen. btnAgreent and rootLayout are both
 * LinearLayout, and three fields are TextView.
 */
public final class ActivityTeenagerStartBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final CheckBox agreeAgreement;

    @NonNull
    public final LinearLayout btnAgreent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only the view is bound. No adapter or layout manager is set here, so the caller must supply
     * both before any items show.
     */
    @NonNull
    public final RecyclerView rvMlist;

    @NonNull
    public final ImageView teenagerBack;

    @NonNull
    public final TextView btnStartTeenager;

    @NonNull
    public final TextView tvAgreent;

    public ActivityTeenagerStartBinding(@NonNull LinearLayout rootLayout,
                                         @NonNull CheckBox agreeAgreement, @NonNull LinearLayout btnAgreent,
                                         @NonNull TextView tvTitle, @NonNull RecyclerView rvMlist,
                                         @NonNull ImageView teenagerBack, @NonNull TextView btnStartTeenager,
                                         @NonNull TextView tvAgreent) {
        // The order of same-typed parameters matters. tvTitle, btnStartTeenager and tvAgreent can be
        // swapped silently because the compiler cannot tell them apart.
        this.rootLayout = rootLayout;
        this.agreeAgreement = agreeAgreement;
        this.btnAgreent = btnAgreent;
        this.tvTitle = tvTitle;
        this.rvMlist = rvMlist;
        this.teenagerBack = teenagerBack;
        this.btnStartTeenager = btnStartTeenager;
        this.tvAgreent = tvAgreent;
    }

    @NonNull
    @Override
    public View getRoot() {
        // rootLayout, not btnAgreent, is the view to attach as the screen content.
        return rootLayout;
    }

    @NonNull
    public static ActivityTeenagerStartBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): without a parent the root gets no layout
        // params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTeenagerStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_teenager_start, parent, false);
        if (attachToParent) {
            // addView(root) keeps the layout params the inflater built from parent, so the root
            // keeps its declared size. A null parent with attachToParent true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTeenagerStartBinding bind(@NonNull View rootView) {
        int id;
        // There are seven lookups, and each sets id before searching so that a break leaves the
        // failing id behind for the error message.
        missingId: {
            id = R.id.agree_agreement;
            CheckBox agreeAgreement = rootView.findViewById(id);
            if (agreeAgreement == null) {
                break missingId;
            }
            id = R.id.btn_agreent;
            // btn_agreent is bound as a LinearLayout. If the layout declares another view type for
            // that id, this assignment throws ClassCastException.
            LinearLayout btnAgreent = rootView.findViewById(id);
            if (btnAgreent == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.rv_mlist;
            RecyclerView rvMlist = rootView.findViewById(id);
            if (rvMlist == null) {
                break missingId;
            }
            id = R.id.teenager_back;
            ImageView teenagerBack = rootView.findViewById(id);
            if (teenagerBack == null) {
                break missingId;
            }
            id = R.id.btn_start_teenager;
            TextView btnStartTeenager = rootView.findViewById(id);
            if (btnStartTeenager == null) {
                break missingId;
            }
            id = R.id.tv_agreent;
            TextView tvAgreent = rootView.findViewById(id);
            if (tvAgreent == null) {
                break missingId;
            }
            // This line is reached only after all seven lookups succeed, and rootView itself is
            // cast to LinearLayout to become rootLayout.
            return new ActivityTeenagerStartBinding((LinearLayout) rootView, agreeAgreement, btnAgreent, tvTitle, rvMlist, teenagerBack, btnStartTeenager, tvAgreent);
        }
        // Only the first missing id is reported. If tv_title and tv_agreent are both absent, the
        // message names tv_title alone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
