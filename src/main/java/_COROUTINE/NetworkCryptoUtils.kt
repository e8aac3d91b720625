/*
 * Collects unrelated helpers behind one class: the instance methods implement several listener and
 * parameter interfaces, and the companion holds static utilities. Password-based AES/CBC
 * encryption derives a 128-bit key with PBKDF2 from a random 16-byte salt, puts the salt in front
 * of the ciphertext and hex-encodes the result; decryption reverses these steps with the same
 * fixed IV from ivBytes. Profile upload allows each of two operations through only after more than
 * 60 seconds, and only when its JSON parameter changed; it then builds a header, profile and user
 * body and runs the sender on a handler or inline. The remaining helpers map connectivity to
 * numeric codes and names, gate log output with shared flags, and install a TLS socket factory.
 */
package _COROUTINE

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log

import ca.da.ca.ab.d
import ca.da.ca.da.c
import ca.da.ca.ja.o

import com.bytedance.applog.AppLog
import com.bytedance.insight.ICommonParams
import com.bytedance.insight.d_2
import com.bytedance.insight.f
import com.google.gson.internal.n
import com.unity3d.scar.adapter.common.GMAEvent
import com.unity3d.scar.adapter.common.signals.ISignalCollectionListener
import com.xiaomi.push.i

import java.lang.reflect.Method
import java.net.HttpURLConnection
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

import okhttp3.internal.http2.t

import org.json.JSONException
import org.json.JSONObject

/**
 * Most overrides return constants (false, null, 0 or empty collections). The only real data comes
 * from the device id lookup and from forwarding collected signals.
 */
