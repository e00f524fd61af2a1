/*
 * Converts between stored kg and the displayed whole part and tenths: 70.26 kg in kg gives 702.6
 * tenths, rounded to 703 and split into 70 and 3.
 */
package util

import kotlin.math.roundToInt

/** Weights are kept in kg; unit 0 shows them in kg, any other unit in lbs. */
object WeightUtils {
    private const val LBS_PER_KG = 2.2046226f

    /**
     * [whole, tenths] of the weight in the unit. In kg the weight is rounded to tenths first; in
     * lbs the tenths are rounded on their own and may come to 10, which the caller carries.
     */
    fun splitWeight(kg: Float, unit: Int): IntArray {
        if (unit == 0) {
            val tenths = (kg * 10).roundToInt()
            return intArrayOf(tenths / 10, tenths % 10)
        }
        val lbs = kg * LBS_PER_KG
        // Whole pounds are truncated: 1 kg is 2.2046 lbs, split into 2 and 2; 2.97 lbs gives
        // tenths 9.7, rounded to 10.
        return intArrayOf(lbs.toInt(), ((lbs - lbs.toInt()) * 10).roundToInt())
    }

    /** The weight in kg of whole.tenths in the unit. */
    fun joinWeight(whole: Int, tenths: Int, unit: Int): Float {
        val value = whole + tenths / 10f
        return if (unit == 0) value else value / LBS_PER_KG
    }
}
