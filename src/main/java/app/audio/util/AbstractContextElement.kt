package app.audio.util

import kotlin.coroutines.CoroutineContext

/** CoroutineContext.Element 基类，持有元素的 Key。 */
@SinceKotlin("1.3")
public abstract class AbstractContextElement(public override val key: CoroutineContext.Key<*>) : CoroutineContext.Element
