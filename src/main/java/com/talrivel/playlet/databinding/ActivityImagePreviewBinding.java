/*
 * Binds the views of the activity_image_preview layout to typed fields: a ViewPager2, a
 * LinearLayout and two TextViews under a FrameLayout root. inflate feeds the inflated root to
 * bind, which looks up four ids starting with the pager and throws on the first missing one. A
 * built instance therefore never holds a null view.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;

/**
 * Holds the views of the image preview screen: a pager of images under a title bar.
 */
public final class ActivityImagePreviewBinding implements ViewBinding {
    /**
     * bind casts the given root to this type, so the layout's top view must be a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ViewPager2 previewViewpager;

    @NonNull
    public final LinearLayout previewTop;

    @NonNull
    public final TextView previewBack;

    @NonNull
    public final TextView previewTitle;

    private ActivityImagePreviewBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 previewViewpager, @NonNull LinearLayout previewTop, @NonNull TextView previewBack, @NonNull TextView previewTitle) {
        this.rootView = rootView;
        this.previewViewpager = previewViewpager;
        this.previewTop = previewTop;
        this.previewBack = previewBack;
        this.previewTitle = previewTitle;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflation; attaching getRoot somewhere is left to the caller.
     */
    @NonNull
    public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflater from attaching, so the returned view is the layout root rather
        // than the parent.
        View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
        // Tracks the current lookup; if preview_viewpager is found but preview_top is not, the
        // break leaves R.id.preview_top here for the error message.
        int id;
        missingId: {
            id = R.id.preview_viewpager;
            ViewPager2 previewViewpager = rootView.findViewById(id);
            if (previewViewpager == null) {
                break missingId;
            }

            id = R.id.preview_top;
            LinearLayout previewTop = rootView.findViewById(id);
            if (previewTop == null) {
                break missingId;
            }

            id = R.id.preview_back;
            TextView previewBack = rootView.findViewById(id);
            if (previewBack == null) {
                break missingId;
            }

            id = R.id.preview_title;
            TextView previewTitle = rootView.findViewById(id);
            if (previewTitle == null) {
                break missingId;
            }

            // Runs only if all four lookups returned views.
            return new ActivityImagePreviewBinding((FrameLayout) rootView, previewViewpager, previewTop, previewBack, previewTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
