/*
 * Kotlin's roundToInt: 2.5 gives 3, -2.5 gives -2, and NaN throws.
 */
package utils

import kotlin.math.roundToInt

object NumberUtils {
    /** Halves round up. */
    fun roundToInt(value: Float): Int = value.roundToInt()
}
