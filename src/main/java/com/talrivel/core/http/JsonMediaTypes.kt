/*
 * Holds the parsed "application/json; charset=UTF-8" media type that EncryptedRequestBodyConverter
 * attaches to the bodies it builds.
 */
package com.talrivel.core.http

import java.nio.charset.Charset
import okhttp3.MediaType.Companion.toMediaType

object JsonMediaTypes {
    private val CHARSET = Charset.forName("UTF-8")
    private val jsonMediaTypeString = "application/json; charset=${CHARSET.name()}"
    val jsonMediaType = jsonMediaTypeString.toMediaType()
}
