/*
 * Gives typed access to the fullscreen player page. inflate builds the layout and passes its root
 * to bind, which looks up the player view and the two tip views by ID in that order. If any is
 * absent, the lookup stops and a NullPointerException names it; otherwise all three, plus the
 * root, are kept in final fields.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.WuLongJuChang.playlet.R;
import com.talrivel.playlet.mediaplay.widget.FullscreenPlayerView;
import com.talrivel.playlet.widget.CollectionTipsView;
import com.talrivel.playlet.widget.CopyTipsView;

/**
 * Views of the fullscreen player page: the player with its controls and the tips.
 */
public final class ActivityPlayFullscreenBinding implements ViewBinding {
    /**
     * Not exposed directly but returned by getRoot; it must be a FrameLayout because bind casts to
     * that type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FullscreenPlayerView videoController;

    @NonNull
    public final CollectionTipsView fullscreenPlayCollectTips;

    @NonNull
    public final CopyTipsView copyTipView;

    private ActivityPlayFullscreenBinding(@NonNull FrameLayout rootView, @NonNull FullscreenPlayerView videoController, @NonNull CollectionTipsView fullscreenPlayCollectTips, @NonNull CopyTipsView copyTipView) {
        this.rootView = rootView;
        this.videoController = videoController;
        this.fullscreenPlayCollectTips = fullscreenPlayCollectTips;
        this.copyTipView = copyTipView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlayFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlayFullscreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so this call returns the new root rather than the
        // parent; a given parent only provides layout parameters.
        View root = inflater.inflate(R.layout.activity_play_fullscreen, parent, false);
        // parent must be non-null here, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlayFullscreenBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so that, on a break, it still names the view that was
        // not found.
        missingId: {
            id = R.id.video_controller;
            FullscreenPlayerView videoController = rootView.findViewById(id);
            if (videoController == null) {
                break missingId;
            }

            id = R.id.fullscreen_play_collect_tips;
            CollectionTipsView fullscreenPlayCollectTips = rootView.findViewById(id);
            if (fullscreenPlayCollectTips == null) {
                break missingId;
            }

            id = R.id.copy_tip_view;
            CopyTipsView copyTipView = rootView.findViewById(id);
            if (copyTipView == null) {
                break missingId;
            }

            return new ActivityPlayFullscreenBinding((FrameLayout) rootView, videoController, fullscreenPlayCollectTips, copyTipView);
        }
        // getResourceName yields a readable name such as package:id/copy_tip_view for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
