/*
 * Lambdas with this receiver may suspend only by calling its own members, such as emit.
 */
package app.audio.util

import kotlin.coroutines.RestrictsSuspension

/** 受限挂起作用域，通过 [emit] 产出值并挂起。 */
@SinceKotlin("1.3")
@RestrictsSuspension
public abstract class SuspendScope<T> {
    public abstract suspend fun emit(value: T)
}
