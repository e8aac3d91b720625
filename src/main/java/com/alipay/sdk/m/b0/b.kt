/*
 * Static helpers used across several modules: list and type checks, byte packing, digest-to-hex,
 * AES encryption, a DES/AES decrypt fallback, network type detection, parsing of "#", "%%%" and
 * "name={...}" text formats, crash file collection and upload, and a registry of named broadcast
 * receivers. Several results are cached in fields: the network code and its refresh time, the
 * process-name suffix, the decrypt algorithm tag and the key text. M computes the network code
 * with a, and f turns that code into a label. s records crash file paths that t later uploads. v
 * adds receivers to g_3 and n unregisters all of them and clears it.
 */
package com.alipay.sdk.m.b0

import android.app.Application
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Process
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import com.bytedance.insight.CrashInfoCallback
import com.bytedance.insight.CrashType
import com.bytedance.insight.runtime.a_2
import com.heytap.msp.push.encrypt.AESEncrypt
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.mode.MessageStat
import com.xiaomi.push.J0
import com.xiaomi.push.K0
import com.xiaomi.push.Q2
import com.xiaomi.push.t1
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.Random
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.channels.f
import kotlinx.coroutines.flow.e
import kotlinx.coroutines.flow.p
import org.json.JSONException
import org.json.JSONObject

object b {
    @JvmField
    var a_5: String? = ""

    @JvmField
    var b_3 = -1

    @JvmField
    var c_3 = false

    @JvmField
    var d_3 = false

    @JvmField
    var e_3: Method? = null

    /**
     * Process-name suffix cached by J; null until the first call computes it.
     */
    @JvmField
    var f_3: String? = null

    /**
     * Receivers registered by v, keyed by name; a receiver is replaced by v under the same name
     * and all are unregistered and dropped by n.
     */
    @JvmField
    var g_3: HashMap<String, BroadcastReceiver>? = null

    /**
     * Time in milliseconds of the last forced refresh in M; starting at 0, the first refresh
     * request always recomputes.
     */
    @JvmField
    var h: Long = 0

    /**
     * Cached network code from a; 1 means not yet detected, because a never returns 1.
     */
    @JvmField
    var i = 1

    /**
     * Set once M has registered its connectivity receiver, so registration happens only once per
     * process.
     */
    @JvmField
    var j = false

    /**
     * Decrypt algorithm tag, "DES" or "AES", loaded lazily from preferences by R and rewritten
     * when a fallback succeeds.
     */
    @JvmField
    var k_3: String? = null

    /**
     * Key text cached by F after its first decode.
     */
    @JvmField
    var l: String? = ""

    /**
     * True for a null or empty list.
     */
    @JvmStatic
    fun A(list: List<*>?): Boolean {
        return list == null || list.isEmpty()
    }

    /**
     * Packs the int big-endian, most significant byte first. For 258 the result is [0, 0, 1, 2].
     * Negative remainders still keep the right low byte once converted.
     */
    @JvmStatic
    fun B(i: Int): ByteArray {
        val bytes = ByteArray(4)
        bytes[3] = (i % 256).toByte()
        bytes[2] = ((i shr 8) % 256).toByte()
        bytes[1] = ((i shr 16) % 256).toByte()
        bytes[0] = ((i shr 24) % 256).toByte()
        return bytes
    }

    /**
     * Hashes the text's default-charset bytes. Returns null for null or empty input, and also when
     * getting the digest or hashing throws.
     */
    @JvmStatic
    fun C(str: String?): ByteArray? {
        if (!TextUtils.isEmpty(str)) {
            try {
                val messageDigest = MessageDigest.getInstance("")
                messageDigest.update(str!!.toByteArray())
                return messageDigest.digest()
            } catch (ignored: Exception) {
                return null
            }
        }
        return null
    }

    // Builds an IV of the cipher's block size from the given seed text.
    @JvmStatic
    fun D(cipher: Cipher, str: String?): ByteArray {
        val secureRandom = SecureRandom()
        val blockSize = cipher.blockSize
        var seed = str
        // An empty seed is replaced with random double text so the loop below always has
        // characters to cycle through.
        if (TextUtils.isEmpty(str)) {
            seed = secureRandom.nextDouble().toString()
        }
        val length = blockSize * 2
        val buffer = ByteArray(length)
        val iv = ByteArray(blockSize)
        secureRandom.nextBytes(iv)
        var i = 0
        while (i < length) {
            // Each position takes the low 7 bits of the seed character at i modulo the seed
            // length, wrapping around short seeds.
            val codePoint = (seed!!.codePointAt(i % seed.length) and 0x7f).toByte()
            buffer[i] = codePoint
            // In the second half each byte is ANDed with the byte one block earlier. For seed
            // "abc" and block size 2: 'a'=97, 'b'=98, then 99 AND 97 = 97 and 97 AND 98 = 96,
            // giving IV [97, 96].
            if (i >= blockSize) {
                buffer[i] = (buffer[i - blockSize].toInt() and codePoint.toInt()).toByte()
            }
            i++
        }
        System.arraycopy(buffer, blockSize, iv, 0, blockSize)
        return iv
    }

    /**
     * Parses "first#second" into two longs, trimming spaces, so "3 # 7" gives [3, 7]. Fewer than
     * two parts gives [0, 0]. A non-numeric part is logged and gives null.
     */
    @JvmStatic
    fun E(str: String?): LongArray? {
        val pair = LongArray(2)
        try {
            val split = Pattern.compile("#").split(str)
            if (split.size >= 2) {
                pair[0] = split[0].trim().toLong()
                pair[1] = split[1].trim().toLong()
            }
            return pair
        } catch (e: Exception) {
            com.xiaomi.channel.commonutils.logger.b.h(e)
            return null
        }
    }

