package com.talrivel.playlet.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talrivel.playlet.widget.CollectionTipsView;
import com.talrivel.playlet.widget.CopyTipsView;

/**
 * Holds the optimal-selection fragment views: the collection and copy tip views and a list.
 */
public final class FragmentOptimalselectionBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final CollectionTipsView collectionTips;

    @NonNull
    public final CopyTipsView copyTips;

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentOptimalselectionBinding(@NonNull FrameLayout rootLayout,
            @NonNull CollectionTipsView collectionTips, @NonNull CopyTipsView copyTips,
            @NonNull RecyclerView recyclerView) {
        // The fields are stored as passed and never reassigned.
        this.rootLayout = rootLayout;
        this.collectionTips = collectionTips;
        this.copyTips = copyTips;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The FrameLayout root contains the tips and the list.
        return rootLayout;
    }
}
