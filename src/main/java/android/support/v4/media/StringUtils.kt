/*
 * Gathers stateless helpers that concatenate values into strings or builders, send prefixed
 * messages to three different debug loggers, translate between raw result codes and statuses, and
 * do small arithmetic. The code tables line up: mapCodeToValue turns a raw code into a status from
 * 1 to 8, getMessageForStatus turns that status into Chinese text, and mapValueToCode goes back to
 * the raw code. Helpers that receive a StringBuilder or map mutate that argument in place.
 */
package android.support.v4.media

import android.graphics.Canvas
import android.util.Log
import com.mbridge.msdk.foundation.tools.ac
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.InlineMarker

object StringUtils {

    /**
     * Each logDebug helper joins prefix and message before logging under tag. They differ only in
     * which logger receives the text.
     */
    @JvmStatic
    fun logDebugMessage(prefix: String, message: String, tag: String) {
        com.kwad.sdk.core.e.c.d(tag, "$prefix$message")
    }

    @JvmStatic
    fun logDebugThrowable(prefix: String, error: Throwable?, tag: String) {
        // A null error is rendered as the text "null".
        ac.d(tag, "$prefix$error")
    }

    @JvmStatic
    fun logDebugValue(prefix: String, value: Int, tag: String) {
        Log.d(tag, "$prefix$value")
    }

    @JvmStatic
    fun appendFourSegments(data: StringBuilder, prefix: String, code: String, url: String, suffix: String) {
        data.append(prefix)
        data.append(code)
        data.append(url)
        data.append(suffix)
    }

    @JvmStatic
    fun concatenateData(prefix: String, code: String, url: String): String = "$prefix$code$url"

    @JvmStatic
    fun logDebugConcat(prefix: String, message: String, tag: String) {
        ac.d(tag, "$prefix$message")
    }

    /**
     * Unknown codes fall back to status 2; for example, 9000 gives 1 and 1234 gives 2. 6007 is not
     * listed, so it also gives 2, even though mapValueToCode maps 5 to 6007.
     */
    @JvmStatic
    fun mapCodeToValue(code: Int): Int = when (code) {
        9000 -> 1
        8000 -> 8
        4000 -> 2
        5000 -> 7
        6001 -> 3
        6002 -> 4
        4001 -> 6
        else -> 2
    }

    /**
     * Reverses mapCodeToValue for statuses 1 to 8; anything else throws NullPointerException.
     */
    @JvmStatic
    fun mapValueToCode(value: Int): Int = when (value) {
        1 -> 9000
        2 -> 4000
        3 -> 6001
        4 -> 6002
        5 -> 6007
        6 -> 4001
        7 -> 5000
        8 -> 8000
        else -> throw NullPointerException()
    }

    /**
     * Gives the text for a status from mapCodeToValue; for example, 1 is a success message and 3 a
     * user-cancelled message. Statuses outside 1 to 8 throw NullPointerException.
     */
    @JvmStatic
    fun getMessageForStatus(status: Int): String = when (status) {
        1 -> "处理成功"
        2 -> "系统繁忙，请稍后再试"
        3 -> "用户取消"
        4 -> "网络连接异常"
        6 -> "参数错误"
        5 -> "支付未完成"
        8 -> "支付结果确认中"
        7 -> "重复请求"
        else -> throw NullPointerException()
    }

    /**
     * Shifts by offset, scales by scaleX, then adds scaleY. For example, data 10, offset 2, scaleX
     * 3 and scaleY 1 give (10 - 2) * 3 + 1 = 25.
     */
    @JvmStatic
    fun scaleValue(data: Float, offset: Float, scaleX: Float, scaleY: Float): Float =
        (data - offset) * scaleX + scaleY

    /**
     * Int arithmetic wraps on overflow. "a" hashes to 97, so value 3 and scale 2 give (97 + 3) * 2
     * = 200.
     */
    @JvmStatic
    fun combineHashAndScale(seed: String, value: Int, scale: Int): Int = (seed.hashCode() + value) * scale

    @JvmStatic
    fun getControllerResult(value: com.mbridge.msdk.c.d): com.mbridge.msdk.c.c? {
        return value.b(com.mbridge.msdk.foundation.controller.b.f().l())
    }

    /**
     * value counts from the end, so 1 gives the last element and 2 the one before it. Zero, or a
     * value above the size, throws IndexOutOfBoundsException.
     */
    @JvmStatic
    fun getSecondToLast(data: ArrayList<*>, value: Int): Any? {
        return data[data.size - value]
    }

