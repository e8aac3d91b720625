/*
 * Gives the drama detail screen typed access to its views under a FrameLayout root. inflate builds
 * the layout and passes the root to bind, which checks nineteen children by id and throws a
 * NullPointerException naming the first absent one. The private constructor stores those nineteen,
 * then looks up three more itself: the header, the first tag and the playing episode. These three
 * get no check, so unlike the rest they can be null when the layout lacks them. The binding only
 * finds views; it sets no adapter or content on any of them.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;

/**
 * Holds the views of the drama detail screen: header, tags, collect button, episode segments and
 * episodes, and the recommendations.
 */
public final class ActivityDramaDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Checked first in bind, so if several views are missing and this is one of them, it is the
     * one reported.
     */
    @NonNull
    public final ImageView dramaDetailBackgroundCover;

    @NonNull
    public final ImageView dramaDetailBack;

    /**
     * The view under drama_detail_content must be a NestedScrollView, or the implicit cast in bind
     * throws.
     */
    @NonNull
    public final NestedScrollView dramaDetailContent;

    @NonNull
    public final ImageView dramaDetailCover;

    @NonNull
    public final TextView dramaDetailName;

    @NonNull
    public final TextView dramaDetailAllEpisode;

    @NonNull
    public final TextView dramaDetailPlayCount;

    @NonNull
    public final TextView dramaDetailCurrentEpisode;

    /**
     * bind's typed lookup requires the view under drama_detail_info to be an ExpandableTextView.
     */
    @NonNull
    public final ExpandableTextView dramaDetailInfo;

    @NonNull
    public final RecyclerView dramaDetailTagList;

    /**
     * The collect row, its icon and its text are three separate lookups; bind does not check that
     * the icon and text sit inside the row.
     */
    @NonNull
    public final LinearLayout dramaDetailCollect;

    @NonNull
    public final ImageView dramaDetailCollectIcon;

    @NonNull
    public final TextView dramaDetailCollectText;

    @NonNull
    public final LinearLayout dramaDetailEpisodeArea;

    @NonNull
    public final RecyclerView dramaDetailEpisodeDivideList;

    @NonNull
    public final RecyclerView dramaDetailEpisodeList;

    /**
     * The recommend area, its change button and its list are likewise found independently of each
     * other.
     */
    @NonNull
    public final LinearLayout dramaDetailRecommendArea;

    @NonNull
    public final TextView dramaDetailRecommendChange;

    @NonNull
    public final RecyclerView dramaDetailRecommendList;

    /** Found in the constructor without a required-view check. */
    @NonNull
    public final LinearLayout dramaDetailHeader;

    /**
     * Like dramaDetailHeader, set by the constructor's unchecked lookup, and null when
     * drama_detail_first_tag is absent.
     */
    @NonNull
    public final TextView dramaDetailFirstTag;

    /**
     * Same unchecked lookup; null when drama_detail_playing_episode is absent from the inflated
     * tree.
     */
    @NonNull
    public final TextView dramaDetailPlayingEpisode;

    /**
     * Private and called only from bind, so the nineteen parameters are always non-null; the last
     * three fields get no such guarantee.
     */
    private ActivityDramaDetailBinding(@NonNull FrameLayout rootView,
                                       @NonNull ImageView dramaDetailBackgroundCover,
                                       @NonNull ImageView dramaDetailBack,
                                       @NonNull NestedScrollView dramaDetailContent,
                                       @NonNull ImageView dramaDetailCover,
                                       @NonNull TextView dramaDetailName,
                                       @NonNull TextView dramaDetailAllEpisode,
                                       @NonNull TextView dramaDetailPlayCount,
                                       @NonNull TextView dramaDetailCurrentEpisode,
                                       @NonNull ExpandableTextView dramaDetailInfo,
                                       @NonNull RecyclerView dramaDetailTagList,
                                       @NonNull LinearLayout dramaDetailCollect,
                                       @NonNull ImageView dramaDetailCollectIcon,
                                       @NonNull TextView dramaDetailCollectText,
                                       @NonNull LinearLayout dramaDetailEpisodeArea,
                                       @NonNull RecyclerView dramaDetailEpisodeDivideList,
                                       @NonNull RecyclerView dramaDetailEpisodeList,
                                       @NonNull LinearLayout dramaDetailRecommendArea,
                                       @NonNull TextView dramaDetailRecommendChange,
                                       @NonNull RecyclerView dramaDetailRecommendList) {
        this.rootView = rootView;
        this.dramaDetailBackgroundCover = dramaDetailBackgroundCover;
        this.dramaDetailBack = dramaDetailBack;
        this.dramaDetailContent = dramaDetailContent;
        this.dramaDetailCover = dramaDetailCover;
        this.dramaDetailName = dramaDetailName;
        this.dramaDetailAllEpisode = dramaDetailAllEpisode;
        this.dramaDetailPlayCount = dramaDetailPlayCount;
        this.dramaDetailCurrentEpisode = dramaDetailCurrentEpisode;
        this.dramaDetailInfo = dramaDetailInfo;
        this.dramaDetailTagList = dramaDetailTagList;
        this.dramaDetailCollect = dramaDetailCollect;
        this.dramaDetailCollectIcon = dramaDetailCollectIcon;
        this.dramaDetailCollectText = dramaDetailCollectText;
        this.dramaDetailEpisodeArea = dramaDetailEpisodeArea;
        this.dramaDetailEpisodeDivideList = dramaDetailEpisodeDivideList;
        this.dramaDetailEpisodeList = dramaDetailEpisodeList;
        this.dramaDetailRecommendArea = dramaDetailRecommendArea;
        this.dramaDetailRecommendChange = dramaDetailRecommendChange;
        this.dramaDetailRecommendList = dramaDetailRecommendList;
        // These lookups run on every construction, after bind's nineteen. findViewById returns
        // null for an absent id and nothing here checks the result. A layout without these views
        // therefore still yields a binding whose three fields are null, and callers must test them
        // before use.
        this.dramaDetailHeader = rootView.findViewById(R.id.drama_detail_header);
        this.dramaDetailFirstTag = rootView.findViewById(R.id.drama_detail_first_tag);
        this.dramaDetailPlayingEpisode = rootView.findViewById(R.id.drama_detail_playing_episode);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDramaDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root's layout params from XML are not applied and the view is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDramaDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root; with attachToParent true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_drama_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDramaDetailBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the throw with id still set
        // to that lookup's id. The sequence fixes which absent view is reported first.
        missingId: {
            id = R.id.drama_detail_background_cover;
            ImageView dramaDetailBackgroundCover = rootView.findViewById(id);
            if (dramaDetailBackgroundCover == null) {
                break missingId;
            }
            id = R.id.drama_detail_back;
            ImageView dramaDetailBack = rootView.findViewById(id);
            if (dramaDetailBack == null) {
                break missingId;
            }
            // findViewById searches all descendants, so these ids may sit anywhere under the root,
            // including inside this scroll view.
            id = R.id.drama_detail_content;
            NestedScrollView dramaDetailContent = rootView.findViewById(id);
            if (dramaDetailContent == null) {
                break missingId;
            }
            id = R.id.drama_detail_cover;
            ImageView dramaDetailCover = rootView.findViewById(id);
            if (dramaDetailCover == null) {
                break missingId;
            }
            id = R.id.drama_detail_name;
            TextView dramaDetailName = rootView.findViewById(id);
            if (dramaDetailName == null) {
                break missingId;
            }
            // Each lookup is typed by its local variable; a view of the wrong class under the id
            // throws ClassCastException instead of reaching the null test.
            id = R.id.drama_detail_all_episode;
            TextView dramaDetailAllEpisode = rootView.findViewById(id);
            if (dramaDetailAllEpisode == null) {
                break missingId;
            }
            id = R.id.drama_detail_play_count;
            TextView dramaDetailPlayCount = rootView.findViewById(id);
            if (dramaDetailPlayCount == null) {
                break missingId;
            }
            id = R.id.drama_detail_current_episode;
            TextView dramaDetailCurrentEpisode = rootView.findViewById(id);
            if (dramaDetailCurrentEpisode == null) {
                break missingId;
            }
            id = R.id.drama_detail_info;
            ExpandableTextView dramaDetailInfo = rootView.findViewById(id);
            if (dramaDetailInfo == null) {
                break missingId;
            }
            // The tag list and both episode lists are found as plain RecyclerViews; layout
            // managers and adapters are left to the caller.
            id = R.id.drama_detail_tag_list;
            RecyclerView dramaDetailTagList = rootView.findViewById(id);
            if (dramaDetailTagList == null) {
                break missingId;
            }
            id = R.id.drama_detail_collect;
            LinearLayout dramaDetailCollect = rootView.findViewById(id);
            if (dramaDetailCollect == null) {
                break missingId;
            }
            id = R.id.drama_detail_collect_icon;
            ImageView dramaDetailCollectIcon = rootView.findViewById(id);
            if (dramaDetailCollectIcon == null) {
                break missingId;
            }
            id = R.id.drama_detail_collect_text;
            TextView dramaDetailCollectText = rootView.findViewById(id);
            if (dramaDetailCollectText == null) {
                break missingId;
            }
            id = R.id.drama_detail_episode_area;
            LinearLayout dramaDetailEpisodeArea = rootView.findViewById(id);
            if (dramaDetailEpisodeArea == null) {
                break missingId;
            }
            // If drama_detail_episode_divide_list is absent, lookups stop here, the episode list
            // is never searched, and the exception names drama_detail_episode_divide_list.
            id = R.id.drama_detail_episode_divide_list;
            RecyclerView dramaDetailEpisodeDivideList = rootView.findViewById(id);
            if (dramaDetailEpisodeDivideList == null) {
                break missingId;
            }
            id = R.id.drama_detail_episode_list;
            RecyclerView dramaDetailEpisodeList = rootView.findViewById(id);
            if (dramaDetailEpisodeList == null) {
                break missingId;
            }
            id = R.id.drama_detail_recommend_area;
            LinearLayout dramaDetailRecommendArea = rootView.findViewById(id);
            if (dramaDetailRecommendArea == null) {
                break missingId;
            }
            id = R.id.drama_detail_recommend_change;
            TextView dramaDetailRecommendChange = rootView.findViewById(id);
            if (dramaDetailRecommendChange == null) {
                break missingId;
            }
            id = R.id.drama_detail_recommend_list;
            // This is the last checked lookup: once it succeeds, all nineteen constructor
            // arguments are known non-null.
            RecyclerView dramaDetailRecommendList = rootView.findViewById(id);
            if (dramaDetailRecommendList == null) {
                break missingId;
            }
            // Only reached when all nineteen lookups succeeded; the root must also be a
            // FrameLayout or this cast throws ClassCastException.
            return new ActivityDramaDetailBinding((FrameLayout) rootView, dramaDetailBackgroundCover, dramaDetailBack, dramaDetailContent, dramaDetailCover, dramaDetailName, dramaDetailAllEpisode, dramaDetailPlayCount, dramaDetailCurrentEpisode, dramaDetailInfo, dramaDetailTagList, dramaDetailCollect, dramaDetailCollectIcon, dramaDetailCollectText, dramaDetailEpisodeArea, dramaDetailEpisodeDivideList, dramaDetailEpisodeList, dramaDetailRecommendArea, dramaDetailRecommendChange, dramaDetailRecommendList);
        }
        // getResourceName renders id as package:type/entry text; an id unknown to the resources
        // would raise Resources.NotFoundException here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
