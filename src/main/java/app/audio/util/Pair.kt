/*
 * Two-value data class whose toString prints "(first, second)"; serializing it needs both values
 * serializable.
 */
package app.audio.util

import java.io.Serializable

/** 二元泛型对。 */
data class Pair<A, B>(val first: A, val second: B) : Serializable {

    override fun toString(): String = "($first, $second)"
}
