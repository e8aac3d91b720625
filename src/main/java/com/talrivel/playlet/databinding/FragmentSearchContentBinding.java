/*
 * Binds the fragment_search_content layout, whose root is a NestedScrollView, to ten descendant
 * views found by id: two LinearLayouts, two ImageViews, a plain View, four RecyclerViews and a
 * TextView. Both inflate overloads end in bind. bind checks the ids in field order and throws
 * naming the first one it cannot find. The binding only exposes references and sets no adapters or
 * visibility.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;

public final class FragmentSearchContentBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayout searchContentHistoryArea;

    @NonNull
    public final ImageView searchContentHistoryDelete;

    @NonNull
    public final RecyclerView searchContentRecommendListview;

    @NonNull
    public final ImageView searchContentHistoryMore;

    /**
     * This is typed as plain View, so any view class under search_content_history_more_line
     * satisfies the lookup.
     */
    @NonNull
    public final View searchContentHistoryMoreLine;

    @NonNull
    public final RecyclerView searchContentHistoryListview;

    /**
     * This TextView is bound for the caller to use, and this class sets neither its text nor a
     * click listener.
     */
    @NonNull
    public final TextView searchContentRecommendRefresh;

    @NonNull
    public final LinearLayout searchContentState;

    /**
     * Four RecyclerViews are bound, and none gets an adapter or layout manager here. Each needs
     * both from the caller before it shows items.
     */
    @NonNull
    public final RecyclerView searchRecommendRankTop3Listview;

    @NonNull
    public final RecyclerView searchRecommendRankListview;

    /**
     * There are eleven parameters with four RecyclerViews among them. Their order must match the
     * fields exactly, because the compiler cannot catch a swap of same-typed arguments.
     */
    public FragmentSearchContentBinding(@NonNull NestedScrollView scrollView,
            @NonNull LinearLayout searchContentHistoryArea,
            @NonNull ImageView searchContentHistoryDelete,
            @NonNull RecyclerView searchContentRecommendListview,
            @NonNull ImageView searchContentHistoryMore,
            @NonNull View searchContentHistoryMoreLine,
            @NonNull RecyclerView searchContentHistoryListview,
            @NonNull TextView searchContentRecommendRefresh,
            @NonNull LinearLayout searchContentState,
            @NonNull RecyclerView searchRecommendRankTop3Listview,
            @NonNull RecyclerView searchRecommendRankListview) {
        this.scrollView = scrollView;
        this.searchContentHistoryArea = searchContentHistoryArea;
        this.searchContentHistoryDelete = searchContentHistoryDelete;
        this.searchContentRecommendListview = searchContentRecommendListview;
        this.searchContentHistoryMore = searchContentHistoryMore;
        this.searchContentHistoryMoreLine = searchContentHistoryMoreLine;
        this.searchContentHistoryListview = searchContentHistoryListview;
        this.searchContentRecommendRefresh = searchContentRecommendRefresh;
        this.searchContentState = searchContentState;
        this.searchRecommendRankTop3Listview = searchRecommendRankTop3Listview;
        this.searchRecommendRankListview = searchRecommendRankListview;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns scrollView, which is the outermost view. searchContentHistoryArea and
        // searchContentState are inner views.
        return scrollView;
    }

    @NonNull
    public static FragmentSearchContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, leaving the root for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the return value the NestedScrollView root that bind casts,
        // never parent.
        View root = inflater.inflate(R.layout.fragment_search_content, parent, false);
        if (attachToParent) {
            // parent must be non-null here, and the root is added with the layout params built
            // from parent during inflation.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchContentBinding bind(@NonNull View rootView) {
        int id;
        // There are ten lookups, one per child field. Each sets id first, so a break carries the
        // missing id out of the block.
        missingId: {
            id = R.id.search_content_history_area;
            LinearLayout searchContentHistoryArea = rootView.findViewById(id);
            if (searchContentHistoryArea == null) {
                break missingId;
            }

            id = R.id.search_content_history_delete;
            ImageView searchContentHistoryDelete = rootView.findViewById(id);
            if (searchContentHistoryDelete == null) {
                break missingId;
            }

            // search_content_recommend_listview is looked up third, between the history delete and
            // history more images.
            id = R.id.search_content_recommend_listview;
            RecyclerView searchContentRecommendListview = rootView.findViewById(id);
            if (searchContentRecommendListview == null) {
                break missingId;
            }

            id = R.id.search_content_history_more;
            ImageView searchContentHistoryMore = rootView.findViewById(id);
            if (searchContentHistoryMore == null) {
                break missingId;
            }

            id = R.id.search_content_history_more_line;
            // A lookup typed as View never fails on type, only on a missing id.
            View searchContentHistoryMoreLine = rootView.findViewById(id);
            if (searchContentHistoryMoreLine == null) {
                break missingId;
            }

            id = R.id.search_content_history_listview;
            RecyclerView searchContentHistoryListview = rootView.findViewById(id);
            if (searchContentHistoryListview == null) {
                break missingId;
            }

            id = R.id.search_content_recommend_refresh;
            TextView searchContentRecommendRefresh = rootView.findViewById(id);
            if (searchContentRecommendRefresh == null) {
                break missingId;
            }

            id = R.id.search_content_state;
            LinearLayout searchContentState = rootView.findViewById(id);
            if (searchContentState == null) {
                break missingId;
            }

            // The top-three list and the full rank list are separate RecyclerViews with separate
            // ids, and both must be present.
            id = R.id.search_recommend_rank_top3_listview;
            RecyclerView searchRecommendRankTop3Listview = rootView.findViewById(id);
            if (searchRecommendRankTop3Listview == null) {
                break missingId;
            }

            id = R.id.search_recommend_rank_listview;
            RecyclerView searchRecommendRankListview = rootView.findViewById(id);
            if (searchRecommendRankListview == null) {
                break missingId;
            }

            // This is reached only after all ten lookups succeed. rootView is cast to
            // NestedScrollView, which throws ClassCastException if the layout root is any other
            // type.
            return new FragmentSearchContentBinding((NestedScrollView) rootView,
                    searchContentHistoryArea, searchContentHistoryDelete,
                    searchContentRecommendListview, searchContentHistoryMore,
                    searchContentHistoryMoreLine, searchContentHistoryListview,
                    searchContentRecommendRefresh, searchContentState,
                    searchRecommendRankTop3Listview, searchRecommendRankListview);
        }
        // For example, a layout lacking only search_recommend_rank_listview passes nine checks and
        // fails on the tenth, and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
