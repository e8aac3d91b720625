/*
 * Holds the splash screen's network state. Each public method launches one coroutine in
 * viewModelScope, and where a flow of its own exists it first sets Loading and then a Result.
 * getDetail runs the drama detail and episode list requests in parallel and merges them into one
 * Pair, and queryUpdate publishes the update check. The other methods delegate to coroutine
 * helpers, several of which take this ViewModel as an argument.
 */
package com.talrivel.playlet.splash

import android.util.Pair

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.DramaDetailBlock
import com.talrivel.playlet.datasource.DramaDetailEpisodeBlock
import com.talrivel.playlet.datasource.QueryUpdateCoroutine
import com.talrivel.playlet.datasource.commonmodel.AdModel
import com.talrivel.playlet.datasource.commonmodel.UpdateModel
import com.talrivel.playlet.dramadetail.model.DramaDetail
import com.talrivel.playlet.dramadetail.model.DramaEpisode

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SplashViewModel : ViewModel() {

    val startupFlow = MutableStateFlow<Result<AdModel>>(Result.Loading)

    private val _detailFlow = MutableStateFlow<Result<Pair<DramaDetail, List<DramaEpisode>>>>(Result.Loading)
    /**
     * The view property is the same MutableStateFlow, not a read-only wrapper, so observers can
     * also write to it.
     */
    val detailFlowView = _detailFlow

    private val _updateFlow = MutableStateFlow<Result<UpdateModel>>(Result.Loading)
    val updateFlowView = _updateFlow

    /**
     * The second Pair element is star-projected, so readers can only treat it as Any?.
     */
    val retailFlow = MutableStateFlow<Result<Pair<FindRetailGoodsData, *>>>(Result.Loading)

    val playRecordFlow = MutableStateFlow<Result<Any?>>(Result.Loading)


    fun getDetail(dramaId: String) {
        // Resetting to Loading first lets observers show progress while an older result is still
        // held. If the flow is already Loading, StateFlow emits nothing new.
        _detailFlow.value = Result.Loading
        viewModelScope.launch {
            // Both requests start before either is awaited, so they run at the same time and the
            // total wait is that of the slower one.
            val detailResAsync =  async {
                execute(DramaDetailBlock(dramaId, DataRepository.getInstance()))
            }
            val detailCatalogsResAsync =  async {
                execute(DramaDetailEpisodeBlock(dramaId, DataRepository.getInstance()))
            }
            val detailRes = detailResAsync.await()
            val detailCatalogsRes = detailCatalogsResAsync.await()
            // Both must succeed. If either returns anything else, one generic failure is published
            // and any data from the other request is dropped.
            if(detailRes is Result.Success && detailCatalogsRes is Result.Success) {
                _detailFlow.value = Result.Success(
                    Pair.create(detailRes.value,detailCatalogsRes.value)
                )
            }else {
                _detailFlow.value = Result.Failure(Exception("加载失败～"))
            }
        }
    }

    /**
     * 广告行为日志上报
     */
    fun reportAdEvent(adPosition: String, markCode: String, optType: String) {
        // The third argument is always "1", so only the position, mark code and operation type
        // vary from call to call.
        viewModelScope.launch { adOperateContinuation(adPosition, markCode, "1", optType) }
    }

    /**
     * 获取开屏等广告位
     */
    fun getAdConfig(key: String) {
        viewModelScope.launch { AdPositionCoroutine(this@SplashViewModel, key).run() }
    }

    fun getRetailData(retailId: String) {
        viewModelScope.launch { FindRetailGoodsCoroutine(this@SplashViewModel, retailId).run() }
    }

    fun installOperate() {
        viewModelScope.launch { installOperateContinuation() }
    }

    /**
     * Stores the on_off_csj_* switches from the server.
     */
    fun findConfig() {
        // Here this is the launch block's CoroutineScope, unlike the this@SplashViewModel passed
        // to the other helpers.
        viewModelScope.launch { FindConfigByKeyCoroutine(this).run() }
    }

    fun getMemberState() {
        viewModelScope.launch { memberStateContinuation() }
    }

    fun initUser() {
        viewModelScope.launch { userInitContinuation() }
    }

    /**
     * The newest play record, for the continue-watching card.
     */
    fun getContinue() {
        viewModelScope.launch { playRecordContinuation(1) }
    }

    fun queryUpdate() {
        _updateFlow.value = Result.Loading
        viewModelScope.launch {
            val repository = DataRepository.getInstance()
            // Whatever Result execute returns, success or failure, is published unchanged.
            val value = execute(QueryUpdateCoroutine(repository))
            _updateFlow.value = value
        }
    }
}
