/*
 * Looks up each view of the fragment_my layout once by ID and keeps it in a final field, so the My
 * tab reaches its views without further searches. Both inflate methods build the layout and pass
 * its root to bind, which is the one place a binding is created. bind checks all 18 IDs in order
 * and throws at the first one it cannot find, so any binding that exists holds every view. getRoot
 * returns the layout root, which must be a FrameLayout.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;

/**
 * Holds the views of the My tab: user, VIP state and price, recent history, shortcuts and the VIP tip.
 */
public final class FragmentMyBinding implements ViewBinding {
    /**
     * The layout root that getRoot returns; bind casts the view it is given to FrameLayout, so any
     * other root type fails there.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView mySetting;

    @NonNull
    public final ImageView myUserAvatar;

    @NonNull
    public final TextView myUsername;

    @NonNull
    public final ImageView myUserVip;

    @NonNull
    public final TextView myUserVipNot;

    @NonNull
    public final LinearLayout myUserVipArea;

    @NonNull
    public final TextView memberPriceText;

    @NonNull
    public final TextView myWatchingHistory;

    /**
     * The binding only finds this list; an adapter and layout manager have to be set by the
     * caller.
     */
    @NonNull
    public final RecyclerView myWatchingHistoryListview;

    @NonNull
    public final TextView myFollow;

    @NonNull
    public final TextView myOrder;

    @NonNull
    public final TextView myFeedback;

    @NonNull
    public final TextView myAbout;

    @NonNull
    public final TextView myService;

    /**
     * Declared as plain View, so any view type with the vip_mask ID satisfies bind, while the
     * typed fields need a view of that type or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final View vipMask;

    @NonNull
    public final LinearLayout vipTipsArea;

    @NonNull
    public final TextView vipTips;

    @NonNull
    public final TextView vipTipsClose;

    /**
     * Private, so every instance comes from bind after all its lookups succeed, which is why each
     * field can be marked non-null.
     */
    private FragmentMyBinding(@NonNull FrameLayout rootView, @NonNull TextView mySetting, @NonNull ImageView myUserAvatar, @NonNull TextView myUsername, @NonNull ImageView myUserVip, @NonNull TextView myUserVipNot, @NonNull LinearLayout myUserVipArea, @NonNull TextView memberPriceText, @NonNull TextView myWatchingHistory, @NonNull RecyclerView myWatchingHistoryListview, @NonNull TextView myFollow, @NonNull TextView myOrder, @NonNull TextView myFeedback, @NonNull TextView myAbout, @NonNull TextView myService, @NonNull View vipMask, @NonNull LinearLayout vipTipsArea, @NonNull TextView vipTips, @NonNull TextView vipTipsClose) {
        this.rootView = rootView;
        this.mySetting = mySetting;
        this.myUserAvatar = myUserAvatar;
        this.myUsername = myUsername;
        this.myUserVip = myUserVip;
        this.myUserVipNot = myUserVipNot;
        this.myUserVipArea = myUserVipArea;
        this.memberPriceText = memberPriceText;
        this.myWatchingHistory = myWatchingHistory;
        this.myWatchingHistoryListview = myWatchingHistoryListview;
        this.myFollow = myFollow;
        this.myOrder = myOrder;
        this.myFeedback = myFeedback;
        this.myAbout = myAbout;
        this.myService = myService;
        this.vipMask = vipMask;
        this.vipTipsArea = vipTipsArea;
        this.vipTips = vipTips;
        this.vipTipsClose = vipTipsClose;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the inflater has no container to make layout params
        // for the root, so the root's layout_ attributes are not applied until the view is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout root rather than
        // the parent; attaching is done by hand below instead.
        View root = inflater.inflate(R.layout.fragment_my, parent, false);
        if (attachToParent) {
            // parent is used without a null check, so attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyBinding bind(@NonNull View rootView) {
        int id;
        // A break from this labeled block skips the return and goes to the throw below, with id
        // still holding the ID that failed. For example, if my_user_vip is absent, the loop of
        // checks stops there and the message names that ID.
        missingId: {
            id = R.id.my_setting;
            // findViewById searches the whole subtree, the root included, so a view can sit at any
            // depth.
            TextView mySetting = rootView.findViewById(id);
            if (mySetting == null) {
                break missingId;
            }

            id = R.id.my_user_avatar;
            ImageView myUserAvatar = rootView.findViewById(id);
            if (myUserAvatar == null) {
                break missingId;
            }

            id = R.id.my_username;
            TextView myUsername = rootView.findViewById(id);
            if (myUsername == null) {
                break missingId;
            }

            id = R.id.my_user_vip;
            ImageView myUserVip = rootView.findViewById(id);
            if (myUserVip == null) {
                break missingId;
            }

            id = R.id.my_user_vip_not;
            TextView myUserVipNot = rootView.findViewById(id);
            if (myUserVipNot == null) {
                break missingId;
            }

            id = R.id.my_user_vip_area;
            LinearLayout myUserVipArea = rootView.findViewById(id);
            if (myUserVipArea == null) {
                break missingId;
            }

            id = R.id.member_price_text;
            TextView memberPriceText = rootView.findViewById(id);
            if (memberPriceText == null) {
                break missingId;
            }

            id = R.id.my_watching_history;
            TextView myWatchingHistory = rootView.findViewById(id);
            if (myWatchingHistory == null) {
                break missingId;
            }

            id = R.id.my_watching_history_listview;
            RecyclerView myWatchingHistoryListview = rootView.findViewById(id);
            if (myWatchingHistoryListview == null) {
                break missingId;
            }

            id = R.id.my_follow;
            TextView myFollow = rootView.findViewById(id);
            if (myFollow == null) {
                break missingId;
            }

            id = R.id.my_order;
            TextView myOrder = rootView.findViewById(id);
            if (myOrder == null) {
                break missingId;
            }

            id = R.id.my_feedback;
            TextView myFeedback = rootView.findViewById(id);
            if (myFeedback == null) {
                break missingId;
            }

            id = R.id.my_about;
            TextView myAbout = rootView.findViewById(id);
            if (myAbout == null) {
                break missingId;
            }

            id = R.id.my_service;
            TextView myService = rootView.findViewById(id);
            if (myService == null) {
                break missingId;
            }

            id = R.id.vip_mask;
            View vipMask = rootView.findViewById(id);
            if (vipMask == null) {
                break missingId;
            }

            id = R.id.vip_tips_area;
            LinearLayout vipTipsArea = rootView.findViewById(id);
            if (vipTipsArea == null) {
                break missingId;
            }

            id = R.id.vip_tips;
            TextView vipTips = rootView.findViewById(id);
            if (vipTips == null) {
                break missingId;
            }

            id = R.id.vip_tips_close;
            TextView vipTipsClose = rootView.findViewById(id);
            if (vipTipsClose == null) {
                break missingId;
            }

            // Reached only when all 18 lookups found a view.
            return new FragmentMyBinding((FrameLayout) rootView, mySetting, myUserAvatar, myUsername, myUserVip, myUserVipNot, myUserVipArea, memberPriceText, myWatchingHistory, myWatchingHistoryListview, myFollow, myOrder, myFeedback, myAbout, myService, vipMask, vipTipsArea, vipTips, vipTipsClose);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the exception
        // names the missing view readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
