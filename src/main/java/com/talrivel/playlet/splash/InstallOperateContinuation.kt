/*
 * Reports an install activation by building one PostInstallOperateCoroutine from the ANDROID_ID
 * setting, the stored p_id preference and this app's version name, then running it through
 * execute; whatever execute returns is discarded.
 */
package com.talrivel.playlet.splash

import android.provider.Settings
import com.talrivel.core.http.execute
import com.talrivel.playlet.App
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.PostInstallOperateCoroutine
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore

/**
 * 安装激活操作
 */
suspend fun installOperateContinuation() {
    val remoteRepository = DataRepository.instance
    // When p_id is unset, orEmpty sends an empty string instead of null.
    execute(
        PostInstallOperateCoroutine(
            Settings.System.getString(
                App.instance.contentResolver, Settings.Secure.ANDROID_ID
            ), PreferenceStore.getInstance().preferences.getString("p_id", "").orEmpty(),
            App.instance.packageManager.getPackageInfo(
                App.instance.packageName, 0
            ).versionName, remoteRepository
        )
    )
}
