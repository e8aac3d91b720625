/*
 * Collects small stateless helpers: string builders that append values and return the text,
 * lookups from small integer codes to strings or flags, and a fixed source of coroutine
 * main-dispatcher factories. The class is also an OkHttp logging sink that drops every message.
 * Helpers that take a StringBuilder mutate it, so a caller reusing that builder sees the appended
 * text. getActionUrl and isLocalAction share one numbering: both accept 1 to 6, and both throw
 * NullPointerException for any other code.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package android.support.v4.media

import java.io.File
import java.util.Arrays
import java.util.HashMap
import java.util.ServiceConfigurationError
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.android.AndroidDispatcherFactory
import kotlinx.coroutines.internal.MainDispatcherFactory
import okhttp3.logging.HttpLoggingInterceptor

class ConversionUtils : HttpLoggingInterceptor.Logger {

    // Discards every log message.
    override fun log(message: String) {

    }

    companion object {

        /**
         * Appends value then suffix to the caller's builder and returns the whole text. For
         * example, prefix "id=", 7 and ';' give "id=7;", and prefix now holds that text.
         */
        @JvmStatic
        fun tagConcat(prefix: StringBuilder, value: Int, suffix: Char): String {
            prefix.append(value)
            prefix.append(suffix)
            return prefix.toString()
        }

        @JvmStatic
        fun appendAssignment(prefix: StringBuilder, code: Int, value: String): String {
            prefix.append(code)
            prefix.append(value)
            return prefix.toString()
        }

        @JvmStatic
        fun buildStringAssignment(prefix: StringBuilder, code: String, value: Char): String {
            prefix.append(code)
            prefix.append(value)
            return prefix.toString()
        }

        @JvmStatic
        fun buildTwoAttributesString(s: String, a: String, b: String): StringBuilder =
            StringBuilder(s).append(a).append(b)

        /**
         * Puts k1 before k2, so when the keys are equal the map holds one entry, with v2.
         */
        @JvmStatic
        fun newHashMapWith(k1: String, v1: String, k2: String, v2: String): HashMap<String, String> {
            val map = HashMap<String, String>()
            map[k1] = v1
            map[k2] = v2
            return map
        }

        /**
         * Matches case-sensitively: "WEB_PLAYER" gives 1 and "UNKNOWN" gives 2. Null throws
         * NullPointerException, and any other name throws IllegalArgumentException with that name
         * in the message.
         */
        @JvmStatic
        fun parseBannerState(name: String?): Int {
            if(name == null){
                throw NullPointerException("Name is null")
            }
            if(name == "WEB_PLAYER"){
                return 1
            }
            if(name == "UNKNOWN"){
                return 2
            }
            throw   IllegalArgumentException("No enum constant com.unity3d.services.banners.api.Banner.b.${name}")
        }

        /**
         * Codes 4 to 6 yield the "loc:" actions, which are exactly the codes isLocalAction reports
         * as true.
         */
        @JvmStatic
        fun getActionUrl(code: Int): String {
            when(code){
                1-> return "none"
                2-> return "js://wappay"
                3-> return "js://update"
                4-> return "loc:openweb"
                5-> return "loc:setResult"
                6-> return "loc:exit"
                else-> throw NullPointerException()
            }
        }

        @JvmStatic
        fun isLocalAction(code: Int): Boolean {
            when(code){
                1, 2, 3-> return false
                4-> return true
                5, 6-> return true
                else-> throw NullPointerException()
            }
        }

        /**
         * Unlike the other lookups, an unknown status does not throw; it returns the four-letter
         * text "null", not a null reference.
         */
        @JvmStatic
        fun getMemoryTypeName(status: Int): String = when (status) {
            1 -> "TOTAL_MEMORY"
            2 -> "FREE_MEMORY"
            else -> "null"
        }

        /**
         * Counts str from the end, so 1 gives the last character. Zero, or anything above the
         * length, throws StringIndexOutOfBoundsException.
         */
        @JvmStatic
        fun charFromEnd(code: String, str: Int): Char {
            return code.get(code.length - str)
        }

        /**
         * The file contributes its toString, which is its path.
         */
        @JvmStatic
        fun makeFilename(prefix: String, file: File): String = "$prefix$file"

        @JvmStatic
        fun makeFilenameWithSuffix(prefix: String, file: File, suffix: String): String = "$prefix$file$suffix"

        @JvmStatic
        fun mapCharAt(name: CharSequence, index: Int, content: (Char) -> Any?): Any? {
            return content.invoke(name[index])
        }

        /**
         * Counts index from the end, so 1 gives the last element. Zero, or anything above the
         * size, throws IndexOutOfBoundsException.
         */
        @JvmStatic
        fun getListFromEnd(type: List<*>, index: Int): Any? {
            return type[type.size - index]
        }

        @JvmStatic
        fun concatIntString(num: Int, str: String): String = "$num$str"

        /**
         * Capacity only presizes the buffer, which still grows past it; a negative capacity throws
         * NegativeArraySizeException.
         */
        @JvmStatic
        fun newBuilderWithCapacity(capacity: Int, str: String): StringBuilder {
            return StringBuilder(capacity).append(str)
        }

        @JvmStatic
        fun newBuilderStringLongString(prefix: String, value: Long, suffix: String): StringBuilder {
            return StringBuilder(prefix).append(value).append(suffix)
        }

        /**
         * Closes the current segment and starts the next. Builder "a" with 5 and "b" puts "a5b"
         * into buffer and returns a fresh builder holding next; the passed builder also keeps
         * "a5b".
         */
        @JvmStatic
        fun appendAndFlushToBuffer(
            builder: StringBuilder,
            value: Int,
            text: String,
            buffer: StringBuffer,
            next: String
        ): StringBuilder {
            builder.append(value)
            builder.append(text)
            buffer.append(builder.toString())
            return StringBuilder(next)
        }

        // Provides the main dispatcher factories directly instead of a service lookup.
        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        fun loadMainDispatcherFactories(): Iterator<MainDispatcherFactory> {
            try {
                // Builds a one-element iterator with a new Android factory on each call.
                return Arrays.asList(*arrayOf<MainDispatcherFactory>(AndroidDispatcherFactory())).iterator()
            } catch (e: Throwable) {
                // Rethrows any failure as ServiceConfigurationError, the error type ServiceLoader
                // uses for provider failures.
                throw ServiceConfigurationError(e.message, e)
            }
        }

        /**
         * Only 1 and 2 are valid; any other status throws instead of falling back to a default.
         */
        @JvmStatic
        fun mapStatusToString(status: Int): String {
            when(status){
                1-> return "EXTERNAL"
                2-> return "INTERNAL"
                else-> throw NullPointerException()
            }

        }

        @JvmStatic
        fun getHttpMethodName(method: Int): String {
            when(method){
                1-> return "POST"
                2-> return "GET"
                3-> return "HEAD"
                else-> throw NullPointerException()
            }
        }

        /**
         * Returns nothing, so the caller reads the result from builder. For example, 2, "x", 3 and
         * "y" append "2x3y".
         */
        @JvmStatic
        fun appendIntStringIntString(builder: StringBuilder, p0: Int, str1: String, p1: Int, str2: String) {
            builder.append(p0)
            builder.append(str1)
            builder.append(p1)
            builder.append(str2)
        }
    }
}
