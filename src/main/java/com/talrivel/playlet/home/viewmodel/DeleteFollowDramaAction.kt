/*
 * Deletes the given FollowDrama entities through DeleteFollowDramaCoroutine. The result of execute
 * is dropped, so callers get no success or failure signal.
 */
package com.talrivel.playlet.home.viewmodel

import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.DeleteFollowDramaCoroutine
import com.talrivel.playlet.datasource.local.database.entity.FollowDrama

class DeleteFollowDramaAction(private val entities: List<FollowDrama>) {
    suspend operator fun invoke() {
        DataRepository.getInstance()
        execute(DeleteFollowDramaCoroutine(entities))
    }
}
