/*
 * Wraps the views of the episode pager layout in one object, so callers reach each child through a
 * typed field instead of repeated lookups. The inflate overloads create the layout and hand the
 * new root to bind. bind finds all eight required children by ID and stops at the first one
 * absent, throwing with its resource name; otherwise it builds the binding. Once built, every
 * field is a final reference fixed for the life of the object, and nothing is looked up again.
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
import com.talrivel.playlet.widget.CollectionTipsView;
import com.talrivel.playlet.widget.CopyTipsView;

/**
 * Views of the episode pager: the list, the top bar, the ad containers and the tips.
 */
public final class ActivityPlayDetailBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the view it receives to FrameLayout, so the layout's
     * top element must be a FrameLayout or bind fails with a ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView playDetailListview;

    @NonNull
    public final LinearLayout playDetailTopArea;

    @NonNull
    public final ImageView playDetailBack;

    @NonNull
    public final TextView playDetailSpeed;

    @NonNull
    public final FrameLayout playDetailPauseAdView;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final CollectionTipsView playDetailCollectionTips;

    @NonNull
    public final CopyTipsView playDetailCopyTips;

    /**
     * Private, so an instance can only come from inflate or bind, which have already checked that
     * no view argument is null.
     */
    private ActivityPlayDetailBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView playDetailListview, @NonNull LinearLayout playDetailTopArea, @NonNull ImageView playDetailBack, @NonNull TextView playDetailSpeed, @NonNull FrameLayout playDetailPauseAdView, @NonNull FrameLayout adContainer, @NonNull CollectionTipsView playDetailCollectionTips, @NonNull CopyTipsView playDetailCopyTips) {
        this.rootView = rootView;
        this.playDetailListview = playDetailListview;
        this.playDetailTopArea = playDetailTopArea;
        this.playDetailBack = playDetailBack;
        this.playDetailSpeed = playDetailSpeed;
        this.playDetailPauseAdView = playDetailPauseAdView;
        this.adContainer = adContainer;
        this.playDetailCollectionTips = playDetailCollectionTips;
        this.playDetailCopyTips = playDetailCopyTips;
    }

    /**
     * Returns the same FrameLayout that bind received, typed as FrameLayout rather than View so
     * callers can use it without a cast.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout parameters from a container and stays
     * detached until the caller attaches it.
     */
    @NonNull
    public static ActivityPlayDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlayDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes LayoutInflater return the inflated view itself rather than the
        // parent, while a non-null parent still supplies layout parameters; attaching is then done
        // by hand below.
        View root = inflater.inflate(R.layout.activity_play_detail, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every lookup searches the whole subtree under rootView, so the views may sit at any depth,
     * and the order of the checks decides which ID is reported when several are absent.
     */
    @NonNull
    public static ActivityPlayDetailBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path; id always
        // holds the ID of the view just looked up, which is the one that came back null.
        missingId: {
            id = R.id.play_detail_listview;
            RecyclerView playDetailListview = rootView.findViewById(id);
            if (playDetailListview == null) {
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

            id = R.id.play_detail_speed;
            TextView playDetailSpeed = rootView.findViewById(id);
            if (playDetailSpeed == null) {
                break missingId;
            }

            id = R.id.play_detail_pause_ad_view;
            FrameLayout playDetailPauseAdView = rootView.findViewById(id);
            if (playDetailPauseAdView == null) {
                break missingId;
            }

            id = R.id.ad_container;
            FrameLayout adContainer = rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.play_detail_collection_tips;
            CollectionTipsView playDetailCollectionTips = rootView.findViewById(id);
            if (playDetailCollectionTips == null) {
                break missingId;
            }

            id = R.id.play_detail_copy_tips;
            CopyTipsView playDetailCopyTips = rootView.findViewById(id);
            if (playDetailCopyTips == null) {
                break missingId;
            }

            // Reached only when all eight lookups found a view; the root is cast only at this
            // point.
            return new ActivityPlayDetailBinding((FrameLayout) rootView, playDetailListview, playDetailTopArea, playDetailBack, playDetailSpeed, playDetailPauseAdView, adContainer, playDetailCollectionTips, playDetailCopyTips);
        }
        // Turns the numeric ID into a resource name of the form package:id/play_detail_back, so
        // the failing view can be found in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