    @JvmStatic
    fun concatStringInt(prefix: String, value: Int): String = "$prefix$value"

    @JvmStatic
    fun concatThreeStrings(prefix: String, code: String, suffix: String): String = "$prefix$code$suffix"

    @JvmStatic
    fun concatStringIntString(prefix: String, code: Int, suffix: String): String = "$prefix$code$suffix"

    @JvmStatic
    fun concatStringIntStringInt(prefix: String, code1: Int, separator: String, code2: Int): String =
        "$prefix$code1$separator$code2"

    @JvmStatic
    fun concatStringLong(prefix: String, value: Long): String = "$prefix$value"

    /**
     * Closes one segment into data and starts another. Builder "a" with value "b" appends "ab" to
     * data and returns a new builder holding suffix.
     */
    @JvmStatic
    fun newBuilderAndAppendFromBuilder(
        builder: StringBuilder,
        value: String,
        data: StringBuilder,
        suffix: String
    ): StringBuilder {
        builder.append(value)
        data.append(builder.toString())
        return StringBuilder(suffix)
    }

    @JvmStatic
    fun concatTwoStrings(prefix: String, code: String): String = "$prefix$code"

    @JvmStatic
    fun appendLongAndChar(prefix: StringBuilder, value: Long, suffix: Char): String {
        prefix.append(value)
        prefix.append(suffix)
        return prefix.toString()
    }

    @JvmStatic
    fun appendValueAndSuffix(prefix: StringBuilder, value: Long, suffix: String): String {
        prefix.append(value)
        prefix.append(suffix)
        return prefix.toString()
    }

    @JvmStatic
    fun buildThreeStrings(prefix: StringBuilder, code: String, url: String, suffix: String): String {
        prefix.append(code)
        prefix.append(url)
        prefix.append(suffix)
        return prefix.toString()
    }

    @JvmStatic
    fun appendBooleanString(prefix: StringBuilder, value: Boolean, suffix: String): String {
        prefix.append(value)
        prefix.append(suffix)
        return prefix.toString()
    }

    /**
     * A throwable with no message appends the text "null".
     */
    @JvmStatic
    fun appendErrorMessage(error: Throwable, builder: StringBuilder): String {
        builder.append(error.message)
        return builder.toString()
    }

    /**
     * getAndIncrement atomically returns the value from before the increment, so a counter at 4
     * appends "4" and is left at 5. Concurrent callers therefore each get a distinct number.
     */
    @JvmStatic
    fun appendNextCount(counter: AtomicInteger, builder: StringBuilder): String {
        builder.append(counter.getAndIncrement())
        return builder.toString()
    }

    @JvmStatic
    fun newBuilderIntStringInt(
        prefix: String,
        code1: Int,
        code2: String,
        code3: Int,
        suffix: String
    ): StringBuilder {
        return StringBuilder(prefix).append(code1).append(code2).append(code3).append(suffix)
    }

    @JvmStatic
    fun newBuilderConcat(prefix: String, value: String): StringBuilder {
        return StringBuilder().append(prefix).append(value)
    }

    @JvmStatic
    fun newBuilderFiveStrings(
        prefix: String,
        first: String,
        second: String,
        third: String,
        fourth: String
    ): StringBuilder {
        return StringBuilder(prefix).append(first).append(second).append(third).append(fourth)
    }

    @JvmStatic
    fun logWarnValue(prefix: String, code: Int, tag: String) {
        Log.w(tag, "$prefix$code")
    }

    /**
     * Restores canvas to the save count between the two markers. count must come from an earlier
     * save on this canvas, and restoreToCount throws IllegalArgumentException when count is below
     * 1.
     */
    @JvmStatic
    fun restoreCanvasProgress(startMarker: Int, canvas: Canvas, count: Int, endMarker: Int) {
        InlineMarker.finallyStart(startMarker)
        canvas.restoreToCount(count)
        InlineMarker.finallyEnd(endMarker)
    }

    /**
     * Stores value under code and code2 under suffix. If code equals suffix, the second put wins
     * and the map keeps code2.
     */
    @JvmStatic
    fun putTwoEntries(value: Int, map: HashMap<String, Int>, code: String, code2: Int, suffix: String) {
        map[code] = value
        map[suffix] = code2
    }
}
