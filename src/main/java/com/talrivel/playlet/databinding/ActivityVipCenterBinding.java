/*
 * Binds the activity_vip_center layout: a LinearLayout root and fourteen child views found by id,
 * including a CheckBox, a NestedScrollView, a RecyclerView and a FrameLayout. inflate creates the
 * tree detached, optionally adds it to a parent, and passes it to bind. bind checks every id in
 * turn and builds the binding only when all are found. The constructor exposes the CheckBox under
 * two fields, so vipCenterAgreeAgreement and checkBox always refer to the same object.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;

public final class ActivityVipCenterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * This is the same object as checkBox, so state changed through either field is seen through
     * the other.
     */
    @NonNull
    public final CheckBox vipCenterAgreeAgreement;

    @NonNull
    public final TextView vipCenterOrder;

    @NonNull
    public final ImageView vipCenterAliPay;

    @NonNull
    public final ImageView vipCenterState;

    @NonNull
    public final TextView vipCenterContent;

    /**
     * Only the RecyclerView reference is bound, and this class sets no adapter or layout manager
     * on it.
     */
    @NonNull
    public final RecyclerView vipCenterListview;

    @NonNull
    public final TextView vipCenterAgreementText;

    @NonNull
    public final TextView vipCenterService;

    @NonNull
    public final NestedScrollView vipCenterRoot;

    @NonNull
    public final LinearLayout vipCenterTop;

    @NonNull
    public final ImageView vipCenterBack;

    @NonNull
    public final ImageView vipCenterTitle;

    @NonNull
    public final FrameLayout vipCenterPay;

    @NonNull
    public final ImageView vipCenterWechatPay;

    /** The agreement box again, under the name the Alipay click handler's pay check reads. */
    @NonNull
    public final CheckBox checkBox;

    /**
     * Several parameters share a type, five ImageView and four TextView among them, so a swapped
     * argument compiles silently. checkBox is not a parameter and is filled from
     * vipCenterAgreeAgreement.
     */
    public ActivityVipCenterBinding(@NonNull LinearLayout rootLayout,
            @NonNull CheckBox vipCenterAgreeAgreement,
            @NonNull TextView vipCenterOrder,
            @NonNull ImageView vipCenterAliPay,
            @NonNull ImageView vipCenterState,
            @NonNull TextView vipCenterContent,
            @NonNull RecyclerView vipCenterListview,
            @NonNull TextView vipCenterAgreementText,
            @NonNull TextView vipCenterService,
            @NonNull NestedScrollView vipCenterRoot,
            @NonNull LinearLayout vipCenterTop,
            @NonNull ImageView vipCenterBack,
            @NonNull ImageView vipCenterTitle,
            @NonNull FrameLayout vipCenterPay,
            @NonNull ImageView vipCenterWechatPay) {
        this.rootLayout = rootLayout;
        this.vipCenterAgreeAgreement = vipCenterAgreeAgreement;
        this.vipCenterOrder = vipCenterOrder;
        this.vipCenterAliPay = vipCenterAliPay;
        this.vipCenterState = vipCenterState;
        this.vipCenterContent = vipCenterContent;
        this.vipCenterListview = vipCenterListview;
        this.vipCenterAgreementText = vipCenterAgreementText;
        this.vipCenterService = vipCenterService;
        this.vipCenterRoot = vipCenterRoot;
        this.vipCenterTop = vipCenterTop;
        this.vipCenterBack = vipCenterBack;
        this.vipCenterTitle = vipCenterTitle;
        this.vipCenterPay = vipCenterPay;
        this.vipCenterWechatPay = vipCenterWechatPay;
        // checkBox takes no argument of its own and points at the agreement CheckBox, so a binding
        // can never hold two different boxes.
        this.checkBox = vipCenterAgreeAgreement;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The root is the outer LinearLayout. vipCenterRoot and vipCenterTop are views held inside
        // it, not roots.
        return rootLayout;
    }

    @NonNull
    public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument overload passes a null parent and false, so it never reaches addView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root itself, which bind casts
        // to LinearLayout.
        View root = inflater.inflate(R.layout.activity_vip_center, parent, false);
        if (attachToParent) {
            // This needs a non-null parent and is reached only when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipCenterBinding bind(@NonNull View rootView) {
        int id;
        // There are fourteen lookups in the order the fields are declared. The first null breaks
        // out with id still holding that view's id.
        missingId: {
            id = R.id.vip_center_agree_agreement;
            CheckBox vipCenterAgreeAgreement = rootView.findViewById(id);
            if (vipCenterAgreeAgreement == null) {
                break missingId;
            }

            id = R.id.vip_center_order;
            TextView vipCenterOrder = rootView.findViewById(id);
            if (vipCenterOrder == null) {
                break missingId;
            }

            // The two pay ImageViews, vip_center_ali_pay here and vip_center_wechat_pay last, are
            // looked up separately, and losing either one fails the whole bind.
            id = R.id.vip_center_ali_pay;
            ImageView vipCenterAliPay = rootView.findViewById(id);
            if (vipCenterAliPay == null) {
                break missingId;
            }

            id = R.id.vip_center_state;
            ImageView vipCenterState = rootView.findViewById(id);
            if (vipCenterState == null) {
                break missingId;
            }

            id = R.id.vip_center_content;
            TextView vipCenterContent = rootView.findViewById(id);
            if (vipCenterContent == null) {
                break missingId;
            }

            id = R.id.vip_center_listview;
            RecyclerView vipCenterListview = rootView.findViewById(id);
            if (vipCenterListview == null) {
                break missingId;
            }

            id = R.id.vip_center_agreement_text;
            TextView vipCenterAgreementText = rootView.findViewById(id);
            if (vipCenterAgreementText == null) {
                break missingId;
            }

            id = R.id.vip_center_service;
            TextView vipCenterService = rootView.findViewById(id);
            if (vipCenterService == null) {
                break missingId;
            }

            // vip_center_root is found beneath rootView like any other view and is not the view
            // passed in.
            id = R.id.vip_center_root;
            NestedScrollView vipCenterRoot = rootView.findViewById(id);
            if (vipCenterRoot == null) {
                break missingId;
            }

            id = R.id.vip_center_top;
            LinearLayout vipCenterTop = rootView.findViewById(id);
            if (vipCenterTop == null) {
                break missingId;
            }

            id = R.id.vip_center_back;
            ImageView vipCenterBack = rootView.findViewById(id);
            if (vipCenterBack == null) {
                break missingId;
            }

            id = R.id.vip_center_title;
            ImageView vipCenterTitle = rootView.findViewById(id);
            if (vipCenterTitle == null) {
                break missingId;
            }

            id = R.id.vip_center_pay;
            FrameLayout vipCenterPay = rootView.findViewById(id);
            if (vipCenterPay == null) {
                break missingId;
            }

            id = R.id.vip_center_wechat_pay;
            ImageView vipCenterWechatPay = rootView.findViewById(id);
            if (vipCenterWechatPay == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout here, and a different root type in the layout
            // throws ClassCastException before any binding exists.
            return new ActivityVipCenterBinding((LinearLayout) rootView, vipCenterAgreeAgreement, vipCenterOrder, vipCenterAliPay, vipCenterState, vipCenterContent, vipCenterListview, vipCenterAgreementText, vipCenterService, vipCenterRoot, vipCenterTop, vipCenterBack, vipCenterTitle, vipCenterPay, vipCenterWechatPay);
        }
        // For example, if every view up to vip_center_pay resolves but vip_center_wechat_pay does
        // not, id is R.id.vip_center_wechat_pay and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
