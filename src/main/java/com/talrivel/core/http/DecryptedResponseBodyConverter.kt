/*
 * Turns a Retrofit response body shaped as {"data": "<Base64 text>"} into T. It reads the "data"
 * string with Gson's streaming reader, Base64-decodes it and decrypts it with AES, then parses the
 * decrypted JSON with the type adapter supplied by EncryptedGsonConverterFactory.
 */
package com.talrivel.core.http

import android.annotation.SuppressLint
import android.util.Base64
import android.util.Log
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import java.io.IOException
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import okhttp3.ResponseBody
import retrofit2.Converter

class DecryptedResponseBodyConverter<T>(
        private val gson: Gson,
        private val adapter: TypeAdapter<T>
) : Converter<ResponseBody, T> {
    companion object {

        @SuppressLint("GetInstance")
        private fun decrypt(content: String): String {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            // The same key as SignInterceptor and the request converter.
            val keyBytes = "ETHeLKdVPnj8nXshQ9sH4uDZAiqcPwF3".toByteArray()
            cipher.init(
                Cipher.DECRYPT_MODE,
                SecretKeySpec(keyBytes, "AES")

            )
            val bytes = Base64.decode(content, Base64.NO_WRAP)
            // String(bytes) decodes with the platform default charset, which is UTF-8 on Android.
            return String(cipher.doFinal(bytes))
        }
    }

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T {
        val reader = value.charStream()

        // use closes the response body, and so the reader taken from it above, even when parsing
        // or decryption throws.
        value.use {

            var encryptedData = ""
            // Parse the response string and extract data field
            val jsonReader: JsonReader = gson.newJsonReader(reader)
            jsonReader.beginObject()
            // Only the first member is examined, and endObject requires every member to have been
            // consumed, so the object must hold exactly one member, "data".
            if (jsonReader.hasNext() && jsonReader.nextName() == "data") {
                encryptedData = jsonReader.nextString()
            }
            jsonReader.endObject()

            // Decrypt the data field
            val decryptedData = decrypt(encryptedData)
            // Only the size is logged: the decrypted body holds the user's data and tokens.
            Log.wtf("Play_let","Response: ${decryptedData.length} chars")
            // A decrypted JSON null yields null here despite the non-null T in the signature.
            return adapter.fromJson(decryptedData)
        }
    }

}
