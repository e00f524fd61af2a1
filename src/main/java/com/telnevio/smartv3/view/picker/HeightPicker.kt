/*
 * A two-wheel picker view that lets the user choose a height and reports it in centimetres.
 * setUnit fills the wheels: unit 0 shows one wheel of whole centimetres, and any other unit shows
 * a feet wheel plus an inches wheel. setHeight turns a centimetre value into wheel positions for
 * the current mUnit, so setUnit should run first. Each scroll saves the wheel index in mValues,
 * and the shared listener converts the indices back to centimetres for mListener.
 */
package com.telnevio.smartv3.view.picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper

import com.telnevio.smartv3.R
import com.telnevio.smartv3.app.ProjectManager
import com.telnevio.smartv3.view.WheelView.WheelView

import units.UnitConverter
import utils.NumberUtils
import wheel.OnValueChangeListener

class HeightPicker @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context!!, attrs, defStyle) {
    companion object {
        private val VISIBLE_COUNT = 7
        /**
         * Feet wheel index 0 shows 3′, so index = feet − OFFSET; 5′ is index 2.
         */
        private val OFFSET = 3
        /**
         * With the flag set this is 4 * 27 = 108 cm; the first centimetre item shows this value.
         */
        private val MIN_HEIGHT = if (config.AppFlags.fixedMinHeight) 4 * 27 else ProjectManager.getMinHeight()
        private val MAX_HEIGHT = 218
    }

    private var mUnit: Int = 0

    /**
     * In centimetre mode only the first entry is read.
     */
    private val mValues = intArrayOf(0, 0)//滚轮位置（第一列，第二列）
    var mListener: ((cm: Float) -> Unit)? = null

    private val wv1: WheelView
    private val wv2: WheelView
    private val tvUnit: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_height_picker, this, true)

        wv1 = findViewById(R.id.wv1)
        wv2 = findViewById(R.id.wv2)
        tvUnit = findViewById(R.id.tv_picker_unit)

        initListeners()
    }

    private fun initListeners() {
        wv1.setListener(object : WheelScrollListener() {
            override fun onValueChanged(i: Int) {
                mValues[0] = i
                super.onValueChanged(i)
            }
        })
        wv2.setListener(object : WheelScrollListener() {
            override fun onValueChanged(i: Int) {
                mValues[1] = i
                super.onValueChanged(i)
            }
        })
    }

    fun setHeight(cm: Float) {
        if (mUnit == 0) {
            // The wheel index is the offset from MIN_HEIGHT; with MIN_HEIGHT 108, 170 cm gives
            // index 62.
            mValues[0] = NumberUtils.roundToInt(cm - MIN_HEIGHT)
            wv1.setInitPosition(mValues[0])
        } else {
            val feet = UnitConverter.cmToFeetInches(cm)
            mValues[0] = feet[0] - OFFSET
            mValues[1] = feet[1]
            wv1.setInitPosition(mValues[0])
            wv2.setInitPosition(mValues[1])
        }
    }

    fun setUnit(unit: Int) {
        mUnit = unit
        if (unit == 0) {
            // The range is inclusive, so there are MAX_HEIGHT − MIN_HEIGHT + 1 items; with 108
            // that is 111.
            wv1.setItems(ArrayList<String>(MAX_HEIGHT - MIN_HEIGHT + 1).apply {
                for (i in MIN_HEIGHT..MAX_HEIGHT) {
                    add("$i")
                }
            })
            wv1.refresh()
            wv2.setVisibility(View.GONE)
            tvUnit.setVisibility(View.VISIBLE)
        } else {
            wv1.setItems(ArrayList<String>(5).apply {
                for (i in 3..7) {
                    add("$i′")
                }
            })
            wv1.refresh()
            wv2.setItems(ArrayList<String>(12).apply {
                for (i in 0..11) {
                    add("$i″")
                }
            })
            wv2.refresh()
            wv2.setVisibility(View.VISIBLE)
            tvUnit.setVisibility(View.GONE)
        }
    }

    fun setVisibleCount(count: Int) {
        wv1.setVisibleCount(count)
        wv2.setVisibleCount(count)
    }

    /**
     * Each subclass writes its index into mValues before calling super, so the reported height
     * uses the new position.
     */
    private open inner class WheelScrollListener : OnValueChangeListener {
        @CallSuper
        override fun onValueChanged(i: Int) {
            if (mUnit == 0) {
                // Index 62 with MIN_HEIGHT 108 reports 170 cm.
                mListener?.invoke((MIN_HEIGHT + mValues[0]).toFloat())
            } else {
                mListener?.invoke(UnitConverter.feetInchesToCm(mValues[0] + OFFSET, mValues[1]))
            }
        }
    }
}