    // Returns the key with every pair of adjacent bytes swapped.
    @JvmStatic
    fun F(): String {
        // The key text is decoded once and kept in l for later calls.
        if (TextUtils.isEmpty(l)) {
            l = String(com.heytap.mcssdk.a.a.c(""))
        }
        val key = l
        var bytes: ByteArray = ByteArray(0)
        if (key != null) {
            try {
                bytes = key.toByteArray(charset("UTF-8"))
            } catch (ignored: UnsupportedEncodingException) {
                bytes = ByteArray(0)
            }
        }
        run {
            var i = 0
            // With an odd length the last byte stays in place, so "abcde" becomes "badce".
            val length = if (bytes.size % 2 == 0) bytes.size else bytes.size - 1
            while (i < length) {
                val b = bytes[i]
                bytes[i] = bytes[i + 1]
                bytes[i + 1] = b
                i += 2
            }
        }
        return String(bytes, Charset.forName("UTF-8"))
    }

    /**
     * Clears the system property with this name. When the Q2.w check passes, it also deletes the
     * ".SystemConfig/<name>" file under external storage if Q2.t() allows it.
     */
    @JvmStatic
    fun G(str: String?): String? {
        try {
            System.clearProperty(str)
        } catch (ignored: Throwable) {
        }
        var result: String? = ""
        if (Q2.w("")) {
            val path = android.support.v4.media.a.p(StringBuilder(".SystemConfig"), File.separator, str)
            try {
                if (Q2.t()) {
                    val file = File(Environment.getExternalStorageDirectory().absolutePath, path)
                    if (file.exists()) {
                        file.delete()
                        // An existing file was deleted; the empty result is returned.
                        return result
                    }
                }
            } catch (ignored: Exception) {
            }
            // Reached when the check passed but no file was deleted, whether it was missing, not
            // allowed or the delete threw.
            result = null
        }
        return result
    }

    /**
     * Returns capture group 2 of the first match. Gives "?" when nothing matches or when compiling
     * or reading the group throws, for example when the pattern has fewer than two groups.
     */
    @JvmStatic
    fun H(value: String?, regex: String?): String? {
        return try {
            val matcher = Pattern.compile("" + regex + "").matcher(value)
            if (matcher.find()) {
                matcher.group(2)
            } else "?"
        } catch (th: Throwable) {
            Q2.r(th)
            "?"
        }
    }

