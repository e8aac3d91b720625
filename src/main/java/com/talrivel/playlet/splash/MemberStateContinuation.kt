package com.talrivel.playlet.splash

import android.util.Log
import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.MemberStateBlock
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore

/**
 * 获取会员状态
 */
suspend fun SplashViewModel.memberStateContinuation() {
    val remoteRepository = DataRepository.instance

    // Only a Result.Success updates storage; on any other result the stored "mb_ac" flag keeps its
    // previous value.
    val result = execute(MemberStateBlock(remoteRepository))
    if (result is Result.Success) {
        Log.e("wtf", "是否是会员：" + result.value.open)
        val store = PreferenceStore.getInstance()
        // The flag lives under the key "mb_ac"; readers must use the same key. An expired
        // membership is not an active one.
        store.editor.putBoolean("mb_ac", result.value.open && !result.value.expire)
        // The edit is not persisted until save() runs.
        store.save()
    }
}
