/*
 * Resolves the twelve child views of the dialog_csj_drama_gallery layout, three of them
 * RecyclerViews, and stores them in final fields beside the LinearLayout root. The constructor is
 * private, so callers get an instance only through inflate or bind. inflate turns the layout into
 * views, and bind looks each ID up in a fixed order, throwing NullPointerException with the
 * resource name of the first one not found. The class configures none of the views, so adapters,
 * listeners and text are all set by the caller.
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
 * Holds the views of the SDK drama's episode gallery: title, counts, tags, collect button, sort
 * toggle, segments and the episode grid.
 */
public final class DialogCsjDramaGalleryBinding implements ViewBinding {
    /**
     * Private and read only through getRoot, whose LinearLayout return type spares callers a cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final ImageView dialogEpisodeClose;

    @NonNull
    public final TextView tvPlayCount;

    @NonNull
    public final TextView tvUpdate;

    /**
     * Only the widget is bound here. It has no adapter or layout manager until the owner sets
     * them.
     */
    @NonNull
    public final RecyclerView dialogEpisodeTagListview;

    /**
     * Typed as a LinearLayout, not a button, so any click handling is set on this container.
     */
    @NonNull
    public final LinearLayout dialogEpisodeCollectClick;

    @NonNull
    public final ImageView ivCollect;

    @NonNull
    public final TextView tvCollect;

    @NonNull
    public final TextView dialogEpisodeDesc;

    @NonNull
    public final LinearLayout episodeArea;

    /**
     * Like the tag list, this RecyclerView and the next one arrive unconfigured.
     */
    @NonNull
    public final RecyclerView dialogEpisodeDivideListview;

    @NonNull
    public final RecyclerView dialogCsjEpisodeListview;

    /**
     * Private. The arguments come in the same order that bind looks the views up.
     */
    private DialogCsjDramaGalleryBinding(@NonNull LinearLayout rootView,
                                         @NonNull TextView tvName,
                                         @NonNull ImageView dialogEpisodeClose,
                                         @NonNull TextView tvPlayCount,
                                         @NonNull TextView tvUpdate,
                                         @NonNull RecyclerView dialogEpisodeTagListview,
                                         @NonNull LinearLayout dialogEpisodeCollectClick,
                                         @NonNull ImageView ivCollect,
                                         @NonNull TextView tvCollect,
                                         @NonNull TextView dialogEpisodeDesc,
                                         @NonNull LinearLayout episodeArea,
                                         @NonNull RecyclerView dialogEpisodeDivideListview,
                                         @NonNull RecyclerView dialogCsjEpisodeListview) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.dialogEpisodeClose = dialogEpisodeClose;
        this.tvPlayCount = tvPlayCount;
        this.tvUpdate = tvUpdate;
        this.dialogEpisodeTagListview = dialogEpisodeTagListview;
        this.dialogEpisodeCollectClick = dialogEpisodeCollectClick;
        this.ivCollect = ivCollect;
        this.tvCollect = tvCollect;
        this.dialogEpisodeDesc = dialogEpisodeDesc;
        this.episodeArea = episodeArea;
        this.dialogEpisodeDivideListview = dialogEpisodeDivideListview;
        this.dialogCsjEpisodeListview = dialogCsjEpisodeListview;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCsjDramaGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root keeps no parent layout params and is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCsjDramaGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater size the root for that parent
        // without adding it. The branch below adds it, and parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_csj_drama_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCsjDramaGalleryBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run top to bottom and stop at the first null, so this order decides which ID is
        // reported. If only tv_update is missing, tv_name, dialog_episode_close and tv_play_count
        // are found, id is set to tv_update, and the break skips the remaining eight lookups. The
        // message then names tv_update.
        missingId: {
            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.dialog_episode_close;
            ImageView dialogEpisodeClose = rootView.findViewById(id);
            if (dialogEpisodeClose == null) {
                break missingId;
            }
            id = R.id.tv_play_count;
            TextView tvPlayCount = rootView.findViewById(id);
            if (tvPlayCount == null) {
                break missingId;
            }
            id = R.id.tv_update;
            TextView tvUpdate = rootView.findViewById(id);
            if (tvUpdate == null) {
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
            id = R.id.dialog_episode_desc;
            TextView dialogEpisodeDesc = rootView.findViewById(id);
            if (dialogEpisodeDesc == null) {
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
            id = R.id.dialog_csj_episode_listview;
            RecyclerView dialogCsjEpisodeListview = rootView.findViewById(id);
            if (dialogCsjEpisodeListview == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
            return new DialogCsjDramaGalleryBinding((LinearLayout) rootView, tvName, dialogEpisodeClose, tvPlayCount, tvUpdate, dialogEpisodeTagListview, dialogEpisodeCollectClick, ivCollect, tvCollect, dialogEpisodeDesc, episodeArea, dialogEpisodeDivideListview, dialogCsjEpisodeListview);
        }
        // getResourceName turns the numeric ID into a readable resource name for the message. It
        // throws Resources.NotFoundException instead if these resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
