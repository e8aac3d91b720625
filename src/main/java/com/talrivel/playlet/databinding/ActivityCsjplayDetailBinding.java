/*
 * Gives the player screen typed access to its FrameLayout root and six child views, two of them
 * the app's own tip view classes. inflate builds the layout and hands the root to bind. bind looks
 * up each child by id in turn and builds the binding through the private constructor only when all
 * six are present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;
import com.talrivel.playlet.widget.CollectionTipsView;
import com.talrivel.playlet.widget.CopyTipsView;

/**
 * Holds the views of the SDK drama player: the container of the SDK's detail fragment, the top bar,
 * the ad container and the collect and copy tips.
 */
public final class ActivityCsjplayDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final LinearLayout playDetailTopArea;

    @NonNull
    public final ImageView playDetailBack;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final CollectionTipsView playDetailCollectionTips;

    @NonNull
    public final CopyTipsView shareView;

    /**
     * Private, so every instance comes from bind with all six lookups checked.
     */
    private ActivityCsjplayDetailBinding(@NonNull FrameLayout rootView,
                                         @NonNull FrameLayout flContainer,
                                         @NonNull LinearLayout playDetailTopArea,
                                         @NonNull ImageView playDetailBack,
                                         @NonNull FrameLayout adContainer,
                                         @NonNull CollectionTipsView playDetailCollectionTips,
                                         @NonNull CopyTipsView shareView) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.playDetailTopArea = playDetailTopArea;
        this.playDetailBack = playDetailBack;
        this.adContainer = adContainer;
        this.playDetailCollectionTips = playDetailCollectionTips;
        this.shareView = shareView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCsjplayDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCsjplayDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the layout root is returned; parent is required only when
        // attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_csjplay_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCsjplayDetailBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so after a break it holds the id that came back null,
        // and the message below reports that one.
        missingId: {
            id = R.id.fl_container;
            FrameLayout flContainer = rootView.findViewById(id);
            if (flContainer == null) {
                break missingId;
            }
            id = R.id.play_detail_top_area;
            LinearLayout playDetailTopArea = rootView.findViewById(id);
            if (playDetailTopArea == null) {
                break missingId;
            }
            id = R.id.play_detail_back;
            ImageView playDetailBack = rootView.findViewById(id);
            if (playDetailBack == null) {
                break missingId;
            }
            id = R.id.ad_container;
            FrameLayout adContainer = rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.play_detail_collection_tips;
            // findViewById is generic, so this assignment casts. A view of another class under
            // play_detail_collection_tips throws ClassCastException rather than reaching the null
            // check.
            CollectionTipsView playDetailCollectionTips = rootView.findViewById(id);
            if (playDetailCollectionTips == null) {
                break missingId;
            }
            id = R.id.share_view;
            CopyTipsView shareView = rootView.findViewById(id);
            if (shareView == null) {
                break missingId;
            }
            // The root must itself be a FrameLayout for this cast to succeed.
            return new ActivityCsjplayDetailBinding((FrameLayout) rootView, flContainer, playDetailTopArea, playDetailBack, adContainer, playDetailCollectionTips, shareView);
        }
        // Reached only by a break; getResourceName turns the numeric id into readable text for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
