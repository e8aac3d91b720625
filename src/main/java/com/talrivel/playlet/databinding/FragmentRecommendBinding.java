package com.talrivel.playlet.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talrivel.playlet.widget.CollectionTipsView;
import com.talrivel.playlet.widget.CopyTipsView;

/**
 * Holds the recommend fragment views, which have tip views but no list field.
 */
public final class FragmentRecommendBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final CollectionTipsView collectionTips;

    @NonNull
    public final CopyTipsView copyTips;

    public FragmentRecommendBinding(@NonNull FrameLayout rootLayout,
            @NonNull CollectionTipsView collectionTips, @NonNull CopyTipsView copyTips) {
        // The fields are stored as passed and are final.
        this.rootLayout = rootLayout;
        this.collectionTips = collectionTips;
        this.copyTips = copyTips;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the FrameLayout root.
        return rootLayout;
    }
}
