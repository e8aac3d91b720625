/*
 * Retrofit converter factory that sends every request and response body through the encrypting and
 * decrypting converters, whatever the declared type, giving each converter the Gson adapter for
 * that type.
 */
package com.talrivel.core.http

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class EncryptedGsonConverterFactory(private val gson: Gson) : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        val adapter = gson.getAdapter(TypeToken.get(type))
        val encryptGson = gson.newBuilder().disableHtmlEscaping().create()

        return EncryptedRequestBodyConverter(encryptGson, adapter)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return DecryptedResponseBodyConverter(gson, adapter)
    }
}
