/*
 * Declares the app's HTTP calls for Retrofit: each suspend method maps one POST path, relative to
 * the Retrofit base URL, and resolves to a BaseResponse wrapping a typed payload. Nearly every
 * call sends a string-to-string map as its request body, so callers must turn any numeric or
 * boolean value into a string first. Two calls put their map into the URL query string instead,
 * and one sends multipart form data. Because the methods are suspend functions, a non-2xx HTTP
 * status or a network failure is thrown as an exception rather than returned inside BaseResponse.
 */
package com.talrivel.playlet.datasource.remote.api

import com.talrivel.core.base.BaseResponse
import com.talrivel.playlet.choice.viewmodel.DramaResponse
import com.talrivel.playlet.datasource.commonmodel.AdModel
import com.talrivel.playlet.datasource.commonmodel.BaseConfig
import com.talrivel.playlet.datasource.commonmodel.PlayCode
import com.talrivel.playlet.datasource.commonmodel.UpdateModel
import com.talrivel.playlet.dramadetail.model.DramaDetail
import com.talrivel.playlet.dramadetail.model.DramaEpisode
import com.talrivel.playlet.dramadetail.model.DramaRecommend
import com.talrivel.playlet.home.viewmodel.DisplaceData
import com.talrivel.playlet.home.viewmodel.RecommendResponse
import com.talrivel.playlet.login.model.LoginModel
import com.talrivel.playlet.my.model.CollectList
import com.talrivel.playlet.my.model.LikeList
import com.talrivel.playlet.my.model.MemberList
import com.talrivel.playlet.my.model.MemberPrice
import com.talrivel.playlet.my.model.MemberState
import com.talrivel.playlet.my.model.OrderList
import com.talrivel.playlet.my.model.PlayRecord
import com.talrivel.playlet.pay.model.OrderModel
import com.talrivel.playlet.playdetail.model.RecommendDrama
import com.talrivel.playlet.search.viewmodel.SearchRankResponse
import com.talrivel.playlet.search.viewmodel.SearchRecommendList
import com.talrivel.playlet.search.viewmodel.SearchRecommendResponse
import com.talrivel.playlet.splash.FindConfigByKeyData
import com.talrivel.playlet.splash.FindRetailGoodsData
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 短剧接口声明
 */
interface PlayletApiService {

    /**
     * The payload type is non-null here, while most payloads in this interface are declared
     * nullable, so the compiler gives callers no prompt to handle a missing data field.
     */
    @POST("front/web/videoEpisode/findVideoEpisodeByDramaId")
    suspend fun fetchEpisodesByDramaId(@Body body: Map<String, String>): BaseResponse<DramaEpisode>

    @POST("front/web/videoEpisode/displaceData")
    suspend fun displaceVideoData(@Body body: Map<String, String>): BaseResponse<DisplaceData>

    /**
     * The payload is typed as plain Any, so no particular data shape is expected back and callers
     * can rely only on the wrapper itself.
     */
    @POST("front/web/vbr/createVideoBrowseRecord")
    suspend fun createBrowseRecord(@Body body: Map<String, String>): BaseResponse<Any>

    @POST("front/order/findOrderForm")
    suspend fun findOrderForm(@Body body: Map<String, String>): BaseResponse<OrderModel>


    @POST("front/playRecord/saveVideoPlayRecord")
    suspend fun savePlayRecord(@Body body: Map<String, String>): BaseResponse<Any>

    /**
     * This call adds a like record and deleteLikeRecord removes one. Both send a body map and
     * declare an untyped, nullable payload, so a change to the request keys likely applies to
     * both.
     */
    @POST("front/likeRecord/createVideoLikeRecord")
    suspend fun createLikeRecord(@Body body: Map<String, String>): BaseResponse<Any?>

    @POST("front/collect/addCollect")
    suspend fun addCollect(@Body body: Map<String, String>): BaseResponse<Any?>

    @POST("front/web/sr/createSearchRecord")
    suspend fun createSearchRecord(@Body body: Map<String, String>): BaseResponse<Any?>

    @POST("front/likeRecord/delVideoLikeRecord")
    suspend fun deleteLikeRecord(@Body body: Map<String, String>): BaseResponse<Any?>

    @POST("front/mbr/findUserMemberBuyRecord")
    suspend fun findUserMemberBuyRecord(@Body body: Map<String, String>): BaseResponse<MemberState?>

    @POST("front/web/member/findDefMember")
    suspend fun findDefaultMember(@Body body: Map<String, String>): BaseResponse<MemberPrice?>

    @POST("front/web/config/findUpdateConfig")
    suspend fun findUpdateConfig(@Body body: Map<String, String>): BaseResponse<UpdateModel?>

    @POST("front/web/videoEpisode/findHomeVideoEpisodeListPage")
    suspend fun findHomeEpisodePage(@Body body: Map<String, String>): BaseResponse<RecommendResponse?>

    @POST("front/web/vrn/createVideoRelayNum")
    suspend fun createRelayCount(@Body body: Map<String, String>): BaseResponse<Any?>

    @Multipart
    @POST("front/web/upload/uploadImg")
    suspend fun uploadImage(
        @Part("file") descriptionPart: RequestBody,
        @Part file: MultipartBody.Part
    ): BaseResponse<String?>

    @POST("front/web/vr/findVideoRecommendByOnlyKey")
    suspend fun findRecommendByKey(@Body body: Map<String, String>): BaseResponse<SearchRankResponse?>

    @POST("front/au/log/videoCompletePlaybackLog")
    suspend fun logPlaybackComplete(@Body body: Map<String, String>): BaseResponse<Any?>

    @POST("front/collect/cancelCollect")
    suspend fun cancelCollect(@Body body: Map<String, String>): BaseResponse<Any?>

