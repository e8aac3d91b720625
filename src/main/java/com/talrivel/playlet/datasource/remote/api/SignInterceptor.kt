/*
 * OkHttp interceptor that adds a bearer token and signs every outgoing request. It copies the URL
 * query into a sorted map, adds fixed and per-request fields, and joins them as key=value& pairs.
 * Depending on the body, it appends "{}", decrypted JSON data or a file MD5. The MD5 of that
 * string is RSA-encrypted into sign. The caller's own query parameters are AES-encrypted into
 * params and removed from the URL, which then carries the added fields.
 */
package com.talrivel.playlet.datasource.remote.api

import android.annotation.SuppressLint
import android.util.Base64
import android.util.Pair
import com.google.gson.Gson
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.App
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import java.math.BigInteger
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.spec.X509EncodedKeySpec
import java.util.TreeMap
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject

class SignInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val preferences = PreferenceStore.getInstance().sharedPreferences
        // The token is read on every request, so a new token applies without rebuilding the
        // client. A blank token sends no Authorization header.
        val token = preferences.getString("t_k", "")!!
        if (token.isNotBlank()) builder.addHeader("Authorization", "Bearer $token")
        val url = chain.request().url
        val body = chain.request().body
        // TreeMap sorts keys, so the signature string has the same order whatever order the URL
        // used. formContent keeps only the caller's query parameters.
        val params: MutableMap<String, Any> = TreeMap()
        val formContent = mutableMapOf<String, Any>()
        for (key in url.queryParameterNames) {
            // A parameter with no value is stored as an empty string. For example, "?page=2&q"
            // gives page=2 and q=.
            params[key] = url.queryParameter(key) ?: ""
            formContent[key] = url.queryParameter(key) ?: ""
        }
        params["from"] = "app"
        params["device"] = "1"
        val random = UUID.randomUUID().toString()
        params["randomStr"] = random.replace("-", "")
        val time = System.currentTimeMillis().toString()
        params["timestamp"] = time
        val packageInfo = App.instance
            .packageManager
            .getPackageInfo(App.instance.packageName, 0)
        params["version"] = packageInfo.versionName
        params["appGarden"] = "vivo"
        val sortString = StringBuilder()
        // Every pair ends with "&", so the string always has a trailing one. For example:
        // appGarden=vivo&device=1&from=app&...
        for (entry in params.entries) {
            sortString.append("${entry.key}=${entry.value}")
                .append("&")
        }
        body?.let {
            // The body is copied into a buffer only to read it, and the request is sent with its
            // own body unchanged.
            val bodyBuffer = Buffer()
            it.writeTo(bodyBuffer)
            val bodyText = bodyBuffer.readUtf8()
            if (bodyText.isBlank()) {
                if (formContent.isNotEmpty()) CommonUtils.logMessage("formContentRAW= $formContent")
                if (formContent.isNotEmpty()) CommonUtils.logMessage("formContent= " + Gson().toJson(formContent))
                if (formContent.isNotEmpty()) CommonUtils.logMessage("formContentAES= " + encryptAes(Gson().toJson(formContent).toString()))
                // A request with a blank body and no query parameters signs the fields followed by
                // "{}".
                if (formContent.isEmpty()) sortString.append("{}")
            } else if ("${it.contentType()}" == "application/x-www-form-urlencoded") {
                CommonUtils.logMessage("contentType== ${it.contentType()}")
            } else if ("${it.contentType()}".contains("multipart/")) {
                // Multipart uploads start the string over, so the file MD5 is signed in its sorted
                // place among the fields.
                sortString.clear()
                val dataRepository = DataRepository.instance
                // Only the first entry of uploadFileMd5s is used. An empty string is used when the
                // list is null or empty.
                val fileMd5 = if (dataRepository.uploadFileMd5s.isNullOrEmpty()) ""
                else dataRepository.uploadFileMd5s?.get(0) ?: ""
                CommonUtils.logMessage("multipartInputStream= $bodyText")
                CommonUtils.logMessage("multipartRAW== $formContent")
                CommonUtils.logMessage("multipartFileMd5== $fileMd5")
                // Putting the MD5 in formContent makes it non-empty, so it is encrypted into
                // params and removed from the plain URL.
                formContent["fileMd5"] = fileMd5
                params["fileMd5"] = fileMd5
                // the signature string is rebuilt so that it includes the file md5
                for (entry in params.entries) {
                    sortString.append("${entry.key}=${entry.value}")
                        .append("&")
                }
                CommonUtils.logMessage("multipartFormContent= " + Gson().toJson(formContent))
                CommonUtils.logMessage("multipartFormContentAES= " + encryptAes(Gson().toJson(formContent).toString()))
                CommonUtils.logMessage("multipartBodyContent== $bodyText")
            } else {
                // Other bodies must be JSON whose data field is Base64 AES ciphertext. A body that
                // isn't JSON makes the JSONObject constructor throw.
                val jsonObject = JSONObject(bodyText)
                val data = jsonObject.optString("data")
                CommonUtils.logMessage("bodyContent= " + decryptAes(data))
                sortString.append(decryptAes(data))
            }
            bodyBuffer.close()
        }
        CommonUtils.logMessage("URL= ${sortString}")
        // With query parameters, the value is sign and encrypted parameters joined by "&". Base64
        // never contains "&", so splitting below yields exactly these two parts.
        val signed = if (formContent.isEmpty()) Pair.create(
            rsaEncrypt(md5(sortString.toString())), formContent
        ) else {
            Pair.create(
                rsaEncrypt(md5(sortString.toString())) + "&" + encryptAes(Gson().toJson(formContent).toString()),
                formContent
            )
        }
        CommonUtils.logMessage("signed= $signed")
        if (signed.first.contains("&")) {
            val splitStrings = signed.first.split("&")
            params["sign"] = splitStrings[0]
            params["params"] = splitStrings[1]
        } else params["sign"] = signed.first
        val signUrlBuilder = url.newBuilder()
        // The original query keys leave both the URL and params, so they travel only inside the
        // encrypted params value.
        for (entry in signed.second.entries) {
            params.remove(entry.key)
            signUrlBuilder.removeAllQueryParameters(entry.key)
        }
        for (entry in params.entries) {
            signUrlBuilder.addQueryParameter(entry.key, entry.value as String)
        }
        CommonUtils.logMessage("params= $params")
        builder.url(signUrlBuilder.build())
        return chain.proceed(builder.build())
    }

    companion object {

        /**
         * BigInteger hex drops leading zeros, so a digest whose first byte is 0x0f starts with "f"
         * and the result is shorter than 32 characters.
         */
        fun md5(input: String): String {
            return BigInteger(
                1,
                MessageDigest.getInstance("MD5")
                    .digest(input.toByteArray())
            ).toString(16).orEmpty()
        }

        @SuppressLint("GetInstance")
        fun encryptAes(content: String): String {
            // decryptAes uses the same mode and key, so it reverses this call.
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            val sk =
                SecretKeySpec("ETDaKZpOPwf7mZoqX0eS7kVTNfozUbG8".toByteArray(), "AES")
            cipher.init(Cipher.ENCRYPT_MODE, sk)
            return Base64.encodeToString(cipher.doFinal(content.toByteArray()), Base64.NO_WRAP)
        }

        @SuppressLint("GetInstance")
        fun decryptAes(content: String): String {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            val sk =
                SecretKeySpec("ETDaKZpOPwf7mZoqX0eS7kVTNfozUbG8".toByteArray(), "AES")
            cipher.init(Cipher.DECRYPT_MODE, sk)
            // The input is Base64-decoded before decryption. Malformed Base64 or wrong ciphertext
            // throws.
            return String(
                cipher.doFinal(
                    Base64.decode(
                        content,
                        Base64.NO_WRAP
                    )
                )
            )
        }

        @SuppressLint("NewApi")
        fun rsaEncrypt(content: String): String {
            // The constant is a Base64 X.509 public key. PKCS1 padding allows up to the key size
            // minus 11 bytes of plaintext, and an MD5 hex string of at most 32 characters fits.
            val publicKeyBytes =
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2yWaRnc0z7sOwdB6/Hpd7RbVhDMVpyMYbX+bEkMHuqFxdp+mtPq4fIsZk19uV4eBO034onCv6dqCNJf6IcBHR0Nwea3ioz9rlPDLJwJCXdk/w8ng3t8bErYEPtoRk9Hkc5ggQf2I+TXltCi0lKrHB/HeIYo5NUyaSt6UNZ1RbrWbHG5iS2OclbFvotU/jv5o0mJgl/YfQPgVbFRQtYdY0ggaaTABSrWxHEohHu448T+zrqwfX5IkF9NoOtFH/Mghseg4/sAqgeFlzBHFb9YFAeq54s8TxzvubuCsBNhJUl7TZeQJYvNTDQI3Dq7gLaV+z1nlRIMPETUqpTa47MUTEwIDAQAB"
            val keyBytes = Base64.decode(publicKeyBytes, Base64.NO_WRAP)
            val publicKeySpec = X509EncodedKeySpec(keyBytes)
            val publicKey =
                KeyFactory.getInstance("RSA").generatePublic(publicKeySpec)
            // PKCS1 padding is random, so the same input gives a different sign on every call.
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            return Base64.encodeToString(
                cipher.doFinal(content.toByteArray()),
                Base64.NO_WRAP
            )
        }

    }

}
