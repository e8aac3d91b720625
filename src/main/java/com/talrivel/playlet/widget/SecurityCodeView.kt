/*
 * Builds a four-slot code entry from a cursorless EditText and four TextViews. The text watcher
 * and key listener set up in init share this view's public buffer, index and content fields,
 * adding on input and removing on delete, while the slots only display the buffer.
 */
package com.talrivel.playlet.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.WuLongJuChang.playlet.R

class SecurityCodeView @JvmOverloads constructor(
    context: Context?,
    attr: AttributeSet?
) : RelativeLayout(context, attr, 0) {

    companion object {
        /**
         * 验证码长度
         */
        const val MAX_DIGIT = 4
        private const val DEFAULT_STATE = 0x0
    }

    /**
     * Slots are filled in init from four fixed ids, so changing MAX_DIGIT also needs the layout
     * and init updated.
     */
    val codeViews = arrayOfNulls<TextView>(MAX_DIGIT)
    val editText: EditText

    val codeBuffer = StringBuffer()

    /**
     * 记录当前输入框index
     */
    var inputIndex = MAX_DIGIT

    /**
     * Copy of codeBuffer, refreshed after each edit; editContent returns it.
     */
    var inputContent = ""

    init {
        inflate(context, R.layout.view_security_code, this)
        editText = findViewById(R.id.item_edittext)
        codeViews[0] = findViewById(R.id.item_code_iv1)
        codeViews[1] = findViewById(R.id.item_code_iv2)
        codeViews[2] = findViewById(R.id.item_code_iv3)
        codeViews[3] = findViewById(R.id.item_code_iv4)

        editText.isCursorVisible = false
        editText.addTextChangedListener(SecurityCodeTextWatcher(this))
        editText.setOnKeyListener(SecurityCodeKeyListener(this))
    }

    /**
     * 清空输入
     */
    fun clearInput() {
        // inputIndex is left as is; the next typed digit sets it back to the buffer length.
        codeBuffer.delete(0, codeBuffer.length)
        inputContent = codeBuffer.toString()
        for (index in codeViews.indices) {
            codeViews[index]?.text = ""
            codeViews[index]?.background =
                ContextCompat.getDrawable(context, R.drawable.solid_corner8_f2f2f2)
        }
    }

    /**
     * 获取输入框的内容
     */
    val editContent: String
        get() = inputContent

    /**
     * 输入的验证码回调
     */
    @JvmField
    var inputCompleteListener: InputCompleteListener? = null

    fun setInputCompleteListener(listener: InputCompleteListener?) {
        inputCompleteListener = listener
    }

    interface InputCompleteListener {
        fun onComplete()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }
}
