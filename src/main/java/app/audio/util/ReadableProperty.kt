package app.audio.util

/**
 * A property whose value is read from a receiver of type [T].
 */
interface ReadableProperty<T, V> : BaseProperty<V>, (T) -> V {
    val getter: Getter<T, V>

    fun get(receiver: T): V

    interface Getter<T, V> : BaseProperty.Getter<V>, (T) -> V
}
