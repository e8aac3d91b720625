/*
 * Binds the fragment_recommend layout: a FrameLayout root, a CollectionTipsView and a CopyTipsView
 * found by id. inflate creates and optionally attaches the tree and passes it to bind. bind
 * returns a binding only when both views resolve.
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
import com.talrivel.playlet.widget.CollectionTipsView;
import com.talrivel.playlet.widget.CopyTipsView;

public final class FragmentRecommendBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final CollectionTipsView recommendCollectionTips;

    /**
     * This is found under copy_tips, an id distinct from the one FragmentOptimalselectionBinding
     * uses for its CopyTipsView.
     */
    @NonNull
    public final CopyTipsView copyTips;

    public FragmentRecommendBinding(@NonNull FrameLayout rootLayout,
            @NonNull CollectionTipsView recommendCollectionTips, @NonNull CopyTipsView copyTips) {
        this.rootLayout = rootLayout;
        this.recommendCollectionTips = recommendCollectionTips;
        this.copyTips = copyTips;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the return is the layout root, and attaching, if wanted, is done
        // by addView below.
        View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecommendBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is checked first, so a layout without recommend_collection_tips fails here
            // before copy_tips is looked up.
            id = R.id.recommend_collection_tips;
            CollectionTipsView recommendCollectionTips = rootView.findViewById(id);
            if (recommendCollectionTips == null) {
                break missingId;
            }

            id = R.id.copy_tips;
            CopyTipsView copyTips = rootView.findViewById(id);
            if (copyTips == null) {
                break missingId;
            }

            // rootView is cast to FrameLayout, and another root type throws ClassCastException.
            return new FragmentRecommendBinding((FrameLayout) rootView, recommendCollectionTips,
                    copyTips);
        }
        // id still holds whichever lookup returned null, for example R.id.copy_tips when only that
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
