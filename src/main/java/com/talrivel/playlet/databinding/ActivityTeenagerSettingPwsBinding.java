/*
 * Binds the activity_teenager_setting_pws layout to a LinearLayout root plus two TextViews, a
 * SecurityCodeView and an ImageView. bind resolves the four children by id in the order title,
 * code view, back, description. It builds the binding when all are present and otherwise reports
 * the first missing id. The inflate overloads only create the tree and pass it to bind.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;

import com.talrivel.playlet.widget.SecurityCodeView;

public final class ActivityTeenagerSettingPwsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final SecurityCodeView securityCodeView;

    @NonNull
    public final ImageView teenagerBack;

    @NonNull
    public final TextView descriptionText;

    /**
     * titleText and descriptionText are both TextView, so swapping those two arguments compiles
     * but crosses the fields.
     */
    public ActivityTeenagerSettingPwsBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextView titleText, @NonNull SecurityCodeView securityCodeView,
            @NonNull ImageView teenagerBack, @NonNull TextView descriptionText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.securityCodeView = securityCodeView;
        this.teenagerBack = teenagerBack;
        this.descriptionText = descriptionText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityTeenagerSettingPwsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTeenagerSettingPwsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached so that the returned view is its own root, and
        // attaching, when asked for, happens afterwards.
        View root = inflater.inflate(R.layout.activity_teenager_setting_pws, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTeenagerSettingPwsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // R.id.title_text is also looked up by CsjDramaRewardDialogLayoutBinding. findViewById
            // searches only inside rootView, so other layouts using the same id do not interfere.
            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.security_code_view;
            SecurityCodeView securityCodeView = rootView.findViewById(id);
            if (securityCodeView == null) {
                break missingId;
            }
            id = R.id.teenager_back;
            ImageView teenagerBack = rootView.findViewById(id);
            if (teenagerBack == null) {
                break missingId;
            }
            id = R.id.description_text;
            TextView descriptionText = rootView.findViewById(id);
            if (descriptionText == null) {
                break missingId;
            }
            return new ActivityTeenagerSettingPwsBinding((LinearLayout) rootView, titleText, securityCodeView, teenagerBack, descriptionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix joined to the resource name, for example the name of
        // description_text when only that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
