/*
 * Looks up fourteen child views of the dialog_episode layout, from the close icon and title texts
 * down to the unlock bar and its buy text, and holds them in final fields with the LinearLayout
 * root. inflate builds the view tree and passes it to bind, the only caller of the private
 * constructor. bind searches each ID in turn and throws on the first missing one. Several IDs
 * match those bound by DialogCsjDramaGalleryBinding, but this layout uses tv_title and
 * tv_episode_update and adds layout_unlock and dialog_episode_buy.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.WuLongJuChang.playlet.R;

/**
 * Views of the episode picker: drama header, collect button, segments, episode grid and the unlock bar.
 */
public final class DialogEpisodeBinding implements ViewBinding {
    /**
     * Reached from outside only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView dialogEpisodeClose;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvPlayCount;

    @NonNull
    public final TextView tvEpisodeUpdate;

    @NonNull
    public final TextView dialogEpisodeDesc;

    /**
     * Bound without an adapter or layout manager. The same holds for the two RecyclerViews below,
     * and the owner must set them up before they show items.
     */
    @NonNull
    public final RecyclerView dialogEpisodeTagListview;

    @NonNull
    public final LinearLayout dialogEpisodeCollectClick;

    @NonNull
    public final ImageView ivCollect;

    @NonNull
    public final TextView tvCollect;

    @NonNull
    public final LinearLayout episodeArea;

    @NonNull
    public final RecyclerView dialogEpisodeDivideListview;

    @NonNull
    public final RecyclerView dialogEpisodeListview;

    /**
     * Required like every other field: bind throws if layout_unlock is absent, so the layout must
     * keep it even if a screen never shows it.
     */
    @NonNull
    public final LinearLayout layoutUnlock;

    @NonNull
    public final TextView dialogEpisodeBuy;

    /**
     * Private. Only bind calls it, after checking each view for null.
     */
    private DialogEpisodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView dialogEpisodeClose, @NonNull TextView tvTitle, @NonNull TextView tvPlayCount, @NonNull TextView tvEpisodeUpdate, @NonNull TextView dialogEpisodeDesc, @NonNull RecyclerView dialogEpisodeTagListview, @NonNull LinearLayout dialogEpisodeCollectClick, @NonNull ImageView ivCollect, @NonNull TextView tvCollect, @NonNull LinearLayout episodeArea, @NonNull RecyclerView dialogEpisodeDivideListview, @NonNull RecyclerView dialogEpisodeListview, @NonNull LinearLayout layoutUnlock, @NonNull TextView dialogEpisodeBuy) {
        this.rootView = rootView;
        this.dialogEpisodeClose = dialogEpisodeClose;
        this.tvTitle = tvTitle;
        this.tvPlayCount = tvPlayCount;
        this.tvEpisodeUpdate = tvEpisodeUpdate;
        this.dialogEpisodeDesc = dialogEpisodeDesc;
        this.dialogEpisodeTagListview = dialogEpisodeTagListview;
        this.dialogEpisodeCollectClick = dialogEpisodeCollectClick;
        this.ivCollect = ivCollect;
        this.tvCollect = tvCollect;
        this.episodeArea = episodeArea;
        this.dialogEpisodeDivideListview = dialogEpisodeDivideListview;
        this.dialogEpisodeListview = dialogEpisodeListview;
        this.layoutUnlock = layoutUnlock;
        this.dialogEpisodeBuy = dialogEpisodeBuy;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEpisodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false in this call. The parent, when given, only shapes the
        // root's layout params. The branch below does the attaching, and it throws
        // NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.dialog_episode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEpisodeBinding bind(@NonNull View rootView) {
        int id;
        // Each assignment to id comes before its lookup, so a break leaves id on the view that
        // failed. For instance, with dialog_episode_tag_listview absent, the first five lookups
        // succeed, the sixth breaks, and the message names dialog_episode_tag_listview. The last
        // eight lookups never run.
        missingId: {
            id = R.id.dialog_episode_close;
            ImageView dialogEpisodeClose = rootView.findViewById(id);
            if (dialogEpisodeClose == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_play_count;
            TextView tvPlayCount = rootView.findViewById(id);
            if (tvPlayCount == null) {
                break missingId;
            }

            id = R.id.tv_episode_update;
            TextView tvEpisodeUpdate = rootView.findViewById(id);
            if (tvEpisodeUpdate == null) {
                break missingId;
            }

            id = R.id.dialog_episode_desc;
            TextView dialogEpisodeDesc = rootView.findViewById(id);
            if (dialogEpisodeDesc == null) {
                break missingId;
            }

            id = R.id.dialog_episode_tag_listview;
            RecyclerView dialogEpisodeTagListview = rootView.findViewById(id);
            if (dialogEpisodeTagListview == null) {
                break missingId;
            }

            id = R.id.dialog_episode_collect_click;
            LinearLayout dialogEpisodeCollectClick = rootView.findViewById(id);
            if (dialogEpisodeCollectClick == null) {
                break missingId;
            }

            id = R.id.iv_collect;
            ImageView ivCollect = rootView.findViewById(id);
            if (ivCollect == null) {
                break missingId;
            }

            id = R.id.tv_collect;
            TextView tvCollect = rootView.findViewById(id);
            if (tvCollect == null) {
                break missingId;
            }

            id = R.id.episode_area;
            LinearLayout episodeArea = rootView.findViewById(id);
            if (episodeArea == null) {
                break missingId;
            }

            id = R.id.dialog_episode_divide_listview;
            RecyclerView dialogEpisodeDivideListview = rootView.findViewById(id);
            if (dialogEpisodeDivideListview == null) {
                break missingId;
            }

            id = R.id.dialog_episode_listview;
            RecyclerView dialogEpisodeListview = rootView.findViewById(id);
            if (dialogEpisodeListview == null) {
                break missingId;
            }

            id = R.id.layout_unlock;
            LinearLayout layoutUnlock = rootView.findViewById(id);
            if (layoutUnlock == null) {
                break missingId;
            }

            id = R.id.dialog_episode_buy;
            TextView dialogEpisodeBuy = rootView.findViewById(id);
            if (dialogEpisodeBuy == null) {
                break missingId;
            }

            // Throws ClassCastException if the root view is not a LinearLayout.
            return new DialogEpisodeBinding((LinearLayout) rootView, dialogEpisodeClose, tvTitle, tvPlayCount, tvEpisodeUpdate, dialogEpisodeDesc, dialogEpisodeTagListview, dialogEpisodeCollectClick, ivCollect, tvCollect, episodeArea, dialogEpisodeDivideListview, dialogEpisodeListview, layoutUnlock, dialogEpisodeBuy);
        }
        // The message holds the resource name rather than the raw integer, so a failure points at
        // the layout ID. getResourceName throws Resources.NotFoundException if the ID is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
