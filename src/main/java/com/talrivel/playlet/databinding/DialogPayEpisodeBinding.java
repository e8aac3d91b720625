/*
 * Collects the eleven child views of the dialog_pay_episode layout into final fields beside a
 * LinearLayout root, including two RadioButtons and several text views for names and amounts. Both
 * inflate overloads build the view tree and delegate to bind, the only route to the private
 * constructor. bind checks each ID in order and throws NullPointerException naming the first
 * absent one. The class only stores views: it sets no text, listeners or checked state.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;

/**
 * Holds the views of the pay dialog: goods, price, pay method and pay button.
 */
public final class DialogPayEpisodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogPayType;

    @NonNull
    public final TextView dialogPayClose;

    @NonNull
    public final LinearLayout dialogPayContent;

    @NonNull
    public final TextView dialogPayName;

    @NonNull
    public final TextView dialogPayAllEpisode;

    @NonNull
    public final TextView dialogPayCurrent;

    /**
     * tvPrice and tvMoney are distinct TextViews with separate IDs, tv_price and tv_money, so
     * writing one does not change the other.
     */
    @NonNull
    public final TextView tvPrice;

    /**
     * Only the RadioButton widget is held. Nothing here links this one to dialogPayWechat, reads
     * which one is checked, or reacts to changes.
     */
    @NonNull
    public final RadioButton dialogPayAli;

    @NonNull
    public final RadioButton dialogPayWechat;

    @NonNull
    public final TextView tvMoney;

    @NonNull
    public final TextView dialogPayNow;

    /**
     * Private. bind passes the views in the order it looks them up.
     */
    private DialogPayEpisodeBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogPayType, @NonNull TextView dialogPayClose, @NonNull LinearLayout dialogPayContent, @NonNull TextView dialogPayName, @NonNull TextView dialogPayAllEpisode, @NonNull TextView dialogPayCurrent, @NonNull TextView tvPrice, @NonNull RadioButton dialogPayAli, @NonNull RadioButton dialogPayWechat, @NonNull TextView tvMoney, @NonNull TextView dialogPayNow) {
        this.rootView = rootView;
        this.dialogPayType = dialogPayType;
        this.dialogPayClose = dialogPayClose;
        this.dialogPayContent = dialogPayContent;
        this.dialogPayName = dialogPayName;
        this.dialogPayAllEpisode = dialogPayAllEpisode;
        this.dialogPayCurrent = dialogPayCurrent;
        this.tvPrice = tvPrice;
        this.dialogPayAli = dialogPayAli;
        this.dialogPayWechat = dialogPayWechat;
        this.tvMoney = tvMoney;
        this.dialogPayNow = dialogPayNow;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPayEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so there are no parent layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPayEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the inflater uses parent only for layout params. The branch
        // below attaches, and it throws NullPointerException when attachToParent is true and
        // parent is null.
        View root = inflater.inflate(R.layout.dialog_pay_episode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPayEpisodeBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in order and stop at the first null, with id left on the failing one. If
        // dialog_pay_ali is missing, the first seven views are found, the eighth lookup breaks,
        // and the message names dialog_pay_ali. The wechat, money and pay-now lookups never run.
        missingId: {
            id = R.id.dialog_pay_type;
            TextView dialogPayType = rootView.findViewById(id);
            if (dialogPayType == null) {
                break missingId;
            }

            id = R.id.dialog_pay_close;
            TextView dialogPayClose = rootView.findViewById(id);
            if (dialogPayClose == null) {
                break missingId;
            }

            id = R.id.dialog_pay_content;
            LinearLayout dialogPayContent = rootView.findViewById(id);
            if (dialogPayContent == null) {
                break missingId;
            }

            id = R.id.dialog_pay_name;
            TextView dialogPayName = rootView.findViewById(id);
            if (dialogPayName == null) {
                break missingId;
            }

            id = R.id.dialog_pay_all_episode;
            TextView dialogPayAllEpisode = rootView.findViewById(id);
            if (dialogPayAllEpisode == null) {
                break missingId;
            }

            id = R.id.dialog_pay_current;
            TextView dialogPayCurrent = rootView.findViewById(id);
            if (dialogPayCurrent == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = rootView.findViewById(id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.dialog_pay_ali;
            RadioButton dialogPayAli = rootView.findViewById(id);
            if (dialogPayAli == null) {
                break missingId;
            }

            id = R.id.dialog_pay_wechat;
            RadioButton dialogPayWechat = rootView.findViewById(id);
            if (dialogPayWechat == null) {
                break missingId;
            }

            id = R.id.tv_money;
            TextView tvMoney = rootView.findViewById(id);
            if (tvMoney == null) {
                break missingId;
            }

            id = R.id.dialog_pay_now;
            TextView dialogPayNow = rootView.findViewById(id);
            if (dialogPayNow == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new DialogPayEpisodeBinding((LinearLayout) rootView, dialogPayType, dialogPayClose, dialogPayContent, dialogPayName, dialogPayAllEpisode, dialogPayCurrent, tvPrice, dialogPayAli, dialogPayWechat, tvMoney, dialogPayNow);
        }
        // getResourceName gives the readable ID for the message and throws
        // Resources.NotFoundException if the ID is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
