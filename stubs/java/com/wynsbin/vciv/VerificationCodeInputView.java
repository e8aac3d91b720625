// Stand-in for VerificationCodeInputView (com.wynsbin.vciv, not served by Maven): a row of DIGITS digit boxes filled from
// one hidden number field; each change reports onInput, a full row reports onComplete with the code.
package com.wynsbin.vciv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VerificationCodeInputView extends FrameLayout {

    public interface OnInputListener {
        void onComplete(String code);

        void onInput();
    }

    static final int DIGITS = 4;

    private final TextView[] boxes = new TextView[DIGITS];
    private final EditText input;
    private OnInputListener listener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to FrameLayout: the library's own view reads its digit count, box
     * size, colours and backgrounds from its XML attributes, while here the row is always DIGITS
     * boxes of 48dp with grey borders, whatever the layout sets.
     */
    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < DIGITS; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(22);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(2, Color.GRAY);
            box.setBackground(border);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 6, 0, size / 6, 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DIGITS)});
        input.setAlpha(0f);
        input.setCursorVisible(false);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < DIGITS; i++) boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                if (listener == null) return;
                listener.onInput();
                if (s.length() == DIGITS) listener.onComplete(s.toString());
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }
}