    @POST("front/pay/gotoPay")
    suspend fun gotoPay(@Body body: Map<String, String>): BaseResponse<Any?>

    @POST("front/ua/web/initUserAccount")
    suspend fun initUserAccount(@Body body: Map<String, String>): BaseResponse<Any?>

    @POST("front/web/member/findMemberList")
    suspend fun findMemberList(@Body body: Map<String, String>): BaseResponse<MemberList?>

    @POST("front/web/config/findSysConfig")
    suspend fun findSysConfig(@QueryMap body: Map<String, String>): BaseResponse<FindConfigByKeyData?>

    @POST("front/web/sr/findSearchRecordListPage")
    suspend fun findSearchRecordPage(@Body body: Map<String, String>): BaseResponse<SearchRecommendResponse?>

    @POST("front/collect/findVideoCollectListPage")
    suspend fun findCollectPage(@Body body: Map<String, String>): BaseResponse<CollectList?>

    @POST("front/order/findOrderFormListPage")
    suspend fun findOrderFormPage(@Body body: Map<String, String>): BaseResponse<OrderList?>

    @POST("front/web/index/findBaseConfigData")
    suspend fun findBaseConfig(@Body body: Map<String, String>): BaseResponse<BaseConfig?>

    /**
     * The payload is a nullable OrderModel, the same type findOrderForm declares as non-null, so
     * callers of this method must check the payload for null before using it.
     */
    @POST("front/order/createOrderForm")
    suspend fun createOrderForm(@Body body: Map<String, String>): BaseResponse<OrderModel?>

    @POST("front/au/log/genActiveLog")
    suspend fun genActiveLog(@Body body: Map<String, String>): BaseResponse<Any?>

    /**
     * Like findSysConfig, this sends its map as query parameters and not as a body. Its path lacks
     * the front/ prefix that every other path here has, so it resolves to a different location
     * under the same base URL.
     */
    @POST("auth/oauth/token")
    suspend fun requestToken(@QueryMap body: Map<String, String>): BaseResponse<LoginModel?>

    @POST("front/web/videoDrama/findVideoDramaListPage")
    suspend fun findDramaPage(@Body body: Map<String, String>): BaseResponse<DramaResponse?>

    @POST("front/playRecord/findVideoSumPlayRecordListPage")
    suspend fun findPlayRecordSumPage(@Body body: Map<String, String>): BaseResponse<PlayRecord?>

    @POST("front/web/videoDrama/findSimilarVideoDramaListPage")
    suspend fun findSimilarDramaPage(@Body body: Map<String, String>): BaseResponse<DramaRecommend?>

    @POST("front/web/videoDrama/findVideoDramaById")
    suspend fun findDramaById(@Body body: Map<String, String>): BaseResponse<DramaDetail?>

    @POST("front/web/ad/findAdSlotByPosition")
    suspend fun findAdSlotByPosition(@Body body: Map<String, String>): BaseResponse<AdModel?>

    @POST("front/web/app/createAppDownloadRecord")
    suspend fun createDownloadRecord(@Body body: Map<String, String>): BaseResponse<Any?>

    /**
     * The payload is a nullable String, so parsing it into a time value is left to the caller, who
     * must also handle a null payload.
     */
    @POST("front/web/config/currentTime")
    suspend fun currentTime(@Body body: Map<String, String>): BaseResponse<String?>

    @POST("front/web/adLog/createAdOperateLog")
    suspend fun createAdOperateLog(@Body body: Map<String, String>): BaseResponse<Any?>

    @POST("front/web/rg/findRetailGoods")
    suspend fun findRetailGoods(@Body body: Map<String, String>): BaseResponse<FindRetailGoodsData?>

    @POST("front/web/sr/findShowToInputSearchRecord")
    suspend fun findShowToInputRecord(@Body body: Map<String, String>): BaseResponse<SearchRecommendList?>

    @POST("front/web/login/mobileCodeLogin")
    suspend fun mobileCodeLogin(@Body body: Map<String, String>): BaseResponse<Any?>

    @POST("front/web/feedback/createUserFeedback")
    suspend fun createUserFeedback(@Body body: Map<String, String>): BaseResponse<Any?>

    @POST("front/web/videoEpisode/getVideoPlayCode")
    suspend fun getVideoPlayCode(@Body body: Map<String, String>): BaseResponse<PlayCode?>

    @POST("front/likeRecord/findVideoLikeRecordListPage")
    suspend fun findLikeRecordPage(@Body body: Map<String, String>): BaseResponse<LikeList?>

    @POST("front/web/videoDrama/findPlayEndSimilarVideoDrama")
    suspend fun findPlayEndSimilarDramas(@Body body: Map<String, String>): BaseResponse<RecommendDrama?>

    /**
     * Unlike mobileCodeLogin, which declares Any?, this call types its payload as a nullable
     * String, so the response carries a readable value that may be absent.
     */
    @POST("front/web/sms/sendCode")
    suspend fun sendSmsCode(@Body body: Map<String, String>): BaseResponse<String?>

    // The same endpoints as fetchEpisodesByDramaId and findUserMemberBuyRecord above.
    @POST("front/web/videoEpisode/findVideoEpisodeByDramaId")
    suspend fun getDramaDetailEpisode(@Body body: Map<String, String>): BaseResponse<DramaEpisode>

    /**
     * The path and payload type match findUserMemberBuyRecord exactly. Any change to that
     * endpoint's request keys or response shape must be made in both declarations to keep their
     * results consistent.
     */
    @POST("front/mbr/findUserMemberBuyRecord")
    suspend fun getMemberState(@Body body: Map<String, String>): BaseResponse<MemberState?>
}
