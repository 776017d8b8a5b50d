package app.audio.util

/** 将当前值约束在 [minimumValue, maximumValue] 范围内，超出时返回边界值。 */
public fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/** 逆序步长区间：从当前值递减到 [to]（包含端点）。 */
public infix fun Int.downTo(to: Int): IntProgression = IntProgression.fromClosedRange(this, to, -1)

/** 半开区间：[this, to)，不包含 [to] 端点。 */
public infix fun Int.until(to: Int): IntRange {
    if (to <= Integer.MIN_VALUE) return IntRange.EMPTY
    return this .. (to - 1)
}

/** 返回两个 Int 中较大的那个。 */
public fun max(a: Int, b: Int): Int = if (a < b) b else a

/** 返回两个 Long 中较大的那个。 */
public fun max(a: Long, b: Long): Long = if (a < b) b else a

/** 返回两个 Int 中较小的那个。 */
public fun min(a: Int, b: Int): Int = if (a > b) b else a

/** 返回两个 Long 中较小的那个。 */
public fun min(a: Long, b: Long): Long = if (a > b) b else a
