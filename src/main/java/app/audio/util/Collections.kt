package app.audio.util

/**
 * Adds all [elements] to this collection; returns true if the collection changed.
 */
public fun <T> MutableCollection<in T>.addAll(elements: Iterable<T>): Boolean {
    if (elements is Collection<T>) return addAll(elements)
    var result = false
    for (item in elements)
        if (add(item)) result = true
    return result
}
