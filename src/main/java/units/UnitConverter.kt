/*
 * Converts lengths at 2.54 cm per inch: 175 cm is 68.9 in, rounded to 69 in, which gives 5 ft 9
 * in; converting back gives 175.26 cm.
 */
package units

import kotlin.math.roundToInt

object UnitConverter {
    private const val CM_PER_INCH = 2.54f

    /** [feet, inches], from the length rounded to whole inches. */
    fun cmToFeetInches(cm: Float): IntArray {
        val inches = (cm / CM_PER_INCH).roundToInt()
        return intArrayOf(inches / 12, inches % 12)
    }

    fun feetInchesToCm(feet: Int, inches: Int): Float = (feet * 12 + inches) * CM_PER_INCH
}
