/*
 * Moves each character typed into the hidden EditText into the code view's shared buffer, clears
 * the field again, updates the index and content snapshot, fills the matching digit slots and
 * fires the completion listener once four digits are held.
 */
package com.talrivel.playlet.widget

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.WuLongJuChang.playlet.R

/**
 * 验证码输入框监听
 */
class SecurityCodeTextWatcher(private val securityCodeView: SecurityCodeView) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        // Clearing the EditText below re-enters this method with empty text, which this check
        // ignores.
        if (editable.toString() != "") {
            securityCodeView.apply {
                if (codeBuffer.length > (SecurityCodeView.MAX_DIGIT - 1)) {
                    // With all slots full, further input is discarded.
                    editText.setText("");
                    return;
                }
                // Appends only as many characters as slots remain, so a long paste stops at 4.
                codeBuffer.append(editable, 0, minOf(editable.length, SecurityCodeView.MAX_DIGIT - codeBuffer.length))
                editText.setText("");
                inputIndex = codeBuffer.length

                inputContent = codeBuffer.toString()

                if (codeBuffer.length == SecurityCodeView.MAX_DIGIT) {
                    inputCompleteListener?.apply {
                        if (this != null) {
                            onComplete()
                        }
                    }
                }

                // Repaints every filled slot, not only new ones, so pasted multi-character input
                // shows at once.
                for (index in 0 until codeBuffer.length) {
                    codeViews[index]?.text = inputContent[index].toString()
                    codeViews[index]?.background =
                        ContextCompat.getDrawable(context, R.drawable.solid_corner8_f2f2f2)
                }
            }
        }
    }

}
