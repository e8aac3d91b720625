/*
 * Builds one Retrofit client over OkHttp and exposes it through a lazily created singleton whose
 * suspend methods wrap each server or search-history call in execute and return a Result. Inline
 * methods build a string map, call the matching PlayletApiService endpoint and turn the reply's
 * isSuccess flag into Result.Success with a token, entity or message, or into Result.Failure
 * carrying the server message. Login state and the teenager flag are read from PreferenceStore on
 * each access, not cached. uploadImage stores the file's MD5 in uploadFileMd5s before sending, so
 * the signing interceptor can read it during the same request.
 */
package com.talrivel.playlet.datasource

import android.provider.Settings
import android.support.v4.media.ConversionUtils
import com.google.gson.Gson
import com.talrivel.core.http.EncryptedGsonConverterFactory
import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.talrivel.playlet.App
import com.talrivel.playlet.datasource.local.database.entity.SearchHistory
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.datasource.remote.api.PlayletApiService
import com.talrivel.playlet.datasource.remote.api.SignInterceptor
import com.talrivel.playlet.eventbus.TeenagerData
import com.talrivel.playlet.login.model.LoginModel
import com.talrivel.playlet.pay.model.OrderModel
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

class DataRepository {

    /**
     * lateinit, so reading it before any assignment throws UninitializedPropertyAccessException.
     */
    lateinit var stringList: List<String>

    /** Md5 of the file being uploaded, signed by SignInterceptor's multipart branch. */
    var uploadFileMd5s: List<String>? = null

    /**
     * Assigned once in init; because the instance is a lazy singleton, every caller shares this
     * one client and its interceptors.
     */
    val api: PlayletApiService

    init {
        // 初始化 api
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor(ConversionUtils()).apply {
                // BODY makes the logging interceptor write full request and response bodies, not
                // just headers.
                level = HttpLoggingInterceptor.Level.BODY
            })
            .addInterceptor(SignInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()

        val retrofit = Retrofit.Builder()
            // The system property playlet.baseUrl points the app at another server (tests, the stand-in).
            .baseUrl(System.getProperty("playlet.baseUrl", "https://api.shortdrama.example/")!!)
            .client(okHttpClient)
            .addConverterFactory(EncryptedGsonConverterFactory(Gson())).build()

        api = retrofit.create(PlayletApiService::class.java)
    }

    companion object {
        /**
         * SYNCHRONIZED means the first access builds the repository and any concurrent callers
         * block until it exists, so only one instance is ever made.
         */
        private val instanceLazy: Lazy<DataRepository> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DataRepository()
        }

        val instance: DataRepository
            /**
             * instance, getInstance() and SingletonHolder.getInstance() all return the same lazy
             * value; the JvmName keeps the property getter from clashing with getInstance() when
             * seen from Java.
             */
            @JvmName("instanceValue") get() = SingletonHolder.getInstance()

        fun getInstance(): DataRepository = SingletonHolder.getInstance()

        object SingletonHolder {
            fun getInstance(): DataRepository {
                return instanceLazy.value
            }
        }

        val token: String
            get() {
                val preferences = PreferenceStore.getInstance().preferences
                // A missing key yields the empty default, which isLogin treats as logged out.
                return preferences.getString("t_k", "")!!
            }

