package kotlin.collections

import java.util.ArrayList
import okio.ByteString

/**
 * Returns the size of this iterable, or 10 if it is not a collection.
 */
public fun Iterable<*>.b() = collectionSizeOrDefault(10)
/**
 * Joins this list to the given [buffer], one element per line.
 */
public fun <T> ArrayList<T>.e(
        buffer: StringBuilder
): Appendable = joinTo(buffer, "\n")
/**
 * Joins elements of this iterable to a single string using the specified [separator] string, the given [prefix] and
 * [postfix] strings and the given [transform].
 */
public fun <T> Iterable<T>.f(
        separator: String,
        prefix: String,
        postfix: String,
        transform: ((T) -> CharSequence)?
) = joinToString(separator, prefix, postfix, transform = transform)
/**
 * Returns a sorted equivalent for this [Iterable]
 */
public fun <T> Iterable<T>.i(comparator: Comparator<in T>) = sortedWith(comparator)
/**
 * Searches this sorted list for the given [string].
 */
public fun ArrayList<ByteString>.a(string: ByteString) = binarySearch(string)
/**
 * Returns a list of pairs built from the elements of this list and the [other] list.
 */
public fun <T, R> ArrayList<T>.j(other: ArrayList<R>) = zip(other)
/**
 * Returns a [List] containing all elements except the last one.
 */
public fun <T> List<T>.d() = dropLast(1)
/**
 * Returns the last element of this list, or null if it is empty.
 */
public fun ArrayList<*>.g() = lastOrNull()
/**
 * Returns the smallest element, or null if there are no elements.
 */
public fun <T : Comparable<T>> ArrayList<T>.h() = minOrNull()
/**
 * Returns true if this iterable contains the given [type].
 */
public fun Iterable<*>.c(type: Class<*>) = contains(type)