    // Reads a file of "key%%%value" lines into a map.
    @JvmStatic
    fun I(path: String?): HashMap<String, String> {
        val hashMap: HashMap<String, String> = HashMap()
        // Both a non-empty path and the E check on it are required; otherwise an empty map is
        // returned.
        if (!TextUtils.isEmpty(path) && android.support.v4.media.a.E(path)) {
            var reader: BufferedReader? = null
            try {
                reader = BufferedReader(FileReader(path))
                while (true) {
                    val readLine = reader.readLine() ?: break
                    val split = Pattern.compile("%%%").split(readLine)
                    // Only the first two parts count, so "a%%%b%%%c" maps a to b. Lines with an
                    // empty key or value are skipped, and a later duplicate key overwrites an
                    // earlier one.
                    if (split.size >= 2 && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1])) {
                        hashMap[split[0]] = split[1]
                    }
                }
            } catch (e: Exception) {
                com.xiaomi.channel.commonutils.logger.b.h(e)
            } finally {
                // The reader is closed whether reading finished or threw; a read failure keeps the
                // entries parsed so far.
                Q2.n(reader)
            }
        }
        return hashMap
    }

    // Returns the part of the process name after the package name, with ':' and '.' replaced by '_'.
    @JvmStatic
    fun J(context: Context): String? {
        // Computed once; later calls return the cached suffix.
        if (f_3 == null) {
            // The raw command line is also cached in a shared field, so it is read from /proc at
            // most once while that field stays set.
            var cmdline: String? = _COROUTINE.a.k_3
            if (TextUtils.isEmpty(cmdline)) {
                var reader: BufferedReader? = null
                try {
                    reader = BufferedReader(
                        InputStreamReader(FileInputStream("/proc/" + Process.myPid() + "/cmdline"), "iso-8859-1")
                    )
                    val builder = StringBuilder()
                    while (true) {
                        val read = reader.read()
                        // The loop stops at end of stream (-1) or at the first NUL (0), which ends
                        // the process name in /proc cmdline.
                        if (read <= 0) {
                            break
                        }
                        builder.append(read.toChar())
                    }
                    cmdline = builder.toString()
                } catch (th: Throwable) {
                    cmdline = null
                } finally {
                    if (reader != null) {
                        try {
                            reader.close()
                        } catch (ignored: Exception) {
                        }
                    }
                }
                _COROUTINE.a.k_3 = cmdline
            }
            // Example: "com.x.app:push" with package "com.x.app" gives ":push", then "_push". The
            // main process gives "".
            f_3 = cmdline!!.replace(context.packageName, "").replace(":", "_").replace(".", "_")
        }
        return f_3
    }

    /**
     * Returns the digest as lowercase hex, two characters per byte, or null when the digest is
     * unavailable.
     */
    @JvmStatic
    fun K(str: String): String? {
        val messageDigest: MessageDigest
        try {
            messageDigest = MessageDigest.getInstance("")
        } catch (ignored: NoSuchAlgorithmException) {
            return null
        }
        val stringBuffer = StringBuffer()
        messageDigest.update(str.toByteArray(), 0, str.length)
        val digest = messageDigest.digest()
        for (index in digest.indices) {
            val b: Byte = digest[index]
            // Turns the signed byte into 0..255. Byte -1 gives 127 + 128 = 255, written "ff". Byte
            // 10 is padded to "0a".
            val value = (b.toInt() and 0x7f) + (if (b < 0) 128 else 0)
            stringBuffer.append("" + (if (value < 16) "0" else "") + Integer.toHexString(value).lowercase(Locale.getDefault()))
        }
        return stringBuffer.toString()
    }

    /**
     * SHA-1 of the UTF-8 bytes, each digest byte formatted by String.format. Returns null when
     * Q2.w rejects the input or when hashing throws.
     */
    @JvmStatic
    fun L(str: String?): String? {
        try {
            if (Q2.w(str)) {
                return null
            }
            val instance = MessageDigest.getInstance("SHA-1")
            instance.update(str!!.toByteArray(charset("UTF-8")))
            val digest = instance.digest()
            val sb = StringBuilder()
            for (b in digest) {
                sb.append(String.format("", b))
            }
            return sb.toString()
        } catch (ignored: Exception) {
            return null
        }
    }

    /**
     * Returns the cached network code from a. When refresh is set and more than 2000 ms have
     * passed since the last refresh, it recomputes; a refresh 1500 ms after the previous one
     * returns the cached value.
     */
    @JvmStatic
    fun M(context: Context?, refresh: Boolean): Int {
        // Registers the connectivity and Wi-Fi receiver on the application context once, and only
        // when a context is given.
        if (!j && context != null) {
            val intentFilter = IntentFilter()
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
            intentFilter.addAction("android.net.wifi.STATE_CHANGE")
            context.applicationContext.registerReceiver(com.bytedance.bdtracker.q(), intentFilter)
            j = true
        }
        // The first call computes the code even without refresh.
        if (i == 1) {
            i = a(context)
        }
        if (refresh && System.currentTimeMillis() - h > 2000L) {
            i = a(context)
            h = System.currentTimeMillis()
        }
        return i
    }

    /**
     * Returns hex characters 8 through 23 of K, 16 characters in all. Throws when K gives null.
     */
    @JvmStatic
    fun N(str: String): String {
        return K(str)!!.subSequence(8, 24).toString()
    }

    /**
     * Compiles each non-empty string in the JSON array under the key; empty strings are skipped,
     * so the list can be empty. Returns null for a null object, a missing or empty array, or when
     * any entry fails to compile.
     */
    @JvmStatic
    fun O(key: String?, jsonObject: JSONObject?): ArrayList<Pattern>? {
        try {
            val optJSONArray = jsonObject!!.optJSONArray(key)
            if (optJSONArray == null || optJSONArray.length() <= 0) {
                return null
            }
            val length = optJSONArray.length()
            val arrayList = ArrayList<Pattern>(length)
            for (index in 0 until length) {
                val string = optJSONArray.getString(index)
                if (!TextUtils.isEmpty(string)) {
                    arrayList.add(Pattern.compile(string))
                }
            }
            return arrayList
        } catch (ignored: Exception) {
            return null
        }
    }

    /**
     * Returns the text after the first '=' with all double quotes removed, so k="v" gives v.
     * "a=b=c" gives b. Text without a value after '=' gives null, because split drops trailing
     * empty parts.
     */
    @JvmStatic
    fun P(str: String): String? {
        val split = Pattern.compile("=").split(str)
        var value: String?
        if (split.size > 1) {
            value = split[1]
            if (value.contains("\"")) {
                value = value.replace("\"", "")
            }
        } else {
            value = null
        }
        return value
    }

    /**
     * Orders null before any value; the same reference, including two nulls, compares as 0.
     */
    @JvmStatic
    fun Q(first: Comparable<Any?>?, second: Comparable<Any?>?): Int {
        if (first === second) {
            return 0
        }
        if (first == null) {
            return -1
        }
        if (second == null) {
            return 1
        }
        return first.compareTo(second)
    }

    // Decrypts with the last working algorithm, falling back to the other one and remembering it.
    @JvmStatic
    fun R(str: String?): String? {
        _COROUTINE.a.l("sdkDecrypt start data $str")
        // The tag is read once from preferences, defaulting to "DES" when no value is stored or
        // preferences are unavailable.
        if (TextUtils.isEmpty(k_3)) {
            val preferences = com.heytap.mcssdk.utils.c.a.a_5.a()
            k_3 = if (preferences != null) {
                preferences.getString("decryptTag", "DES")
            } else {
                "DES"
            }
        }
        var decrypted = false
        var result: String? = ""
        if ("DES" == k_3) {
            _COROUTINE.a.l("sdkDecrypt start DES")
            if (!TextUtils.isEmpty(str)) {
                try {
                    result = com.heytap.mcssdk.utils.b.e(str, F())
                    _COROUTINE.a.l("sdkDecrypt desDecrypt des data $result")
                    decrypted = true
                } catch (e: Exception) {
                    _COROUTINE.a.l("sdkDecrypt DES excepiton $e")
                }
                // Falls back to AES when DES threw or returned empty text. A fallback success
                // switches the tag and commits it, so the next call tries AES first.
                if (TextUtils.isEmpty(result) || !decrypted) {
                    try {
                        result = AESEncrypt.decrypt("", str)
                        k_3 = "AES"
                        val store = com.heytap.mcssdk.utils.c.a.a_5
                        val tag = k_3
                        val preferences = store.a()
                        if (preferences != null) {
                            preferences.edit().putString("decryptTag", tag).commit()
                        }
                        _COROUTINE.a.l("sdkDecrypt desDecrypt aes data $result")
                    } catch (e: Exception) {
                        _COROUTINE.a.l("sdkDecrypt AES excepiton $e")
                    }
                }
            }
        } else {
            _COROUTINE.a.l("sdkDecrypt start AES")
            // Empty input skips both attempts and returns "".
            if (!TextUtils.isEmpty(str)) {
                try {
                    result = AESEncrypt.decrypt("", str)
                    _COROUTINE.a.l("sdkDecrypt aesDecrypt aes data $result")
                    decrypted = true
                } catch (e: Exception) {
                    _COROUTINE.a.l("sdkDecrypt AES excepiton $e")
                }
                // Mirror of the DES branch. A DES fallback success stores "DES". If both fail, the
                // tag stays and the result is whatever the first attempt left.
                if (TextUtils.isEmpty(result) || !decrypted) {
                    try {
                        result = com.heytap.mcssdk.utils.b.e(str, F())
                        k_3 = "DES"
                        val store = com.heytap.mcssdk.utils.c.a.a_5
                        val tag = k_3
                        val preferences = store.a()
                        if (preferences != null) {
                            preferences.edit().putString("decryptTag", tag).commit()
                        }
                        _COROUTINE.a.l("sdkDecrypt aesDecrypt des data $result")
                    } catch (e: Exception) {
                        _COROUTINE.a.l("sdkDecrypt DES excepiton $e")
                    }
                }
            }
        }
        return result
    }

    /**
     * Unit 1 is density-independent pixels. The pixel value is truncated, so 10 at density 2.0
     * gives 20.
     */
    @JvmStatic
    fun S(context: Context, value: Float): Int {
        return TypedValue.applyDimension(1, value, context.resources.displayMetrics).toInt()
    }

    @JvmStatic
    fun T() {
        val value = com.just.agentweb.g.a_5
    }

    // Emits every element of the channel; when consuming, the channel is cancelled afterwards.
    @JvmStatic
    suspend fun U(collector: e<Any?>, channel: f<Any?>, consume: Boolean) {
        if (collector is p) {
            throw NullPointerException()
        }
        var failure: Throwable? = null
        try {
            val iterator = channel.iterator()
            // Each element is emitted in order until the iterator reports no more.
            while (iterator.b()) {
                collector.emit(iterator.next())
            }
        } catch (th: Throwable) {
            // The failure is kept before rethrowing so the finally block can cancel the channel
            // with it as the reason.
            failure = th
            throw th
        } finally {
            if (consume) {
                if (failure == null) {
                    channel.a(null)
                } else {
                    // An existing CancellationException is passed through as is; any other failure
                    // is wrapped as the cause of a new one.
                    var cancellation = failure as? CancellationException
                    if (cancellation == null) {
                        cancellation = CancellationException("Channel was consumed, consumer had failed")
                        cancellation.initCause(failure)
                    }
                    channel.a(cancellation)
                }
            }
        }
    }

    @JvmStatic
    fun <E : Enum<E>> V(entries: Array<E>): kotlin.enums.a<E> {
        return kotlin.enums.a(entries)
    }

    /**
     * Builds a US-locale pattern of the date part, a space, then the time part. Styles 0 to 3 are
     * accepted for each, and any other value throws IllegalArgumentException. Date style 0 gives
     * "EEEE, MMMM d, yyyy" and style 2 gives "MMM d, yyyy"; time styles 0 and 1 share a branch.
     */
    @JvmStatic
    fun W(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
        val sb = StringBuilder()
        if (dateStyle == 0) {
            sb.append("EEEE, MMMM d, yyyy")
        } else if (dateStyle == 1) {
            sb.append("")
        } else if (dateStyle == 2) {
            sb.append("MMM d, yyyy")
        } else if (dateStyle != 3) {
            throw IllegalArgumentException(android.support.v4.media.b.h("Unknown DateFormat style: ", dateStyle))
        } else {
            sb.append("")
        }
        sb.append(" ")
        if (timeStyle == 0 || timeStyle == 1) {
            sb.append("")
        } else if (timeStyle != 2) {
            if (timeStyle == 3) {
                sb.append("")
            } else {
                throw IllegalArgumentException(android.support.v4.media.b.h("Unknown DateFormat style: ", timeStyle))
            }
        } else {
            sb.append("")
        }
        return SimpleDateFormat(sb.toString(), Locale.US)
    }

    /**
     * Stores the config and both processors on the manager from e.c(context), and gives each
     * processor a field of that manager. Scheduling starts only in the process whose name equals
     * the package name.
     */
    @JvmStatic
    fun X(context: Context?, config: com.xiaomi.clientreport.data.a?, eventProcessor: J0, perfProcessor: K0) {
        com.xiaomi.channel.commonutils.logger.b.n(
            "init in  pid :" + Process.myPid() + " threadId: " + Thread.currentThread().id
        )
        val manager = com.xiaomi.clientreport.manager.e.c(context)
        manager.e = config
        manager.g = eventProcessor
        manager.h = perfProcessor
        eventProcessor.b_3 = manager.c
        perfProcessor.b_3 = manager.b_3
        // API 28 and later read the process name directly; older versions call
        // ActivityThread.currentProcessName reflectively.
        var processName: String? = if (Build.VERSION.SDK_INT >= 28) {
            Application.getProcessName()
        } else {
            com.xiaomi.push.u.f("android.app.ActivityThread", "currentProcessName") as String?
        }
        if (TextUtils.isEmpty(processName)) {
            processName = ""
        }
        if (!TextUtils.isEmpty(processName) && context != null && processName == context.packageName) {
            com.xiaomi.channel.commonutils.logger.b.n("init in process\u3000start scheduleJob")
            // The scheduling calls use the manager looked up again from the manager's own stored
            // context.
            val applicationContext = com.xiaomi.clientreport.manager.e.c(context).d_3
            com.xiaomi.clientreport.manager.e.c(applicationContext).g()
            com.xiaomi.clientreport.manager.e.c(applicationContext).h()
        }
    }

    @JvmStatic
    fun Y() {
        val value = com.just.agentweb.g.a_5
    }

    /**
     * True only for content-scheme URIs whose authority is "media"; null gives false.
     */
    @JvmStatic
    fun Z(uri: Uri?): Boolean {
        return uri != null && ContentResolver.SCHEME_CONTENT == uri.scheme && "media" == uri.authority
    }

    // Maps the active network to an internal type code.
    @JvmStatic
    fun a(context: Context?): Int {
        try {
            val activeNetworkInfo = (context!!.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
            // No active network, or one not available, gives 2. Type 1 (Wi-Fi) gives 6. Type 0
            // (mobile) is refined by the radio type, and any other type gives 3.
            return if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable) {
                2
            } else {
                val type = activeNetworkInfo.type
                if (1 == type) {
                    6
                } else if (type != 0) {
                    3
                } else {
                    val telephonyManager = context.getSystemService("phone") as TelephonyManager?
                        ?: return 2
                    when (telephonyManager.networkType) {
                        // Radio types 3, 5, 6, 8, 9, 10, 12, 14 and 15 are 3G-class and give 5. 13
                        // (LTE) gives 7, 20 (NR) gives 8, and unlisted types give 3.
                        3, 5, 6, 8, 9, 10, 12, 14, 15 -> 5
                        13 -> 7
                        20 -> 8
                        else -> 3
                    }
                }
            }
        } catch (ignored: Throwable) {
            // Any failure, including a null context, gives 3.
            return 3
        }
    }

    @JvmStatic
    fun a0(msg: String) {
        // Intentionally does nothing.
    }

    // Maps a network exception to an error code.
    @JvmStatic
    fun b(th: Throwable): Int {
        var error = th
        // A t1 wrapper is replaced by its inner throwable when it holds one; the wrapper flag
        // stays set for the 399 result.
        val isWrapper = error is t1
        if (isWrapper) {
            val original = (error as t1).b
            if (original != null) {
                error = original
            }
        }
        var message = error.message
        // The cause's message takes priority over the error's own message.
        if (error.cause != null) {
            message = error.cause!!.message
        }
        return when {
            error is SocketTimeoutException -> 105
            // Subclasses such as connection errors are matched by message text, first match
            // winning. A message ending in "ECONNREFUSED (Connection refused)" gives 103, and
            // unknown text gives 199.
            error is SocketException -> when {
                message!!.indexOf("Network is unreachable") != -1 -> 102
                message.indexOf("Connection refused") != -1 -> 103
                message.indexOf("Connection timed out") != -1 -> 105
                message.endsWith("EACCES (Permission denied)") -> 101
                message.indexOf("Connection reset by peer") != -1 -> 109
                message.indexOf("Broken pipe") != -1 -> 110
                message.indexOf("No route to host") != -1 -> 104
                message.endsWith("EINVAL (Invalid argument)") -> 106
                else -> 199
            }
            error is UnknownHostException -> 107
            // A wrapper whose inner error matched no class gives 399; any other error gives 0.
            isWrapper -> 399
            else -> 0
        }
    }

    /**
     * Parses "a#b#c#h" into a report key, which needs at least four non-empty parts; extra parts
     * are ignored. Parts one, three and four must be integers. If a number fails after the object
     * is created, the partly filled object is still returned.
     */
    @JvmStatic
    fun c(str: String?): com.xiaomi.clientreport.data.c? {
        var reportKey: com.xiaomi.clientreport.data.c? = null
        try {
            val split = if (TextUtils.isEmpty(str)) null else Pattern.compile("#").split(str)
            if (split != null && split.size >= 4 && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1]) && !TextUtils.isEmpty(split[2]) && !TextUtils.isEmpty(split[3])) {
                reportKey = com.xiaomi.clientreport.data.c()
                reportKey.a = split[0].toInt()
                reportKey.b_3 = split[1]
                reportKey.c = split[2].toInt()
                reportKey.h = split[3].toInt()
            }
        } catch (e: Exception) {
            com.xiaomi.channel.commonutils.logger.b.n("parse per key error")
        }
        return reportKey
    }

    /**
     * Empty input gives a model with default fields. Non-JSON text throws JSONException.
     * "timeSpan" is copied into e when present.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun d(str: String?): com.xinstall.model.a {
        val model = com.xinstall.model.a()
        if (!TextUtils.isEmpty(str)) {
            val jsonObject = JSONObject(str)
            if (jsonObject.has("")) {
                model.b = jsonObject.optString("")
            }
            if (jsonObject.has("")) {
                model.b = jsonObject.optString("")
            }
            if (jsonObject.has("")) {
                model.c = jsonObject.optString("")
            }
            if (jsonObject.has("")) {
                model.d = jsonObject.optString("")
            }
            if (jsonObject.has("timeSpan")) {
                model.e = jsonObject.optString("timeSpan")
            }
            if (jsonObject.has("")) {
                jsonObject.optString("")
            }
        }
        return model
    }

    /**
     * Tries two system properties, then a reflective lookup. If l0.d.b still accepts the result,
     * it builds a random identifier.
     */
    @JvmStatic
    fun e(): String? {
        var uuid: String? = null
        if (com.alipay.sdk.m.l0.d.b(null)) {
            uuid = com.alipay.sdk.m.l0.a.c("ro.aliyun.clouduuid")
            if (TextUtils.isEmpty(uuid)) {
                uuid = com.alipay.sdk.m.l0.a.c("ro.sys.aliyun.clouduuid")
            }
            if (TextUtils.isEmpty(uuid)) {
                uuid = ""
                try {
                    uuid = Class.forName("com.yunos.baseservice.clouduuid.CloudUUID").getMethod("getCloudUUID")
                        .invoke(null) as String?
                } catch (ignored: Exception) {
                }
            }
        }
        // The 16 bytes are seconds, nanoTime and two random ints, each packed big-endian by B into
        // 4 bytes at offsets 0, 4, 8 and 12, then encoded by l0.b.c.
        if (com.alipay.sdk.m.l0.d.b(uuid)) {
            val seconds = (System.currentTimeMillis() / 1000L).toInt()
            val nanoTime = System.nanoTime().toInt()
            val nextInt = Random().nextInt()
            val nextInt2 = Random().nextInt()
            val bytes = B(seconds)
            val bytes2 = B(nanoTime)
            val bytes3 = B(nextInt)
            val bytes4 = B(nextInt2)
            val combined = ByteArray(16)
            System.arraycopy(bytes, 0, combined, 0, 4)
            System.arraycopy(bytes2, 0, combined, 4, 4)
            System.arraycopy(bytes3, 0, combined, 8, 4)
            System.arraycopy(bytes4, 0, combined, 12, 4)
            uuid = com.alipay.sdk.m.l0.b.c(combined)
        }
        return uuid
    }

    /**
     * Turns the network code from M into a label: 6 gives "wifi", 3 gives "mobile", and other
     * codes, including 2 for no network, give "".
     */
    @JvmStatic
    fun f(context: Context?, refresh: Boolean): String {
        return when (M(context, refresh)) {
            6 -> "wifi"
            9 -> ""
            10 -> ""
            4 -> ""
            5 -> ""
            11 -> ""
            12 -> ""
            7 -> ""
            8 -> ""
            3 -> "mobile"
            else -> ""
        }
    }

    /**
     * Inverse of c: fields 1, "x", 2, 3 give "1#x#2#3".
     */
    @JvmStatic
    fun g(reportKey: com.xiaomi.clientreport.data.c): String {
        return reportKey.a.toString() + "#" + reportKey.b_3 + "#" + reportKey.c + "#" + reportKey.h
    }

    /**
     * Looks in each ";" segment of the form result={...} for a trade_token entry among its "&"
     * parts. "result={a=1&trade_token=abc}" gives "abc". Later matching segments overwrite earlier
     * ones, and null input, empty input or no match gives null.
     */
    @JvmStatic
    fun h(str: String?): String? {
        var token: String? = null
        if (TextUtils.isEmpty(str)) {
            return null
        }
        val split = Pattern.compile(";").split(str)
        for (index in split.indices) {
            if (split[index].startsWith("result={") && split[index].endsWith("}")) {
                val part = split[index]
                val split2 = Pattern.compile("&").split(part.substring("result={".length, part.length - 1))
                for (index2 in split2.indices) {
                    if (split2[index2].startsWith("trade_token=\"") && split2[index2].endsWith("\"")) {
                        // The quoted form is trimmed by helper a.i; the unquoted form below takes
                        // everything after the equals sign.
                        token = android.support.v4.media.a.i(split2[index2], 1, 13)
                        break
                    }
                    if (split2[index2].startsWith("trade_token=")) {
                        token = split2[index2].substring("trade_token=".length)
                        break
                    }
                }
            }
        }
        return token
    }

    /**
     * Returns the file's lines joined without line breaks, or null when the file does not exist.
     * An IOException returns the text read so far. Other throwables close the reader and are
     * rethrown.
     */
    @JvmStatic
    fun i(dir: String?, name: String?): String? {
        val sb = StringBuilder()
        var reader: BufferedReader? = null
        try {
            val file = File(dir, name)
            if (!file.exists()) {
                return null
            }
            reader = BufferedReader(InputStreamReader(FileInputStream(file), "UTF-8"))
            while (true) {
                val readLine = reader.readLine() ?: break
                sb.append(readLine)
            }
        } catch (e: IOException) {
            if (reader == null) {
                return sb.toString()
            }
        } catch (th: Throwable) {
            if (reader != null) {
                try {
                    reader.close()
                } catch (ignored: Throwable) {
                }
            }
            throw th
        }
        try {
            reader?.close()
        } catch (ignored: Throwable) {
        }
        return sb.toString()
    }

    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * AES/CBC/PKCS5Padding encryption; mode 1 is encrypt. Key and IV bytes use the default
     * charset, so the key must give 16, 24 or 32 bytes and the IV 16, or init throws.
     */
    fun j(data: String, key: String, iv: String): String {
        val bytes = key.toByteArray()
        val secretKeySpec = SecretKeySpec(bytes, "AES")
        val ivParameterSpec = IvParameterSpec(iv.toByteArray())
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(1, secretKeySpec, ivParameterSpec)
        // Base64 flag 0 inserts line breaks, which are stripped so the result is one line.
        return Base64.encodeToString(cipher.doFinal(data.toByteArray(StandardCharsets.UTF_8)), 0).replace("\n", "")
    }

    /**
     * Collects the non-empty strings of the JSON array under the key. Returns null for a null
     * object, a missing or empty array, or any read failure.
     */
    @JvmStatic
    fun k(key: String?, jsonObject: JSONObject?): ArrayList<String>? {
        try {
            val optJSONArray = jsonObject!!.optJSONArray(key)
            if (optJSONArray == null || optJSONArray.length() <= 0) {
                return null
            }
            val length = optJSONArray.length()
            val arrayList: ArrayList<String> = ArrayList(length)
            for (index in 0 until length) {
                val string = optJSONArray.getString(index)
                if (!TextUtils.isEmpty(string)) {
                    arrayList.add(string)
                }
            }
            return arrayList
        } catch (ignored: Exception) {
            return null
        }
    }

    /**
     * Starts from a default map built for status 6001 with an empty result, and replaces it with
     * the parsed map when m succeeds. A parse failure is reported as "FormatResultEx" and the
     * default is returned.
     */
    @JvmStatic
    fun l(reporter: com.alipay.sdk.m.s.a?, str: String): HashMap<String, String> {
        val status = android.support.v4.media.b.a(6001)
        var hashMap = HashMap<String, String>()
        hashMap["resultStatus"] = android.support.v4.media.b.b(status).toString()
        hashMap["memo"] = android.support.v4.media.b.c(status)
        hashMap["result"] = ""
        try {
            hashMap = m(str)
        } catch (e: Throwable) {
            com.alipay.sdk.m.k.a.d(reporter, "", "FormatResultEx", e)
        }
        return hashMap
    }

    /**
     * Each ";" part must contain "={". The value runs from just after the prefix built by a.m to
     * the part's last "}". A part without "={" or "}" makes substring throw, which l catches.
     */
    @JvmStatic
    fun m(str: String): HashMap<String, String> {
        val split = Pattern.compile(";").split(str)
        val hashMap = HashMap<String, String>()
        for (part in split) {
            val name: String = part.substring(0, part.indexOf("={"))
            val prefix: String = android.support.v4.media.a.m(name, "={")
            val indexOf: Int = part.indexOf(prefix)
            hashMap[name] = part.substring(prefix.length + indexOf, part.lastIndexOf("}"))
        }
        return hashMap
    }

    /**
     * Unregisters every stored receiver and drops the map; does nothing when none were registered.
     */
    @JvmStatic
    fun n() {
        val receivers = g_3
        if (receivers != null) {
            for (key in receivers.keys) {
                com.unity3d.services.core.properties.a.c.unregisterReceiver(receivers[key])
            }
            g_3 = null
        }
    }

    /**
     * Stores the token from h under "pref_trade_token" when it is non-empty. Errors are reported
     * as "SaveTradeTokenError" and logged, never thrown.
     */
    @JvmStatic
    fun o(context: Context?, reporter: com.alipay.sdk.m.s.a?, str: String?) {
        try {
            val token = h(str)
            if (!TextUtils.isEmpty(token)) {
                com.alipay.sdk.m.u.g.c(context, reporter, "pref_trade_token", token)
            }
        } catch (e: Throwable) {
            com.alipay.sdk.m.k.a.d(reporter, "", "SaveTradeTokenError", e)
            Q2.r(e)
        }
    }

    /**
     * Synchronized so concurrent calls send one at a time. Only runs with a context and when both
     * Q2.w checks fail. The body is encoded with the key from c() and sent through c.a; any
     * failure is swallowed.
     */
    @JvmStatic
    @Synchronized
    fun p(context: Context?, body: String?) {
        if (!Q2.w("") && !Q2.w("") && context != null) {
            try {
                val data = _COROUTINE.a.e(_COROUTINE.a.c(), body)
                val hashMap = HashMap<String, String>()
                hashMap[""] = data
                c.a(context, "", hashMap)
                return
            } catch (ignored: Throwable) {
                return
            }
        }
    }

    /**
     * Builds one stat record. Without a data message it holds only the package and message; with
     * one it also copies its type, ids and extras.
     */
    @JvmStatic
    fun q(context: Context, message: String?, dataMessage: DataMessage?) {
        val arrayList: ArrayList<MessageStat> = ArrayList()
        val packageName = context.packageName
        if (dataMessage == null) {
            arrayList.add(MessageStat(packageName, message))
        } else {
            arrayList.add(MessageStat(dataMessage.messageType, packageName, dataMessage.globalId, dataMessage.taskID, message, null as String?, dataMessage.statisticsExtra, dataMessage.dataExtra))
        }
        Q2.e0(context, arrayList)
    }

    /**
     * Closes quietly; null is ignored and close failures are swallowed.
     */
    @JvmStatic
    fun r(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (ignored: Throwable) {
            }
        }
    }

    // Collects the callbacks' crash files: uploads them for ANR, otherwise records their paths.
    @JvmStatic
    fun s(dir: File, type: CrashType, str: String?) {
        try {
            // Does nothing unless the a_2.i() gate passes.
            if (!a_2.i()) {
                return
            }
            // For types other than ANR, paths go to "external_files" in dir. If that file already
            // exists the run stops, so paths are recorded only while none are pending.
            val recordFile: File? = if (type == CrashType.ANR) null else File(dir, "external_files")
            if (recordFile != null && recordFile.exists()) {
                return
            }
            dir.mkdirs()
            val list = ArrayList<File>()
            val callbacks = com.bytedance.insight.runtime.m.f_3.f
            val iterator = callbacks.iterator()
            while (iterator.hasNext()) {
                val files = (iterator.next() as CrashInfoCallback).crashFileList(type) ?: continue
                // The 20 MiB total resets for each callback, while each ANR file may be at most 1
                // MiB. Example: 800 KiB files, 25 fit (20,480,000 bytes) and the 26th is skipped,
                // but a smaller later file may still fit.
                var total = 0L
                for (file in files) {
                    if (file.exists() && !file.isDirectory) {
                        if (type == CrashType.ANR) {
                            val length = file.length()
                            if (length <= 1048576L) {
                                val newTotal = length + total
                                if (newTotal <= 20971520L) {
                                    list.add(file)
                                    total = newTotal
                                }
                            }
                        } else {
                            // Paths are appended one per line.
                            com.bytedance.insight.l.f.m(file.absolutePath + "\n", recordFile, true)
                        }
                    }
                }
            }
            // Only ANR uploads here, and only when a file qualified; every non-null callback then
            // receives the full list.
            if (type == CrashType.ANR && !list.isEmpty()) {
                val files = list.toTypedArray()
                com.bytedance.insight.k.g.g(com.bytedance.insight.f.g.getFileUploadUrl(), str, files)
                for (callback in callbacks) {
                    if (callback != null) {
                        (callback as CrashInfoCallback).onFileUpload(list)
                    }
                }
            }
        } catch (ignored: Throwable) {
        }
    }

    // Uploads the files whose paths were recorded in "external_files".
    @JvmStatic
    fun t(dir: File, str: String?) {
        // Uses the same gate as s and reads the record file s writes.
        if (!a_2.i()) {
            return
        }
        val recordFile = File(dir, "external_files")
        if (!recordFile.exists()) {
            return
        }
        try {
            // The record is read as an array of paths; a null result ends the run.
            val array = com.bytedance.insight.l.f.p(recordFile.absolutePath) ?: return
            val list = ArrayList<File>()
            var total = 0L
            for (index in 0 until array.length()) {
                val path = array.optString(index)
                if (!TextUtils.isEmpty(path)) {
                    val file = File(path)
                    if (file.exists()) {
                        val newTotal = file.length() + total
                        // One 20 MiB total covers all listed files, with no per-file limit. A file
                        // that would exceed it is skipped, and smaller later files may still be
                        // added.
                        if (newTotal <= 20971520L) {
                            list.add(file)
                            total = newTotal
                        }
                    }
                }
            }
            val files = list.toTypedArray()
            com.bytedance.insight.k.g.g(com.bytedance.insight.f.g.getFileUploadUrl(), str, files)
            for (callback in com.bytedance.insight.runtime.m.f_3.f) {
                if (callback != null) {
                    (callback as CrashInfoCallback).onFileUpload(list)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Logs the error and exception under the fixed tag "OMIDLIB".
     */
    @JvmStatic
    fun u(message: String?, exc: Exception?) {
        Log.e("OMIDLIB", message, exc)
    }

    /**
     * Registers a receiver for the given actions and optional data scheme under the name. An
     * existing receiver with that name is unregistered and removed first, so a name never has two
     * live receivers.
     */
    @JvmStatic
    fun v(name: String?, scheme: String?, actions: Array<String>) {
        val receivers = g_3
        if (receivers != null && receivers.containsKey(name)) {
            com.unity3d.services.core.properties.a.c.unregisterReceiver(receivers[name])
            receivers.remove(name)
        }
        val intentFilter = IntentFilter()
        for (action in actions) {
            intentFilter.addAction(action)
        }
        if (scheme != null) {
            intentFilter.addDataScheme(scheme)
        }
        if (g_3 == null) {
            g_3 = HashMap()
        }
        val receiver = com.unity3d.services.core.broadcast.c()
        // The receiver is given its name, and the same name keys it in g_3 for later removal.
        receiver.a_5 = name
        g_3!![name!!] = receiver
        com.unity3d.services.core.properties.a.c.registerReceiver(receiver, intentFilter)
    }

    // Writes the map as "key%%%value" lines, replacing the file.
    @JvmStatic
    fun w(path: String?, hashMap: HashMap<String, String>) {
        // An empty path or empty map does nothing and leaves any existing file untouched.
        if (!TextUtils.isEmpty(path) && hashMap.size != 0) {
            val file = File(path)
            if (file.exists()) {
                // The old file is deleted first, so the file holds only this map; a write failure
                // is logged and can leave it partly written.
                file.delete()
            }
            var writer: BufferedWriter? = null
            try {
                writer = BufferedWriter(FileWriter(file))
                for (key in hashMap.keys) {
                    writer.write(key + "%%%" + hashMap[key])
                    writer.newLine()
                }
            } catch (e: Exception) {
                com.xiaomi.channel.commonutils.logger.b.h(e)
            } finally {
                Q2.n(writer)
            }
        }
    }

    // Adds the two values to the "first#second" pair stored under the key.
    @JvmStatic
    fun x(hashMap: HashMap<String, String>, key: String, first: Long, second: Long) {
        val stored: String? = hashMap[key]
        if (TextUtils.isEmpty(stored)) {
            hashMap[key] = "$first#$second"
            return
        }
        val value: String
        val pair: LongArray? = E(stored)
        // A stored pair is added to only when its first value is positive and its second is not
        // negative. Stored "3#5" plus 2 and 1 gives "5#6". Stored "0#5" or unparsable text is
        // reset to "2#1".
        if (pair != null && pair[0] > 0 && pair[1] >= 0) {
            value = "" + (pair[0] + first) + "#" + (pair[1] + second)
        } else {
            value = "$first#$second"
        }
        hashMap[key] = value
    }

    /**
     * True for primitive classes, String, the boxed wrappers of the eight primitives and
     * java.lang.Void; false for every other class.
     */
    @JvmStatic
    fun y(cls: Class<*>): Boolean {
        if (cls.isPrimitive) {
            return true
        }
        if (cls == String::class.java) {
            return true
        }
        if (cls == Int::class.javaObjectType) {
            return true
        }
        if (cls == Long::class.javaObjectType) {
            return true
        }
        if (cls == Double::class.javaObjectType) {
            return true
        }
        if (cls == Float::class.javaObjectType) {
            return true
        }
        if (cls == Boolean::class.javaObjectType) {
            return true
        }
        if (cls == Short::class.javaObjectType) {
            return true
        }
        if (cls == Char::class.javaObjectType) {
            return true
        }
        if (cls == Byte::class.javaObjectType) {
            return true
        }
        if (cls == Void::class.java) {
            return true
        }
        return false
    }

    /**
     * True for a null or empty ArrayList.
     */
    @JvmStatic
    fun z(arrayList: ArrayList<*>?): Boolean {
        return arrayList == null || arrayList.isEmpty()
    }
}
