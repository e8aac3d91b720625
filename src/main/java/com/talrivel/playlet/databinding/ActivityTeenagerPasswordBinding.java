package com.talrivel.playlet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.wynsbin.vciv.VerificationCodeInputView;

/**
 * Holds the teenager-password screen views, including the VerificationCodeInputView used for code
 * entry.
 */
public final class ActivityTeenagerPasswordBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final VerificationCodeInputView passwordInput;

    public ActivityTeenagerPasswordBinding(@NonNull LinearLayout rootLayout,
                                            @NonNull ImageView imageView, @NonNull TextView textView,
                                            @NonNull VerificationCodeInputView passwordInput) {
        // Every argument is marked @NonNull, and the class itself never checks or replaces them.
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.textView = textView;
        this.passwordInput = passwordInput;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Callers attach this LinearLayout as the screen content. The other fields are views
        // inside it.
        return rootLayout;
    }
}
