/*
 * Binds the views of the activity_feedback layout to typed fields. Both inflate overloads inflate
 * the layout and pass its root to bind, which looks up six ids in a fixed order and throws on the
 * first one absent. Only after all six are found is the private constructor called, so every
 * instance holds non-null views and a root that bind cast to LinearLayout.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;

/**
 * Holds the views of the feedback screen: text, phone, picked images with their count, and submit.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
    /**
     * The same view object bind received, kept private and reached only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView feedbackBack;

    @NonNull
    public final EditText feedbackEdit;

    @NonNull
    public final EditText phoneEdit;

    @NonNull
    public final TextView imageCountText;

    @NonNull
    public final RecyclerView feedbackImageListview;

    @NonNull
    public final TextView feedbackSubmit;

    /**
     * Private, so bind is the only way in and its null checks always run first.
     */
    private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull TextView feedbackBack, @NonNull EditText feedbackEdit, @NonNull EditText phoneEdit, @NonNull TextView imageCountText, @NonNull RecyclerView feedbackImageListview, @NonNull TextView feedbackSubmit) {
        this.rootView = rootView;
        this.feedbackBack = feedbackBack;
        this.feedbackEdit = feedbackEdit;
        this.phoneEdit = phoneEdit;
        this.imageCountText = imageCountText;
        this.feedbackImageListview = feedbackImageListview;
        this.feedbackSubmit = feedbackSubmit;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root, while
        // attaching is done by hand so bind still gets the layout root; attachToParent true with a
        // null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        // Set before every findViewById so that after a break it still names the view that was
        // missing; with feedback_edit absent, for example, it holds R.id.feedback_edit.
        int id;
        missingId: {
            id = R.id.feedback_back;
            TextView feedbackBack = rootView.findViewById(id);
            if (feedbackBack == null) {
                break missingId;
            }

            id = R.id.feedback_edit;
            EditText feedbackEdit = rootView.findViewById(id);
            if (feedbackEdit == null) {
                break missingId;
            }

            id = R.id.phone_edit;
            EditText phoneEdit = rootView.findViewById(id);
            if (phoneEdit == null) {
                break missingId;
            }

            id = R.id.image_count_text;
            TextView imageCountText = rootView.findViewById(id);
            if (imageCountText == null) {
                break missingId;
            }

            id = R.id.feedback_image_listview;
            RecyclerView feedbackImageListview = rootView.findViewById(id);
            if (feedbackImageListview == null) {
                break missingId;
            }

            id = R.id.feedback_submit;
            TextView feedbackSubmit = rootView.findViewById(id);
            if (feedbackSubmit == null) {
                break missingId;
            }

            return new ActivityFeedbackBinding((LinearLayout) rootView, feedbackBack, feedbackEdit, phoneEdit, imageCountText, feedbackImageListview, feedbackSubmit);
        }
        // getResourceName turns the int id into its full package:type/entry name so the exception
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