        val isTeenager: Boolean
            get() {
                val preferences = PreferenceStore.getInstance().preferences
                val teenager = preferences.getString("is_teenage", "")
                // A missing or empty value counts as not a teenager without any JSON parsing.
                if (teenager == null || teenager.isEmpty()) {
                    return false
                }
                // A new Gson parses the stored JSON on every read, so changes saved to preferences
                // show up at once.
                val teenagerData = Gson().fromJson<TeenagerData>(teenager, TeenagerData::class.java)
                return teenagerData.isTeenager
            }
    }

    /** The promotion channel (p_id) is the distributorKey unless one is given. */
    suspend fun verifySmsCode(
        onlyKey: String,
        mobileCode: String,
        distributorKey: String = PreferenceStore.getInstance().preferences.getString("p_id", "") ?: ""
    ): Result<String> =
        execute {
            val body = mapOf(
                "onlyKey" to onlyKey,
                "mobileCode" to mobileCode,
                "distributorKey" to distributorKey
            )

            val httpResult = api.mobileCodeLogin(body)
            if (httpResult.isSuccess) {
                // The token is only returned in the Result; this method does not save it.
                Result.Success(httpResult.token)
            } else {
                Result.Failure(Exception(httpResult.message))
            }
        }

    suspend fun unlike(dramaId: String, episodeId: String): Result<Any?> =
        execute {
            val params = mapOf(
                "dramaId" to dramaId,
                "episodeId" to episodeId
            )

            val httpResult = api.deleteLikeRecord(params)
            if (httpResult.isSuccess) {
                Result.Success(httpResult.entity)
            } else {
                Result.Failure(Exception(httpResult.message))
            }
        }

    suspend fun collect(dataId: String, collectType: Int): Result<Any?> =
        execute {
            val body = mapOf(
                "dataId" to dataId,
                "collectType" to collectType.toString()
            )

            val httpResult = api.addCollect(body)
            if (httpResult.isSuccess) {
                Result.Success(httpResult.entity)
            } else {
                Result.Failure(Exception(httpResult.message))
            }
        }

    suspend fun addPlayCount(dramaId: String, episodeId: String): Result<Any> =
        execute {
            val body = mapOf(
                "dramaId" to dramaId,
                "episodeId" to episodeId
            )

            val httpResult = api.createRelayCount(body)
            if (httpResult.isSuccess) {
                // Success carries the server message, not an entity, because no payload is used
                // here.
                Result.Success(httpResult.message)
            } else {
                Result.Failure(Exception(httpResult.message))
            }
        }

    suspend fun createOrder(goodsJson: String, distributorKey: String): Result<OrderModel?> =
        execute {
            val body = mapOf(
                "goodsJson" to goodsJson,
                "distributorKey" to distributorKey
            )

            val httpResult = api.createOrderForm(body)
            if (httpResult.isSuccess) {
                Result.Success(httpResult.entity)
            } else {
                Result.Failure(Exception(httpResult.message))
            }
        }

    suspend fun uploadImage(file: File): Result<String?> =
        execute {
            // Must run before api.uploadImage, since the interceptor signs the multipart request
            // from this field. The whole file is read into memory, and BigInteger.toString(16)
            // drops leading zeros, so a digest starting with byte 0x0f gives a 31-character string
            // starting with "f".
            uploadFileMd5s = listOf(BigInteger(1, MessageDigest.getInstance("MD5").digest(file.readBytes())).toString(16))
            // A plain text part whose value is the word "file", sent next to the image part.
            val imgTypeTextBody = "file".toRequestBody("multipart/form-data".toMediaTypeOrNull())

            val imgRequestBody = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
            // Sends the image under form field "file", keeping the local file name as the uploaded
            // file name.
            val imgTextBody = MultipartBody.Part.createFormData("file", file.name, imgRequestBody)

            val httpResult = api.uploadImage(imgTypeTextBody, imgTextBody)

            if (httpResult.isSuccess) {
                Result.Success(httpResult.entity)
            } else {
                Result.Failure(Exception(httpResult.message))
            }
        }

    suspend fun postAdOperate(
        position: String,
        markCode: String,
        origin: String,
        optType: String
    ): Result<String> {
        // ANDROID_ID and p_id are read before execute starts; a null from either is sent as an
        // empty string.
        val androidId = Settings.Secure.getString(
            App.instance.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val preferences = PreferenceStore.getInstance().preferences
        val pId = preferences.getString("p_id", "")
        return execute {
            // "client" is fixed to "1" for every ad log, while optType, position, markCode and
            // origin come from the caller.
            val params = mapOf(
                "position" to position,
                "markCode" to markCode,
                "origin" to origin,
                "client" to "1",
                "optType" to optType,
                "distributorKey" to (pId ?: ""),
                "mobileMark" to (androidId ?: ""),
            )
            val httpResult = api.createAdOperateLog(params)
            if (httpResult.isSuccess) {
                Result.Success(httpResult.message)
            } else {
                Result.Failure(Exception(httpResult.message))
            }
        }
    }

    /**
     * Blank counts as logged out, so a token of only spaces also returns false.
     */
    fun isLogin(): Boolean = token.isNotBlank()

    /**
     * From here on, each method hands execute a prebuilt request object, passing this repository
     * as the last argument to those that talk to the server.
     */
    suspend fun login(thirdId: String): Result<LoginModel> = execute(LoginRequest(thirdId, this))

    suspend fun initUser() = execute(InitUserRequest(this))

    suspend fun like(dramaId: String, episodeId: String) = execute(LikeRequest(dramaId, episodeId, this))

    suspend fun getMemberState() = execute(MemberStateBlock(this))

    suspend fun getMemberList() = execute(MemberListBlock(this))

    suspend fun getMemberPrice() = execute(MemberPriceBlock(this))

    suspend fun getBaseConfig() = execute(GetBaseConfigCoroutine(this))

    suspend fun getPlayRecord(currentPage: Int) = execute(PlayRecordRequest(currentPage, this))

    suspend fun getOrderList(orderState: String, orderType: String, currentPage: Int) =
        execute(OrderListLambda(orderState, orderType, currentPage, this))

    suspend fun getCollectList(currentPage: Int) = execute(GetCollectListCoroutine(currentPage, this))

    suspend fun getLikeList(currentPage: Int) = execute(LikeListBlock(currentPage, this))

    suspend fun getRecommend(currentPage: Int) = execute(RecommendRequest(currentPage, this))

    /** Counts and states of one episode of a drama, by its index. */
    suspend fun getEpisodeInfo(dramaId: String, playIndex: Int) =
        execute(GetDisplaceDataCoroutine(dramaId, playIndex.toString(), this))

    suspend fun feedback(content: String, mobile: String, imgStr: String) =
        execute(FeedbackCoroutine(content, mobile, imgStr, this))

    /**
     * The search-history operations take no repository, unlike the calls above.
     */
    suspend fun queryAllSearchHistory(expandHistory: Boolean) = execute(QueryAllSearchHistoryCoroutine(expandHistory))

    suspend fun deleteSearchHistory(history: SearchHistory) = execute(DeleteSearchHistoryCoroutine(history))

    suspend fun deleteAllSearchHistory() = execute(DeleteAllSearchHistoryCoroutine())

}
