/*
 * Holds the state of the "My" screens. Each data set is a MutableStateFlow of Result that starts
 * at Result.Loading and is filled by a load method. That method launches in viewModelScope and
 * stores whatever DataRepository returns. The paged loaders set their flow back to Loading before
 * each request; the others keep the previous value until the new one arrives. Login state and the
 * user id are read synchronously, and payment is handed to PayOrderTask along with this view
 * model.
 */
package com.talrivel.playlet.my.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.my.model.CollectList
import com.talrivel.playlet.my.model.LikeList
import com.talrivel.playlet.my.model.MemberState
import com.talrivel.playlet.my.model.PlayRecord
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * 与「我的」相关的请求（会员、播放记录、订单、收藏、点赞、反馈、配置等）。
 * 提供 StateFlow 供 Screen 订阅。
 */
class MyViewModel : ViewModel() {

    // ==================== 个人信息 ====================

    /** 会员信息 */
    private val memberState = MutableStateFlow<Result<*>>(Result.Loading)
    /**
     * The cast is unchecked because generics are erased, so the alias is the same flow object as
     * memberState. The payload type is only checked where a subscriber reads it.
     */
    val memberStateAlias = memberState as MutableStateFlow<Result<MemberState>>

    /**
     * There is no Loading reset here, so a repeated call keeps the last result visible until the
     * new one replaces it.
     */
    fun loadMemberState() {
        viewModelScope.launch {
            memberState.value = DataRepository.getInstance().getMemberState()
        }
    }

    /** 播放记录 */
    private val playRecord = MutableStateFlow<Result<*>>(Result.Loading)
    val playRecordAlias = playRecord as MutableStateFlow<Result<PlayRecord>>

    /**
     * Each page request first emits Loading and then the result. Earlier launches are not
     * cancelled, so overlapping calls end with whichever response is written last.
     */
    fun loadPlayRecord(pageNumber: Int) {
        playRecord.value = Result.Loading
        viewModelScope.launch {
            playRecord.value = DataRepository.getInstance().getPlayRecord(pageNumber)
        }
    }

    /** 订单列表 */
    val orderList = MutableStateFlow<Result<*>>(Result.Loading)
    val orderListAlias = orderList

    fun loadOrderList(pageNumber: Int, orderState: String, orderType: String) {
        orderList.value = Result.Loading
        viewModelScope.launch {
            // pageNumber goes last in this repository call, unlike the order of this method's own
            // parameters.
            orderList.value = DataRepository
                .getInstance()
                .getOrderList(orderState, orderType, pageNumber)
        }
    }

    /** 收藏列表 */
    private val collectList = MutableStateFlow<Result<*>>(Result.Loading)
    val collectListAlias = collectList as MutableStateFlow<Result<CollectList>>

    fun loadCollectList(pageNumber: Int) {
        collectList.value = Result.Loading
        viewModelScope.launch {
            collectList.value = DataRepository.getInstance().getCollectList(pageNumber)
        }
    }

    /** 点赞列表 */
    private val likeList = MutableStateFlow<Result<*>>(Result.Loading)
    val likeListAlias = likeList as MutableStateFlow<Result<LikeList>>

    fun loadLikeList(pageNumber: Int) {
        likeList.value = Result.Loading
        viewModelScope.launch {
            likeList.value = DataRepository.getInstance().getLikeList(pageNumber)
        }
    }

    // ==================== 图片上传 ====================

    val uploadImageResult = MutableStateFlow<Result<*>>(Result.Loading)

    // ==================== 反馈 ====================

    private val feedbackResult = MutableStateFlow<Result<*>>(Result.Loading)
    val feedbackResultAlias = feedbackResult

    /**
     * Subscribers see the initial Loading until the first submission completes. A second
     * submission leaves the earlier result in place until its own result is written.
     */
    fun feedback(content: String, feedbackTitle: String, feedbackType: String) {
        viewModelScope.launch {
            feedbackResult.value = DataRepository.getInstance().feedback(
                content, feedbackTitle, feedbackType
            )
        }
    }

    // ==================== 登录状态 ====================

    /** True while no user is logged in: the screens then offer the login entry. */
    fun isConnected(): Boolean = !DataRepository.getInstance().isLogin()

    /**
     * Returns the stored "u_id", or an empty string when getString yields null.
     */
    fun getUserId(): String = PreferenceStore.getInstance().getString("u_id", "") ?: ""

    // ==================== 会员中心 ====================

    /** 会员列表 */
    private val memberList = MutableStateFlow<Result<*>>(Result.Loading)
    /**
     * Like the other aliases without a cast, this exposes the mutable flow itself, so callers can
     * also write to it.
     */
    val memberListAlias = memberList

    fun loadMemberList() {
        viewModelScope.launch {
            memberList.value = DataRepository.getInstance().getMemberList()
        }
    }

    /** 会员价格以及优惠 */
    private val memberPrice = MutableStateFlow<Result<*>>(Result.Loading)
    val memberPriceAlias = memberPrice

    fun loadMemberPrice() {
        viewModelScope.launch {
            memberPrice.value = DataRepository.getInstance().getMemberPrice()
        }
    }

    /** 基础配置 */
    private val baseConfig = MutableStateFlow<Result<*>>(Result.Loading)
    val baseConfigAlias = baseConfig

    fun loadBaseConfig() {
        viewModelScope.launch {
            baseConfig.value = DataRepository.getInstance().getBaseConfig()
        }
    }

    /** 会员支付结果 (written by PayOrderTask and the pay SDK hand-off) */
    val aliPayContinuation = MutableStateFlow<Result<Any?>>(Result.Loading)

    /** Creates the member order from goodsJson and pays it with payType ("zfb" or "wx"). */
    fun payOrder(activity: android.app.Activity, goodsJson: String, payType: String) {
        // The task runs in viewModelScope and is cancelled if the view model is cleared first. It
        // gets the activity along with this view model.
        viewModelScope.launch { PayOrderTask(goodsJson, payType, this@MyViewModel, activity).run() }
    }
}
