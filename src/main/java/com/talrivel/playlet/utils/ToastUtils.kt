package com.talrivel.playlet.utils

import android.text.TextUtils
import android.widget.Toast
import com.talrivel.playlet.App

object ToastUtils {

    /**
     * Compares part by part, and the first differing part decides; all parts equal counts as up to
     * date. An empty or "0" requirement is never met. Example: "1.10.0" against "1.9.5" gives 10 >
     * 9, so true. "1.2" against "1.2.0" is false because the part counts differ. A non-numeric
     * part makes toInt throw NumberFormatException.
     */
    fun isUpToDate(clientVersion: String, requireVersion: String): Boolean {
        if (requireVersion.isEmpty()) return false
        if (requireVersion == "0") return false
        val clientVersionList: List<String> = clientVersion.split(".")
        val requireVersionList: List<String> = requireVersion.split(".")
        if (clientVersionList.size != requireVersionList.size) return false
        for (i in clientVersionList.indices) {
            val clientVal = clientVersionList[i].toInt()
            val requireVal = requireVersionList[i].toInt()
            return when {
                clientVal == requireVal -> continue
                clientVal > requireVal -> true
                else -> false
            }
        }
        return true
    }

    fun showToast(message: String?) {
        // A null or empty message still shows a short toast with empty text, using the application
        // context.
        Toast.makeText(
            App.instance,
            if (TextUtils.isEmpty(message)) "" else message,
            Toast.LENGTH_SHORT
        )
            .show()
    }

    fun show(message: String?) = showToast(message)

    /** showToast under the name the VIP centre's pay flow calls. */
    fun ok(message: String?) = showToast(message)
}

/**
 * True when both version names are the same.
 */
fun String.isSameVersion(version: String): Boolean = this == version

