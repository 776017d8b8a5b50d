/*
 * Base continuation for restricted suspension. The constructor rejects any non-null completion
 * whose context is not EmptyCoroutineContext, and the context property always reports
 * EmptyCoroutineContext.
 */
package app.audio.util

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** 受限挂起的 Continuation 基类，要求 completion 的上下文为 EmptyCoroutineContext。 */
@SinceKotlin("1.3")
abstract class RestrictedSuspendContinuation(completion: Continuation<Any?>?) : ContinuationBase(completion) {
    init {
        // A null completion passes this check.
        require(completion == null || completion.context === EmptyCoroutineContext) { "Coroutines with restricted suspension must have EmptyCoroutineContext".toString() }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
