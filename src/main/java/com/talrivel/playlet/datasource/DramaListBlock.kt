/*
 * Builds the request for one page of the drama list and returns the parsed page. Every request
 * variant carries typeId, name, the page number as text and a juvenile flag. The category string
 * and a stored boolean switch then pick which variant goes to findDramaPage. The response maps to
 * Success with its pageInfo or to a Failure with its message.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.choice.viewmodel.DramaResponse
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore

class DramaListBlock(
    private val category: String,
    private val typeId: String,
    private val name: String,
    private val page: Int,
    private val repository: DataRepository,
) : suspend () -> Result<DramaResponse> {
    override suspend fun invoke(): Result<DramaResponse> {
        // The shared teenager flag is read at call time, so a change to it applies to the next
        // page requested.
        val juvenileMode: String = if (DataRepository.isTeenager) "1" else "0"
        val body: Map<String, String> = mapOf(
            "hotOrder" to "true",
            "typeId" to typeId,
            "name" to name,
            "currentPage" to page.toString(),
            "juvenileMode" to juvenileMode,
        )
        val body2: Map<String, String> = mapOf(
            "videoSource" to "0",
            "hotOrder" to "true",
            "typeId" to typeId,
            "name" to name,
            "currentPage" to page.toString(),
            "juvenileMode" to juvenileMode,
        )

        val body3: Map<String, String> = mapOf(
            "freshDrama" to "true",
            "typeId" to typeId,
            "name" to name,
            "currentPage" to page.toString(),
            "juvenileMode" to juvenileMode,
        )

        val body4: Map<String, String> = mapOf(
            "videoSource" to "0",
            "freshDrama" to "true",
            "typeId" to typeId,
            "name" to name,
            "currentPage" to page.toString(),
            "juvenileMode" to juvenileMode,
        )

        // 会员精选剧，去掉热度搜索
        val body5: Map<String, String> = mapOf(
            "videoSource" to "0",
            "typeId" to typeId,
            "name" to name,
            "currentPage" to page.toString(),
            "juvenileMode" to juvenileMode,
        )

        val preferenceStore: PreferenceStore = PreferenceStore.getInstance()
        // Defaults to false when the key was never written, which selects the variants that
        // include videoSource set to "0".
        val isOpen: Boolean = preferenceStore.sharedPreferences
            .getBoolean("on_off_csj_anListLoadCsjVideo", false)

        // Category "新剧" uses freshDrama instead of hotOrder, and "会员精选剧" ignores the switch; for
        // example, any other category with the switch off sends body2, which is hotOrder plus
        // videoSource "0".
        val finalBody: Map<String, String> = if (category == "新剧") {
            if (isOpen) body3 else body4
        } else if (category == "会员精选剧") {
            body5
        } else {
            if (isOpen) body else body2
        }

        val response = repository.api.findDramaPage(finalBody)
        return if (response.isSuccess) {
            Result.Success(response.pageInfo!!)
        } else {
            Result.Failure(Exception(response.message))
        }
    }

}
