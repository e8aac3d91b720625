/*
 * Binds the search screen layout. inflate creates it, and bind finds the back text, the input
 * field, the icon beside it and the search button by ID under the root, in that order. The first
 * one not found ends the lookup with a NullPointerException carrying its resource name. When all
 * four exist, they are stored with the LinearLayout root in final fields for the caller to wire
 * up.
 */
package com.talrivel.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.WuLongJuChang.playlet.R;

/**
 * Holds the search screen views: back, the field with its search/clear icon, the search button;
 * the fragments go into search_container.
 */
public final class ActivitySearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView searchBack;

    @NonNull
    public final EditText searchEdit;

    @NonNull
    public final ImageView searchEditState;

    @NonNull
    public final TextView searchGo;

    public ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull TextView searchBack,
            @NonNull EditText searchEdit, @NonNull ImageView searchEditState,
            @NonNull TextView searchGo) {
        this.rootView = rootView;
        this.searchBack = searchBack;
        this.searchEdit = searchEdit;
        this.searchEditState = searchEditState;
        this.searchGo = searchGo;
    }

    /**
     * Declared as View rather than LinearLayout, so callers that need the layout type must cast.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        int id;
        // A failed findViewById breaks out of this block with id still set to the ID that was
        // searched for.
        missingId: {
            id = R.id.search_back;
            TextView searchBack = rootView.findViewById(id);
            if (searchBack == null) {
                break missingId;
            }

            id = R.id.search_edit;
            EditText searchEdit = rootView.findViewById(id);
            if (searchEdit == null) {
                break missingId;
            }

            id = R.id.search_edit_state;
            ImageView searchEditState = rootView.findViewById(id);
            if (searchEditState == null) {
                break missingId;
            }

            id = R.id.search_go;
            TextView searchGo = rootView.findViewById(id);
            if (searchGo == null) {
                break missingId;
            }

            // The root is cast only after all lookups pass; a root that is not a LinearLayout
            // fails here with a ClassCastException.
            return new ActivitySearchBinding((LinearLayout) rootView, searchBack, searchEdit,
                    searchEditState, searchGo);
        }
        // For example, if search_go is absent, the message ends with that entry's full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
