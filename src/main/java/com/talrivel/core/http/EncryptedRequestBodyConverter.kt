/*
 * Serializes a request object to JSON, encrypts it with AES and encodes it as Base64, then sends
 * it as {"data": "<ciphertext>"} with the JSON UTF-8 media type. It is the inverse of
 * DecryptedResponseBodyConverter.
 */
package com.talrivel.core.http

import android.annotation.SuppressLint
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter

class EncryptedRequestBodyConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>) : Converter<T, RequestBody> {
    companion object {

        @SuppressLint("GetInstance")
        private fun encrypt(content: String): String {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            // The same key as SignInterceptor, which reads these bodies back to sign them.
            val keyBytes = "ETHeLKdVPnj8nXshQ9sH4uDZAiqcPwF3".toByteArray()
            cipher.init(
                Cipher.ENCRYPT_MODE,
                SecretKeySpec(keyBytes, "AES")

            )
            val contentBytes = content.toByteArray()
            // NO_WRAP keeps the Base64 on one line with no embedded newlines, matching the NO_WRAP
            // decode on the response side.
            return Base64.encodeToString(cipher.doFinal(contentBytes), Base64.NO_WRAP)
        }
    }

    override fun convert(value: T): RequestBody {
        // Serializes by the value's runtime class. A null value becomes the text null, which is
        // still encrypted.
        val src = gson.toJson(value)
        val map = mutableMapOf<String, String?>()
        map["data"] = encrypt(src)
        return gson.toJson(map).toRequestBody(JsonMediaTypes.jsonMediaType)
    }
}
