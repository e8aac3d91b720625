/*
 * Binds an episode item layout whose FrameLayout root holds two TextViews and an ImageView found
 * by id. Unlike most bindings here, the constructor is private and the root sits in a private
 * rootView field. Instances therefore come only from inflate or bind, and the root only from
 * getRoot.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;

/**
 * Holds the views of one cell of the SDK drama's episode gallery: number, playing mark and free badge.
 */
public final class ItemCsjdramaDialogEpisodeBinding implements ViewBinding {
    /**
     * This field is private, and there is no public root field, so getRoot is the only way to
     * reach the FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView itemCsjdramaDialogEpisode;

    @NonNull
    public final ImageView itemCsjdramaDialogPlaying;

    @NonNull
    public final TextView itemCsjdramaDialogFree;

    /**
     * The constructor is private, so every instance comes from bind, which has already checked all
     * three views.
     */
    private ItemCsjdramaDialogEpisodeBinding(@NonNull FrameLayout rootView,
            @NonNull TextView itemCsjdramaDialogEpisode, @NonNull ImageView itemCsjdramaDialogPlaying,
            @NonNull TextView itemCsjdramaDialogFree) {
        this.rootView = rootView;
        this.itemCsjdramaDialogEpisode = itemCsjdramaDialogEpisode;
        this.itemCsjdramaDialogPlaying = itemCsjdramaDialogPlaying;
        this.itemCsjdramaDialogFree = itemCsjdramaDialogFree;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCsjdramaDialogEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the item root is returned on its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCsjdramaDialogEpisodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value as the item root, and parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.item_csjdrama_dialog_episode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCsjdramaDialogEpisodeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The episode TextView, the playing ImageView and the free TextView are checked in
            // that order, and the first absent id is the one reported.
            id = R.id.item_csjdrama_dialog_episode;
            TextView itemCsjdramaDialogEpisode = rootView.findViewById(id);
            if (itemCsjdramaDialogEpisode == null) {
                break missingId;
            }
            id = R.id.item_csjdrama_dialog_playing;
            ImageView itemCsjdramaDialogPlaying = rootView.findViewById(id);
            if (itemCsjdramaDialogPlaying == null) {
                break missingId;
            }
            id = R.id.item_csjdrama_dialog_free;
            TextView itemCsjdramaDialogFree = rootView.findViewById(id);
            if (itemCsjdramaDialogFree == null) {
                break missingId;
            }
            // rootView is cast to FrameLayout, and a different item root type throws
            // ClassCastException.
            return new ItemCsjdramaDialogEpisodeBinding((FrameLayout) rootView, itemCsjdramaDialogEpisode,
                    itemCsjdramaDialogPlaying, itemCsjdramaDialogFree);
        }
        // For example, if only the free TextView is missing, id is its resource id and that id's
        // full name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
