/*
 * Holds the follow screen's state: a local follow list and one page at a time of the server's
 * collect list, each exposed as a StateFlow that starts as Loading. Each call launches an action
 * object in viewModelScope, so pending work is cancelled when the view model is cleared. The two
 * list actions receive this view model.
 */
package com.talrivel.playlet.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.local.database.entity.FollowDrama
import com.talrivel.playlet.my.model.CollectList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class FollowViewModel : ViewModel() {

    private val _followResult = MutableStateFlow<Result<List<FollowDrama>>>(Result.Loading)
    val followResultFlow
        get() = _followResult

    private val _collectResult = MutableStateFlow<Result<CollectList>>(Result.Loading)
    val collectResultFlow
        get() = _collectResult

    private val _extraState = MutableStateFlow<Result<Any?>>(Result.Loading)

    /** The local follow list. */
    fun followDrama() {
        viewModelScope.launch { QueryAllFollowDramaAction(this@FollowViewModel)() }
    }

    /** One page of the server's collect list. */
    fun getCollectList(page: Int) {
        viewModelScope.launch { CollectListAction(this@FollowViewModel, page)() }
    }

    /**
     * Unlike the two list actions, this action is not handed this view model.
     */
    fun deleteFollowDrama(entities: List<FollowDrama>) {
        viewModelScope.launch { DeleteFollowDramaAction(entities)() }
    }
}
