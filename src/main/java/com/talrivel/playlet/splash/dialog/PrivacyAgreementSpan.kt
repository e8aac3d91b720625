/*
 * A clickable span for the privacy-policy title in AgreementDialog. A tap opens its fixed web page
 * with an ACTION_VIEW intent started from the dialog's activity, and drawing paints the span in
 * the main colour with an underline.
 */
package com.talrivel.playlet.splash.dialog

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.WuLongJuChang.playlet.R

internal class PrivacyAgreementSpan(val dialog: AgreementDialog) : ClickableSpan() {

    override fun onClick(widget: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://app-pages.example/pages/agreement/PrivacyAgreement")
        dialog.requireActivity().startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(dialog.requireActivity(),R.color.color_main)
        ds.isUnderlineText = true
    }
}
