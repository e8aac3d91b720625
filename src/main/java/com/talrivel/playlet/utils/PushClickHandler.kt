/*
 * Handles taps on Umeng push notifications. Every override first lets
 * UmengNotificationClickHandler do its default work, then logs the message's raw payload under the
 * PushHelper tag.
 */
package com.talrivel.playlet.utils

import android.content.Context
import android.util.Log
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage

class PushClickHandler : UmengNotificationClickHandler() {
    override fun dismissNotification(context: Context, msg: UMessage) {
        super.dismissNotification(context, msg)
        Log.i(TAG, "dismissNotification:${msg.raw}".trimIndent())
    }

    override fun launchApp(context: Context, msg: UMessage) {

        super.launchApp(context, msg)
        when (msg.after_open) {
            UMessage.NOTIFICATION_GO_URL -> {

            }

            UMessage.NOTIFICATION_GO_APP -> {

            }

            UMessage.NOTIFICATION_GO_ACTIVITY -> {

            }
        }
        // The payload is logged after the after_open switch, so it appears whatever the after_open
        // value is.
        Log.i(TAG, "click launch app:${msg.raw}".trimIndent())
    }

    override fun openActivity(context: Context, msg: UMessage) {
        super.openActivity(context, msg)
        Log.i(TAG, "click open activity:${msg.raw}".trimIndent())
    }

    override fun openUrl(context: Context, msg: UMessage) {
        super.openUrl(context, msg)
        Log.i(TAG, "click open deeplink:${msg.raw}".trimIndent())
    }

    companion object {
        /**
         * Shared log tag; filtering logcat by it shows all four click paths.
         */
        private const val TAG = "PushHelper"
    }
}
