/*
 * Binds the fragment_optimalselection layout: a FrameLayout root with a CollectionTipsView, a
 * CopyTipsView and a RecyclerView found by id. inflate builds a detached tree, optionally adds it
 * to parent, and defers to bind. bind constructs the binding only when all three children exist.
 * It differs from FragmentRecommendBinding in the id of its copy view and in its extra list.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;
import com.talrivel.playlet.widget.CollectionTipsView;
import com.talrivel.playlet.widget.CopyTipsView;

public final class FragmentOptimalselectionBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final CollectionTipsView recommendCollectionTips;

    /**
     * This is looked up by recommend_detail_copy_tips, not the copy_tips id that
     * FragmentRecommendBinding uses, so a layout with the other id fails bind.
     */
    @NonNull
    public final CopyTipsView recommendDetailCopyTips;

    @NonNull
    public final RecyclerView recommendListview;

    public FragmentOptimalselectionBinding(@NonNull FrameLayout rootLayout,
            @NonNull CollectionTipsView recommendCollectionTips,
            @NonNull CopyTipsView recommendDetailCopyTips, @NonNull RecyclerView recommendListview) {
        this.rootLayout = rootLayout;
        this.recommendCollectionTips = recommendCollectionTips;
        this.recommendDetailCopyTips = recommendDetailCopyTips;
        this.recommendListview = recommendListview;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentOptimalselectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so nothing is attached and the root keeps only the layout
        // params it gets without a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOptimalselectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_optimalselection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOptimalselectionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recommend_collection_tips;
            // The custom views come through findViewById's generic type, so a view of another
            // class under this id throws ClassCastException on assignment.
            CollectionTipsView recommendCollectionTips = rootView.findViewById(id);
            if (recommendCollectionTips == null) {
                break missingId;
            }

            id = R.id.recommend_detail_copy_tips;
            CopyTipsView recommendDetailCopyTips = rootView.findViewById(id);
            if (recommendDetailCopyTips == null) {
                break missingId;
            }

            id = R.id.recommend_listview;
            RecyclerView recommendListview = rootView.findViewById(id);
            if (recommendListview == null) {
                break missingId;
            }

            // This runs after all three lookups succeed, and the FrameLayout cast on rootView is
            // the last step that can fail.
            return new FragmentOptimalselectionBinding((FrameLayout) rootView, recommendCollectionTips,
                    recommendDetailCopyTips, recommendListview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
