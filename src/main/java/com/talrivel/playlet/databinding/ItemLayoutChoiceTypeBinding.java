/*
 * A ViewBinding without fields, constructor arguments or factory methods, whose getRoot returns
 * null.
 */
package com.talrivel.playlet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLayoutChoiceTypeBinding implements ViewBinding {
    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}
