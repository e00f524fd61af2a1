// Stands in for the scale BLE SDK com.vtrump.vtble, which no registry serves: the members the
// body-composition models call. ScaleInfo holds every result they set, ScaleUserInfo the user.
package com.vtrump.vtble

import android.util.Log
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class Scale {

    /** sex is the user's role (0 to 5, 4 and 5 infants), gender 0 or 1; height in cm, age in years. */
    class ScaleUserInfo(var sex: Int = 0, var gender: Int = 0, var height: Double = 0.0, var age: Double = 0.0)

    class ScaleInfo {
        private val values = HashMap<String, Any?>()

        private fun <T> value(initial: T) = object : ReadWriteProperty<ScaleInfo, T> {
            @Suppress("UNCHECKED_CAST")
            override fun getValue(thisRef: ScaleInfo, property: KProperty<*>): T =
                if (property.name in values) values[property.name] as T else initial

            override fun setValue(thisRef: ScaleInfo, property: KProperty<*>, value: T) {
                values[property.name] = value
            }
        }

        /** Puts every value back to its initial one. */
        fun reset() = values.clear()

        var errorCode by value(0)
        var sex by value(0)
        var height by value(0)
        var obesityLevel by value(0)
        var nutritionState by value(0)
        var bodyShape by value(0)
        var bodyAge by value(0)
        var visceralRange by value(0)
        var bodyScoreInvalid by value(0)
        var metabolicAge by value(0)
        var twoLegsScore by value(0)
        var allBodyScore by value(0)

        var age by value(0.0)
        var weight by value(0.0)
        var bmi by value(0.0)
        var idealWeight by value(0.0)
        var impedance by value(0.0)
        var fatRate by value(0.0)
        var fatMass by value(0.0)
        var boneRate by value(0.0)
        var visceralFat by value(0.0)
        var sexValue by value(0.0)
        var muscleRate by value(0.0)
        var muscleMass by value(0.0)
        var proteinMass by value(0.0)
        var visceralRate by value(0.0)
        var bodyAgeValue by value(0.0)
        var standardWeight by value(0.0)
        var bodyScoreDefault by value(0.0)
        var mineral by value(0.0)
        var proteinRate by value(0.0)
        var defaultScore by value(0.0)
        var waterRate by value(0.0)
        var mineralRate by value(0.0)
        var rightArmFat by value(0.0)
        var leftArmFat by value(0.0)
        var trunkFat by value(0.0)
        var rightLegFat by value(0.0)
        var leftLegFat by value(0.0)
        var rightArmMuscle by value(0.0)
        var leftArmMuscle by value(0.0)
        var trunkMuscle by value(0.0)
        var rightLegMuscle by value(0.0)
        var leftLegMuscle by value(0.0)
        var upperLimbBalance by value(0.0)
        var lowerLimbBalance by value(0.0)

        var bmiIdealRange by value<DoubleArray?>(null)
        var bmiStandardRange by value<DoubleArray?>(null)
        var bmiWeightRange by value<DoubleArray?>(null)
        var obesityRange by value<DoubleArray?>(null)
        var boneRange by value<DoubleArray?>(null)
        var fatRangeMid by value<DoubleArray?>(null)
        var weightRange by value<DoubleArray?>(null)
        var skeletalRange by value<DoubleArray?>(null)
        var bodyFatStandardRange by value<DoubleArray?>(null)
        var muscleRange by value<DoubleArray?>(null)
        var proteinRange by value<DoubleArray?>(null)
        var fatStandardRange by value<DoubleArray?>(null)
        var fatRangeFine by value<DoubleArray?>(null)
        var muscleStandardRange by value<DoubleArray?>(null)
        var waterStandardRange by value<DoubleArray?>(null)
        var bmiRangeFemale by value<DoubleArray?>(null)
        var bodyFatRange by value<DoubleArray?>(null)
        var bmrRange by value<DoubleArray?>(null)
        var muscleRangeFine by value<DoubleArray?>(null)
        var ageRange by value<DoubleArray?>(null)
        var ageRange2 by value<IntArray?>(null)
        /** Takes the app's scale.body.BodyComposition.IntPair. */
        var heightRange by value<Any?>(null)

        enum class BodyShape(@JvmField val value: Int) {
            VT_BODY_SHAPE_SLENDER(0), VT_BODY_SHAPE_LEAN(1), VT_BODY_SHAPE_WELL_BUILT(2),
            VT_BODY_SHAPE_SLIM(3), VT_BODY_SHAPE_FIT(4), VT_BODY_SHAPE_ATHLETIC(5),
            VT_BODY_SHAPE_HIDDEN_FAT(6), VT_BODY_SHAPE_CHUBBY(7), VT_BODY_SHAPE_BEEFY(8),
            VT_BODY_SHAPE_ERROR(-1), VT_BODY_SHAPE_INVALID(-10000)
        }

        enum class NutritionState(@JvmField val value: Int) {
            VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION(0), VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION(1),
            VT_NUTRITRUE_STATE_MALNUTRITION(2), VT_NUTRITRUE_STATE_NORMAL(3),
            VT_NUTRITRUE_STATE_OVERNUTRITION(4), VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION(5),
            VT_NUTRITRUE_STATE_INVALID(-10000)
        }

        enum class ObesityLevel(@JvmField val value: Int) {
            VT_OBESITY_LEVEL_LIGHT(0), VT_OBESITY_LEVEL_NORMAL(1), VT_OBESITY_LEVEL_OVERWEIGHT(2),
            VT_OBESITY_LEVEL_MILD(3), VT_OBESITY_LEVEL_MODERATE(4), VT_OBESITY_LEVEL_SEVERE(5),
            VT_OBESITY_LEVEL_INVALID(-10000)
        }
    }
}

object LogUtil {
    @JvmStatic fun d(tag: String, msg: String) { Log.d(tag, msg) }
    @JvmStatic fun i(tag: String, msg: String) { Log.i(tag, msg) }
}

object NumberUtil {
    /** Rounds half up to the given number of decimals; NaN and infinities pass through. */
    @JvmStatic fun round(value: Double, scale: Int): Double =
        if (value.isFinite()) BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toDouble() else value

    /** A copy of array with value inserted before position index (index == size appends). */
    @JvmStatic fun insert(array: DoubleArray, index: Int, value: Double): DoubleArray =
        DoubleArray(array.size + 1) { if (it < index) array[it] else if (it == index) value else array[it - 1] }
}

object UserInfoUtils {
    /** A profile without a height or an age, or with a gender other than 0 and 1. */
    @JvmStatic fun isInvalid(user: Scale.ScaleUserInfo): Boolean =
        user.height <= 0 || user.age <= 0 || user.gender !in 0..1
}
