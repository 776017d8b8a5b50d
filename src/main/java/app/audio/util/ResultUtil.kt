/*
 * Wraps a throwable in Outcome.Failure, and rethrows the stored exception when handed such a
 * failure.
 */
package app.audio.util

import kotlin.PublishedApi
import kotlin.SinceKotlin

@PublishedApi
@SinceKotlin("1.3")
internal fun createFailure(exception: Throwable): Any {
    return Outcome.Failure(exception)
}

@PublishedApi
@SinceKotlin("1.3")
internal fun throwOnFailure(value: Any) {
    if (value is Outcome.Failure) {
        throw value.exception
    }
}
