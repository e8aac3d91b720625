/*
 * Handles the delete key for the code view: on key down it removes the buffered digit before
 * inputIndex, moves the index back and blanks the freed slot, consuming the event; every other key
 * or action returns false and is left to the EditText.
 */
package com.talrivel.playlet.widget

import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.WuLongJuChang.playlet.R

/**
 * 软键盘按键监听
 */
class SecurityCodeKeyListener(private val securityCodeView: SecurityCodeView) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
            securityCodeView.apply {
                // At index 0 nothing is deleted; the index is just reset to MAX_DIGIT.
                if (inputIndex == 0) {
                    inputIndex = SecurityCodeView.MAX_DIGIT
                } else {
                    if (codeBuffer.isNotEmpty()) {
                        codeBuffer.delete(inputIndex - 1, inputIndex)
                        inputIndex -= 1
                        inputContent = codeBuffer.toString()

                        // After the delete, the buffer length equals the vacated slot index: from
                        // "123" the buffer becomes "12" and slot 2 is cleared.
                        codeViews[codeBuffer.length]?.text = ""
                        codeViews[codeBuffer.length]?.background =
                            ContextCompat.getDrawable(context, R.drawable.solid_corner8_f2f2f2)
                    }
                }
            }
            true
        } else {
            false
        }
    }

}
