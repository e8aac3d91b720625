/*
 * Confirm dialog configured through public fields and setters, then shown with showDialog using
 * the constructor's fragment manager. initView copies the fields into the views: a blank title or
 * message hides its view, and a blank button text hides that button. The positive tap goes through
 * ClickHandler code 0. The negative tap is handled inline. Both run their callback, if any, and
 * then dismiss.
 */
package com.talrivel.core.base

import android.view.View
import androidx.fragment.app.FragmentManager
import com.WuLongJuChang.playlet.R
import com.talrivel.core.databinding.DialogConfirmBinding

class ConfirmDialog(private val fragmentManager: FragmentManager) : BaseDialogFragment<DialogConfirmBinding>(R.layout.dialog_confirm) {

    var positiveCallback: (() -> Unit)? = null
    var negativeCallback: (() -> Unit)? = null

    var title: String = ""
    var message: String = ""
    var positiveText: String = ""
    var negativeText: String = ""
    var cancelableOnTouchOutside: Boolean = true
    /**
     * Fixed at true and has no setter, so isCancelable always returns true.
     */
    private val cancelable: Boolean = true

    override fun createBinding(rootView: View): DialogConfirmBinding {
        return DialogConfirmBinding.bind(rootView)
    }

    override fun initView() {
        if (title.isNotBlank()) {
            binding.dialogConfirmTitle.text = title
        } else binding.dialogConfirmTitle.visibility = View.GONE

        if (message.isNotBlank()) {
            binding.dialogConfirmMessage.text = message
        } else binding.dialogConfirmMessage.visibility = View.GONE

        if (positiveText.isNotBlank()) {
            binding.dialogConfirmPositive.text = positiveText
            binding.dialogConfirmPositive.setOnClickListener(ClickHandler(0, this))
        } else {
            binding.dialogConfirmPositive.visibility = View.GONE
            // A missing button also hides the separator, so the separator shows only when both
            // buttons do.
            binding.dialogConfirmSeparate.visibility = View.GONE
        }

        if (negativeText.isNotBlank()) {
            binding.dialogConfirmNegative.text = negativeText
            binding.dialogConfirmNegative.setOnClickListener {
                negativeCallback?.invoke()
                dismissSafely()
            }
        } else {
            binding.dialogConfirmNegative.visibility = View.GONE
            binding.dialogConfirmSeparate.visibility = View.GONE
        }
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return cancelableOnTouchOutside
    }

    override fun isCancelable(): Boolean {
        return cancelable
    }

    fun setPositiveAction(text: String, action: (() -> Unit)?) {
        positiveText = text
        positiveCallback = action
    }

    /**
     * Alias of setPositiveAction. setNegativeButton relates to setNegativeAction the same way.
     */
    fun setPositiveButton(text: String, action: (() -> Unit)?) = setPositiveAction(text, action)

    fun setNegativeAction(text: String, action: (() -> Unit)?) {
        negativeText = text
        negativeCallback = action
    }

    fun setNegativeButton(text: String, action: (() -> Unit)?) = setNegativeAction(text, action)

    /**
     * The JvmName prevents a JVM signature clash with the setter generated for the message
     * property. The same applies to the next two functions.
     */
    @JvmName("messageOf")
    fun setMessage(text: String) {
        message = text
    }

    @JvmName("negativeTextOf")
    fun setNegativeText(text: String) {
        negativeText = text
    }

    @JvmName("negativeCallbackOf")
    fun setNegativeCallback(action: (() -> Unit)?) {
        negativeCallback = action
    }

    fun showDialog() {
        // Shown under the tag CONFIRM_DIALOG.
        this.show(fragmentManager, "CONFIRM_DIALOG")
    }

    companion object ConfirmDialogFactory {
        fun create(fragmentManager: FragmentManager) = ConfirmDialog(fragmentManager)
    }
}