class NetworkCryptoUtils() : ISignalCollectionListener, i, ICommonParams, d_2, n,
    com.unity3d.services.store.listeners.b, t {

    /**
     * The type argument is ignored, so both constructors build the same object.
     */
    constructor(type: Int) : this()

    override fun a(): Boolean {
        return false
    }

    /**
     * Each call returns a new, empty, insertion-ordered map, so callers never share it.
     */
    override fun b(): Any {
        return LinkedHashMap<Any, Any>()
    }
    override fun getDeviceId(): String? {
        // Looks up the AppLog instance keyed by the value of f.b().d(). When no instance exists,
        // the id is the empty string rather than null.
        val appLog = AppLog.getInstance(f.b().d())
        return if (appLog != null) {
            appLog.getDid()
        } else {
            ""
        }
    }

    override fun d(): String? {
        return null
    }

    override fun getCommonParams(): Map<String, String> {
        return HashMap()
    }

    override fun getPatchInfo(): List<Any>? {
        return null
    }

    override fun getPluginInfo(): Map<String, String>? {
        return null
    }

    override fun getSessionId(): String? {
        return null
    }

    override fun getUserId(): Long {
        return 0
    }

    /**
     * Forwards the signals string unchanged, possibly null, under the GMA category with the
     * SIGNALS event. The failure path below uses SIGNALS_ERROR instead.
     */
    override fun onSignalsCollected(signals: String?) {
        com.unity3d.services.core.webview.a.e.c(com.unity3d.services.core.webview.c.GMA, GMAEvent.SIGNALS, signals)
    }

    override fun onSignalsCollectionFailed(error: String?) {
        com.unity3d.services.core.webview.a.e.c(com.unity3d.services.core.webview.c.GMA, GMAEvent.SIGNALS_ERROR, error)
    }

    companion object{
        /**
         * Builds a string from every fourth character of the embedded text.
         */
        @JvmStatic
        fun buildLookupString(): String {
            // Takes characters at indices 0, 4, 8 and so on while the index is below the length.
            // The 59-character literal therefore yields 15 characters.
            var r = String()
            var i = 0
            while (i < "idnjfhncnsfuobcnt847y929o449u474w7j3h22aoddc98euk#%&&)*&^%#".length) {
                r += "idnjfhncnsfuobcnt847y929o449u474w7j3h22aoddc98euk#%&&)*&^%#"[i]
                i += 4
            }
            return r
        }



        /**
         * 加密
         *
         * @param pwd  密码
         * @param data 数据
         * @return 返回加密后的16进制字符串
         */
        @SuppressLint("NewApi")
        @JvmStatic
        fun encrypt(pwd: String, data: String): String? {
            try {
                // 密钥定义
                val password=pwd
                // createKeySpec draws a fresh random salt on every call, so the same password and
                // data encrypt to different output each time.
                val spec = createKeySpec(password)
                val result = data.toByteArray()
                // The IV is the fixed value from ivBytes. If it is null, IvParameterSpec throws,
                // and the catch below turns that into a null result.
                val iv: ByteArray? = ivBytes
                // PBKDF2 with the spec's 10 iterations and 128-bit length yields a 16-byte AES-128
                // key.
                val tmp = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec)
                val raw = tmp.encoded
                val keySpec = SecretKeySpec(raw, "AES")
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(iv))
                val salt = spec.salt
                // Sized to the salt plus the padded ciphertext. For example, 20 bytes of data pad
                // to 32, giving a 48-byte buffer and 96 hex characters.
                val byteBuffer =
                    ByteBuffer.allocate(salt.size + cipher.getOutputSize(result.size))
                byteBuffer.put(salt)
                // The ciphertext is written after the 16 salt bytes, because put advanced the
                // buffer position.
                cipher.doFinal(ByteBuffer.wrap(result), byteBuffer)
                val bytes = byteBuffer.array()
                // salt followed by ciphertext, as upper-case hex
                val hex = if (bytes == null) {
                    ""
                } else {
                    val hexBuffer = StringBuffer(bytes.size * 2)
                    for (b in bytes) {
                        // Emits the high nibble, then the low nibble, in upper case. The mask
                        // keeps negative bytes in range: byte -1 gives 15 twice, so "FF".
                        hexBuffer.append("0123456789ABCDEF"[(b.toInt() shr 4) and 0xf])
                        hexBuffer.append("0123456789ABCDEF"[b.toInt() and 0xf])
                    }
                    hexBuffer.toString()
                }
                return hex
            } catch (ex: Exception) {
            }
            // Any exception during key setup or encryption ends here, so callers must handle null.
            return null
        }

        /**
         * 解密
         *
         * @param pwd        密钥
         * @param secretData 密文
         * @return 返回解密后的字符串
         */
        @SuppressLint("NewApi")
        @JvmStatic
        fun decrypt(pwd: String, secretData: String): String? {
            try {
                // Only the password from this spec is used; the salt is read from the input
                // instead.
                val spec: PBEKeySpec = createKeySpec(pwd)
                // Hex is parsed two characters at a time in either case. A trailing odd character
                // is ignored, and a non-hex pair throws, which leads to null.
                val length = secretData.length / 2
                val temp = ByteArray(length)
                for (i in 0 until length) {
                    temp[i] = secretData.substring(i * 2, i * 2 + 2).toInt(16).toByte()
                }
                val iv: ByteArray? = ivBytes
                // The input must be longer than 16 bytes: the first 16 are the salt and the rest
                // is ciphertext. For example, 96 hex characters give 48 bytes, split into 16 and
                // 32.
                val bytes = if (temp.size <= 16) null else {
                    // The derivation must match encrypt (same salt, 10 iterations, 128 bits).
                    // Otherwise the padding check fails and doFinal throws.
                    val dk = PBEKeySpec(spec.password, Arrays.copyOf(temp, 16), 10, 128)
                    val secret =
                        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(dk)
                    val raw = secret.encoded
                    val keySpec = SecretKeySpec(raw, "AES")
                    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                    cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(iv))
                    cipher.doFinal(temp, 16, length - 16)
                }
                // Too-short input is turned into an exception so it reaches the common null
                // return.
                if (bytes == null) {
                    throw Exception()
                }
                val result = String(bytes)
                // Returns null if any byte of the plaintext is 0 to 31 or 127, which also rejects
                // tabs and newlines. Because Byte is signed, bytes of multi-byte characters are
                // negative and pass this check.
                for (b in result.toByteArray()) {
                    if (b in 0..31 || b.toInt() >= 127) {
                        return null
                    }
                }
                return String(bytes)
            } catch (ex: Exception) {
            }
            return null
        }

        @JvmStatic
        fun createKeySpec(pwd: String): PBEKeySpec {
            // The class is loaded by the name that com.alipay.sdk.m.u.b.c returns for the embedded
            // text and created with its no-argument constructor. Failures propagate to the caller,
            // which encrypt and decrypt turn into null.
            val random = Class.forName(String(com.alipay.sdk.m.u.b.c("amF2YS5zZWN1cml0eS5TZWN1cmVSYW5kb20=")))
            val mRandom = random.newInstance()
            val bytes = ByteArray(16)
            val nextBytes: Method = random.getMethod("nextBytes", *arrayOf<Class<*>>(ByteArray::class.java))
            nextBytes.setAccessible(true)
            // nextBytes is called reflectively to fill the 16-byte array used as the salt.
            nextBytes.invoke(mRandom, *arrayOf<Any>(bytes))
            // The 10 iterations and 128-bit length here must stay in step with the PBEKeySpec
            // built in decrypt.
            return PBEKeySpec(pwd.toCharArray(), bytes, 10, 128)
        }

        /**
         * Decodes the IV from every second character of the embedded text.
         */
        @JvmStatic
        val ivBytes: ByteArray?
            get() {
                // The IV is rebuilt on every access of ivBytes. Its even-index characters form a
                // 24-character string from this 48-character literal.
                val lookupStringK: String = "AsAgAtA5A6AdAgABABACADAfAsAdAfAsAgAaAgA3A5A6=8=0"
                val lookupStringResult = StringBuilder()
                for (i in lookupStringK.indices step 2) {
                    lookupStringResult.append(lookupStringK.get(i))
                }
                try {
                    // AES/CBC needs exactly 16 bytes here. Any other length makes cipher.init
                    // throw in encrypt and decrypt.
                    return com.alipay.sdk.m.u.b.c(lookupStringResult.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return null
            }

        @JvmField
        val hexDigits = "0123456789abcdef".toCharArray()

        @JvmStatic
        fun bytesToHex(bytes: ByteArray?): String {
            if (bytes == null) {
                throw NullPointerException("bytes is null")
            }
            val length = bytes.size
            if (length > bytes.size) {
                throw IndexOutOfBoundsException()
            }
            val hexChars = CharArray(length * 2)
            var i = 0
            while (i < length) {
                // Masking with 0xFF makes the value 0 to 255, so both nibble indices stay within 0
                // to 15. For example, byte -85 becomes 171, which gives "ab".
                val byteValue = bytes[i].toInt() and 0xFF
                hexChars[2 * i] =
                    hexDigits[byteValue ushr 4]
                hexChars[2 * i + 1] =
                    hexDigits[byteValue and 0x0F]
                i++
            }
            return String(hexChars, 0, length * 2)
        }

        /**
         * operationIndex selects the last path segment from this array. Since this array and the
         * two tracking arrays have two slots, any index other than 0 or 1 throws
         * ArrayIndexOutOfBoundsException.
         */
        @JvmField
        val profileOperations = arrayOf(
            "setOnce",
            "synchronize"
        )

        /**
         * Only these keys are copied from the tracker's header into the upload header.
         */
        @JvmField
        val profileHeaderKeys = arrayOf(
            "aid", "region", "os", "package",
            "app_version", "sdk_version", "os_version",
            "device_model", "resolution", "language", "timezone", "access", "display_name",
            "channel", "carrier", "app_language", "app_region", "tz_name", "tz_offset",
            "install_id", "openudid", "mcc_mnc", "rom", "manifest_version_code",
            "device_manufacturer", "clientudid", "sig_hash", "display_density", "os_api",
            "update_version_code", "density_dpi", "version_code", "sim_serial_number",
            "release_build", "udid", "cpu_abi", "google_aid"
        )
        /**
         * Last send time per operation. The initial -1 makes the first elapsed-time check always
         * pass.
         */
        @JvmField
        val lastRequestTimes = longArrayOf(-1L, -1L)
        /**
         * Parameter string hash per operation. The initial -1 means nearly any first non-null
         * parameter counts as changed.
         */
        @JvmField
        val lastParamHashes = intArrayOf(-1, -1)
        @JvmField
        var enabled = true
        /**
         * The info helpers log only when debugLogEnabled and logEnabled are both true. The error
         * helpers need errorLogEnabled and logEnabled.
         */
        @JvmField
        var debugLogEnabled = true
        @JvmField
        var logEnabled = true
        @JvmField
        var errorLogEnabled = true
        @JvmField
        var sInstance: NetworkCryptoUtils? = null
        @JvmField
        var initialized = false
        @JvmField
        var uiModeManager: UiModeManager? = null
        @JvmField
        var mode = 0x00000001
        @JvmField
        var sessionKey: String? = null
        @JvmField
        var lastRequestTime: Long = 0
        /**
         * 上传用户画像
         */
        @JvmStatic
        fun uploadUserProfile(
            mTracker: c,
            operationIndex: Int,
            paramObj: JSONObject?,
            requestCallback: ca.da.ca.ab.a?,
            handler: Handler?
        ) {
            val now = System.currentTimeMillis()
            val timeout = now - lastRequestTimes[operationIndex]
            // The elapsed time must be strictly greater than 60000 ms. A call made exactly 60000
            // ms after the last one is refused with callback code 4.
            val timeoutHit = timeout > 60000
            // A null paramObj never counts as changed, so once the time check passes it ends in
            // the callback's a().
            val paramChanged = paramObj != null && lastParamHashes[operationIndex] != paramObj.toString().hashCode()
            o.a("exec " + operationIndex + ", " + timeoutHit + ", " + paramChanged, null)
            if (timeoutHit) {
                if (paramChanged) {
                    val context: Context? = AppLog.getContext()
                    val deviceId = mTracker.f.d.optString("device_id", "")
                    val userId = mTracker.f.a()
                    val profileBaseUrl = mTracker.g().profileUri
                    // Device id, user id and profile URL are all required; otherwise the callback
                    // receives code 3.
                    if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(profileBaseUrl)) {
                        // For index 0 the URL is the base, then "/service/api/v3/userprofile/",
                        // the user id and "/setOnce".
                        val api = profileBaseUrl + "/service/api/v3/userprofile/" + userId + "/" + profileOperations[operationIndex]
                        var postData = JSONObject()
                        try {
                            val current = mTracker.f.i()
                            val header = try {
                                // Missing keys are skipped when copying. sdk_version and tz_offset
                                // are then stored as strings, becoming "null" when absent, because
                                // opt returns null.
                                JSONObject(current, profileHeaderKeys).also { obj ->
                                    obj.put("sdk_version", current.opt("sdk_version").toString())
                                    obj.put("tz_offset", current.opt("tz_offset").toString())
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                JSONObject()
                            }
                            postData.put("header", header)
                            postData.put("profile", paramObj)
                            val init = mTracker.f.i()
                            val user = JSONObject()
                            user.put("device_id", init.opt("device_id"))
                            user.put("user_id", init.opt("user_id"))
                            user.put("ssid", init.opt("ssid"))
                            postData.put("user", user)
                        } catch (e2: JSONException) {
                            e2.printStackTrace()
                        }
                        val postJson = postData.toString()
                        // The runnable receives the URL, user id and body, plus a callback wrapper
                        // that carries operationIndex and paramObj.
                        val sendRunnable =
                            d(
                                api, userId, postJson,
                                ca.da.ca.ab.b(operationIndex, paramObj, requestCallback), context
                            )
                        // With a handler, sending happens on that handler's thread. Otherwise it
                        // runs synchronously on the caller's thread, after o.b(null) when that
                        // thread is the main thread.
                        if (handler != null) {
                            handler.post(sendRunnable)
                        } else {
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                o.b(null)
                            }
                            sendRunnable.run()
                        }
                    } else {
                        // The callback must really be a ca.da.ca.ab.b, or this cast throws
                        // ClassCastException.
                        if (requestCallback != null) {
                            (requestCallback as ca.da.ca.ab.b).b(3)
                        }
                    }
                } else {
                    if (requestCallback != null) {
                        (requestCallback as ca.da.ca.ab.b).a()
                    }
                }
            } else {
                if (requestCallback != null) {
                    (requestCallback as ca.da.ca.ab.b).b(4)
                }
            }
        }

        /**
         * Get network type code.
         */
        @JvmStatic
        fun getNetworkTypeCode(context: Context): Int {
            // Returns 2 with no available network, 6 for Wi-Fi, 5 for the listed 3G types, 7 for
            // LTE and 8 for NR. Every other case, including a thrown exception such as a missing
            // permission, returns 3.
            try {
                val cs = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val triedInfo = cs.activeNetworkInfo
                if (triedInfo != null && triedInfo.isAvailable) {
                    when (triedInfo.type) {
                        ConnectivityManager.TYPE_WIFI -> return 6
                        ConnectivityManager.TYPE_MOBILE -> {
                            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                            return when (tm.networkType) {
                                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> 5
                                TelephonyManager.NETWORK_TYPE_LTE -> 7
                                TelephonyManager.NETWORK_TYPE_NR -> 8
                                else -> 3
                            }
                        }
                        else -> return 3
                    }
                } else {
                    return 2
                }
            } catch (e: Throwable) {
            }
            return 3
        }
        @JvmStatic
        fun runCoroutine(
            block: kotlin.jvm.functions.n<*, *, *>,
            receiver: kotlinx.coroutines.a<*>,
            completion: kotlinx.coroutines.a<*>
        ) {
            try {
                // Any throwable is reported to completion as a failure and then rethrown, so both
                // the continuation and the caller observe it.
                kotlinx.coroutines.internal.d.b(
                    com.bytedance.vcloud.abrmodule.a.k(com.bytedance.vcloud.abrmodule.a.h(receiver, completion, block)),
                    Unit, null
                )
                return
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        /**
         * Network code to name string.
         */
        @JvmStatic
        fun networkCodeToName(networkCode: Int): String {
            // Unknown codes, including 2 from getNetworkTypeCode, map to the empty string.
            when (networkCode) {
                8 -> return "5g"
                7 -> return "4g"
                4 -> return "2g"
                5 -> return "3g"
                6 -> return "wifi"
                3 -> return "mobile"
                9 -> return "wifi24ghz"
                10 -> return "wifi5ghz"
                11 -> return "3gh"
                12 -> return "3ghp"
            }
            return ""
        }
        @JvmStatic
        fun getMobileNetworkSubtype(context: Context?): Int {
            // 16 is the fallback for a null network, a type other than mobile (0) or Wi-Fi (1), no
            // matching subtype, or an exception.
            var result = 16
            try {
                val appContext = context?.applicationContext
                val unit = TimeUnit.SECONDS
                val networkInfo: NetworkInfo? = com.alipay.sdk.m.w.a.b(
                    2, 10L, unit,
                    com.alipay.sdk.m.w.d(), com.alipay.sdk.m.w.e(appContext), false,
                    10L, unit, null, false
                )
                if (networkInfo != null && networkInfo.type == 0) {
                    val subtype = networkInfo.subtype
                    // Keeps the first candidate whose mapped value equals the mobile subtype. If
                    // none matches, result stays 16.
                    for (t in com.alipay.sdk.m.j.b.d(16)) {
                        if (android.support.v4.media.a.a(t) == subtype) {
                            result = t
                            break
                        }
                    }
                    return result
                }
                if (networkInfo != null && networkInfo.type == 1) {
                    return 1
                }
            } catch (e: Exception) {
            }
            return 16
        }
        @JvmStatic
        fun logMcsInfo(message: String?) {
            if (debugLogEnabled
                && logEnabled) {
                // Every message is prefixed with "MCS-->" and logged under the fixed "mcssdk---"
                // tag unless a tag is given.
                Log.d("mcssdk---", "MCS-->$message")
            }
        }

        @JvmStatic
        fun logMcsInfoWithTag(tag: String, message: String?) {
            if (debugLogEnabled && logEnabled) {
                Log.d(tag, "MCS-->$message")
            }
        }

        @JvmStatic
        fun logMcsError(message: String?) {
            if (errorLogEnabled && logEnabled) {
                Log.e("mcssdk---", "MCS-->$message")
            }
        }

        @JvmStatic
        fun logMcsErrorWithTag(tag: String, message: String?) {
            if (errorLogEnabled && (logEnabled)) {
                Log.e(tag, "MCS-->$message")
            }
        }

        @JvmStatic
        fun logMissingRcParams() {
            com.xiaomi.channel.commonutils.logger.b.d("rc params is null, not cpra")
        }
        /**
         * Shared tag for both Xinstall helpers. A null message is logged as the text "null".
         */
        private val xinstallError = "Xinstall"
        @JvmStatic
        fun logXinstallDebug(message: String?) {
            Log.d(xinstallError, message.toString())
        }

        @JvmStatic
        fun logXinstallError(message: String?) {
            Log.e(xinstallError, message.toString())
        }
        @JvmStatic
        fun applyTlsSocketFactory(connection: HttpURLConnection?) {
            // Non-HTTPS connections are left untouched. Null arguments give the SSLContext the
            // default key managers, trust managers and randomness, and any failure keeps the
            // connection's existing factory.
            if (connection is HttpsURLConnection) {
                try {
                    val context = SSLContext.getInstance("TLS")
                    context.init(null, null, null)
                    connection.setSSLSocketFactory(com.bytedance.apm.common.utility.b(context.socketFactory))
                } catch (th: Throwable) {
                }
            }
        }


    }



}
