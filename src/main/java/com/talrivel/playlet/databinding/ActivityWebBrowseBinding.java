/*
 * Binds the activity_web_browse layout: a LinearLayout root holding an ImageView, a FrameLayout
 * and a TextView. Both inflate overloads funnel into bind. bind finds the three children by id in
 * the order back, frame, title, and throws naming the first one missing. The binding only holds
 * references and sets no content on any of the views.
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
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;

/**
 * Holds the views of the web-browse screen. webBrowserRoot is a FrameLayout, kept separate from the
 * root.
 */
public final class ActivityWebBrowseBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView webBrowserBack;

    @NonNull
    public final FrameLayout webBrowserRoot;

    @NonNull
    public final TextView webBrowserTitle;

    public ActivityWebBrowseBinding(@NonNull LinearLayout rootLayout,
                                     @NonNull ImageView webBrowserBack,
                                     @NonNull FrameLayout webBrowserRoot, @NonNull TextView webBrowserTitle) {
        this.rootLayout = rootLayout;
        this.webBrowserBack = webBrowserBack;
        this.webBrowserRoot = webBrowserRoot;
        this.webBrowserTitle = webBrowserTitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the LinearLayout root, not webBrowserRoot.
        return rootLayout;
    }

    @NonNull
    public static ActivityWebBrowseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root keeps only the layout
        // params it can get without a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebBrowseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value as the layout's own root. With true the
        // inflater would return parent instead, and bind would then search and cast parent rather
        // than the layout root.
        View root = inflater.inflate(R.layout.activity_web_browse, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebBrowseBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.web_browser_back;
            ImageView webBrowserBack = rootView.findViewById(id);
            if (webBrowserBack == null) {
                break missingId;
            }

            id = R.id.web_browser_root;
            FrameLayout webBrowserRoot = rootView.findViewById(id);
            if (webBrowserRoot == null) {
                break missingId;
            }

            id = R.id.web_browser_title;
            TextView webBrowserTitle = rootView.findViewById(id);
            if (webBrowserTitle == null) {
                break missingId;
            }

            // The arguments follow the constructor: back ImageView, FrameLayout, title TextView.
            // Each has a distinct type, so a mix-up here fails to compile.
            return new ActivityWebBrowseBinding((LinearLayout) rootView, webBrowserBack,
                    webBrowserRoot, webBrowserTitle);
        }
        // This throws with the resource name, so a layout that drops web_browser_title fails here
        // instead of later at the first use of the field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
