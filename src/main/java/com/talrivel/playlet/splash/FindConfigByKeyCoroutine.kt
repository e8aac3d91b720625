/*
 * Loads the remote switch configuration and turns two of its entries into stored boolean flags.
 * The request runs through execute in the given scope and is awaited at once, so run() suspends
 * until it finishes. Each switch follows the server's value only when its appointed version equals
 * the installed versionName, and any other version turns the switch on. A failed request writes
 * nothing, so flags from an earlier run stay as they were.
 */
package com.talrivel.playlet.splash

import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.talrivel.playlet.App
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.FindConfigBlock
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 获取开关配置项
 */
class FindConfigByKeyCoroutine(
    private val scope: CoroutineScope
) {
    suspend fun run() {
        // Async followed by an immediate await adds no parallelism here; it only runs the call in
        // the supplied scope instead of the caller's.
        when (val result =
            scope.async { execute { FindConfigBlock(DataRepository.instance)() } }.await()
        ) {
            is Result.Success -> {
                val data = result.data.configContent
                // Example: configured "2.1.0" with installed "2.1.0" and a null anSellNav stores
                // false, while configured "2.1.0" with installed "2.2.0" stores true whatever
                // anSellNav holds.
                val currentVersionName = data.anSellNavAppointVersion
                // When the configured version is the installed versionName, the server flag is
                // stored, with null counting as off. Otherwise the switch is
                // forced on.
                if ((
                        currentVersionName == App.instance
                            .packageManager
                            .getPackageInfo(App.instance.packageName, 0).versionName
                    )
                ) {
                    PreferenceStore.instance.apply {
                        editor.putBoolean(
                            "on_off_csj_anSellNav",
                            data.anSellNav ?: false
                        )
                        save()
                    }
                } else {
                    PreferenceStore.instance.apply {
                        editor.putBoolean(
                            "on_off_csj_anSellNav",
                            true
                        )
                        save()
                    }
                }
                // The list-load switch uses the same rule with its own appointed version, so the
                // two flags can come from different branches.
                if ((
                        data.anListLoadAppointVersion == App.instance
                            .packageManager
                            .getPackageInfo(App.instance.packageName, 0).versionName
                    )
                ) {
                    PreferenceStore.instance.apply {
                        editor.putBoolean(
                            "on_off_csj_anListLoadCsjVideo",
                            data.anListLoadCsjVideo ?: false
                        )
                        save()
                    }
                } else {
                    PreferenceStore.instance.apply {
                        editor.putBoolean(
                            "on_off_csj_anListLoadCsjVideo",
                            true
                        )
                        save()
                    }
                }

            }
            else -> {}
        }
    }

}
