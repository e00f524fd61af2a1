/*
 * Shows two wheels, one for the whole part of a weight and one for its tenth digit, plus a unit
 * label, and reports the joined weight through mListener whenever either wheel moves. mValues
 * holds the current wheel indices, not weights, and the unit's minimum is added or subtracted when
 * converting. setWeight reads mUnit and the wheel items that setUnit sets up, so setUnit comes
 * first.
 */
package com.telnevio.smartv3.view.picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper

import com.telnevio.smartv3.R
import com.telnevio.smartv3.view.WheelView.WheelView

import util.WeightUtils

class WeightPicker : LinearLayout {
    /**
     * 0 selects kilograms; any other value selects pounds.
     */
    private var mUnit = 0
    var mListener: ((weight: Float) -> Unit)? = null

    /**
     * Selected index of wv1 and wv2, written by the scroll listeners and by setWeight.
     */
    private val mValues = IntArray(2)

    private val wv1: WheelView
    private val wv2: WheelView
    private val tvUnit: TextView

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context!!, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.view_weight_picker, this, true)

        wv1 = findViewById(R.id.wv1)
        wv2 = findViewById(R.id.wv2)
        tvUnit = findViewById(R.id.tv_picker_unit)

        setupListeners()
    }

    private fun setupListeners() {
        wv1.setListener(object : ScrollListener() {
            override fun onValueChanged(i: Int) {
                // The index is stored before calling super, because super reads mValues to build
                // the reported weight.
                mValues[0] = i
                super.onValueChanged(i)
            }
        })

        wv2.setListener(object : ScrollListener() {
            override fun onValueChanged(i: Int) {
                mValues[1] = i
                super.onValueChanged(i)
            }
        })
    }

    fun setUnit(unit: Int) {
        mUnit = unit

        // The tenths wheel shows .0 through .9, so its index equals the tenth digit.
        wv2.setItems((0..9).map { ".$it" })
        if (unit == 0) {
            // Index 0 maps to MIN_KG, so the range 20..150 gives 131 entries.
            wv1.setItems((MIN_KG..MAX_KG).map { it.toString() })
            tvUnit.setText(R.string.kg)
        } else {
            wv1.setItems((MIN_LBS..MAX_LBS).map { it.toString() })
            tvUnit.setText(R.string.lbs)
        }
    }

    fun setVisibleCount(count: Int) {
        wv1.setVisibleCount(count)
        wv2.setVisibleCount(count)
    }

    fun setWeight(weight: Float) {
        val values = WeightUtils.splitWeight(weight, mUnit)
        if (mUnit == 0) {
            // Turns whole kilograms into a wheel index; for example, 72 becomes index 52.
            mValues[0] = values[0] - MIN_KG
            mValues[1] = values[1]
        } else {
            // a decimal part of 10 carries over into the whole part
            mValues[0] = values[0] - MIN_LBS + if (values[1] == 10) 1 else 0
            mValues[1] = if (values[1] == 10) 0 else values[1]
        }
        wv1.setInitPosition(mValues[0])
        wv2.setInitPosition(mValues[1])
    }

    open inner class ScrollListener : wheel.OnValueChangeListener {
        @CallSuper
        override fun onValueChanged(i: Int) {
            if (mUnit == 0) {
                // Turns the index back into the whole part: index 52 plus MIN_KG 20 gives 72.
                mListener?.invoke(WeightUtils.joinWeight(mValues[0] + MIN_KG, mValues[1], mUnit))
            } else {
                if (mValues[1] == 10) mValues[1] = 0
                mListener?.invoke(WeightUtils.joinWeight(mValues[0] + MIN_LBS, mValues[1], mUnit))
            }
        }
    }

    companion object {
        const val MIN_LBS = 44
        const val MAX_LBS = 440

        const val MAX_KG = 150
        const val MIN_KG = 20
    }
}
