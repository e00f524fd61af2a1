/*
 * A single-wheel number picker. refreshItems rebuilds mValues from the range and zero settings and
 * maps each value to a label, and a scroll looks its index up in mValues to get the value it
 * reports. Each setter that changes the list calls refreshItems, which re-selects mValue; init
 * does so once for the default 0..100.
 */
package com.telnevio.smartv3.view.picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.telnevio.smartv3.R
import com.telnevio.smartv3.view.WheelView.WheelView

import wheel.OnValueChangeListener

/**
 * One wheel of the whole numbers from min to max, led by 0 when zero is used and not in range;
 * 0 shows as the zero text when one is set.
 */
class IntValuePicker @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context!!, attrs, defStyle) {
    var mListener: ((value: Int) -> Unit)? = null

    private var mMin = 0
    private var mMax = 100
    private var mUseZero = false
    private var mZeroText = ""
    /**
     * Kept even when it is not on the wheel, so a later range that includes it selects it again.
     */
    private var mValue = 0

    /** The value at each wheel index. */
    private var mValues: List<Int> = emptyList()

    private val wv1: WheelView
    private val tvUnit: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_int_value_picker, this, true)

        wv1 = findViewById(R.id.wv1)
        tvUnit = findViewById(R.id.tv_picker_unit)
        wv1.setListener(object : OnValueChangeListener {
            override fun onValueChanged(i: Int) {
                mValue = mValues[i]
                mListener?.invoke(mValue)
            }
        })
        refreshItems()
    }

    /** A string resource shown after the wheel. */
    fun setUnit(unit: Int) {
        tvUnit.setText(unit)
    }

    /** A value not on the wheel selects its first item. */
    fun setValue(value: Int) {
        mValue = value
        // indexOf gives -1 for a missing value, which coerceAtLeast turns into index 0.
        wv1.setInitPosition(mValues.indexOf(value).coerceAtLeast(0))
    }

    fun setRange(min: Int, max: Int) {
        mMin = min
        mMax = max
        refreshItems()
    }

    fun setUseZero(use: Boolean) {
        mUseZero = use
        refreshItems()
    }

    fun setZeroText(text: String) {
        mZeroText = text
        refreshItems()
    }

    fun setVisibleCount(count: Int) {
        wv1.setVisibleCount(count)
    }

    private fun refreshItems() {
        // With min 5, max 10 and zero used, the list is 0, 5, 6 … 10; with min -3 and max 3 the 0
        // is already in range and is not added twice.
        mValues = (if (mUseZero && 0 !in mMin..mMax) listOf(0) else emptyList()) + (mMin..mMax)
        wv1.setItems(mValues.map { if (it == 0 && mZeroText.isNotEmpty()) mZeroText else "$it" })
        wv1.refresh()
        setValue(mValue)
    }
}
