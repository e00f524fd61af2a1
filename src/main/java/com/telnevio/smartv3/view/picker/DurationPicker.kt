/*
 * A two-wheel duration picker built from its own layout. The wheel indices equal hours 0-23 and
 * minutes 0-59, so the reported value is hours * 60 + minutes; for example, 2 and 15 give 135.
 */
package com.telnevio.smartv3.view.picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.telnevio.smartv3.R
import com.telnevio.smartv3.view.WheelView.WheelView

import wheel.OnValueChangeListener

/** An hours wheel and a minutes wheel; the duration is in minutes. */
class DurationPicker @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context!!, attrs, defStyle) {
    var mListener: ((duration: Int) -> Unit)? = null

    /** Hours and minutes, which are also the wheel indices. */
    private val mValues = IntArray(2)

    private val wv1: WheelView
    private val wv2: WheelView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_duration_picker, this, true)

        wv1 = findViewById(R.id.wv1)
        wv2 = findViewById(R.id.wv2)
        wv1.setItems((0..23).map { resources.getString(R.string.picker_hours, it) })
        wv2.setItems((0..59).map { resources.getString(R.string.picker_minutes, it) })
        wv1.setListener(ScrollListener(0))
        wv2.setListener(ScrollListener(1))
    }

    /**
     * Splits minutes into wheel positions, so 135 becomes hours 2 and minutes 15; it does not
     * notify mListener.
     */
    fun setDuration(minutes: Int) {
        mValues[0] = minutes / 60
        mValues[1] = minutes % 60
        wv1.setInitPosition(mValues[0])
        wv2.setInitPosition(mValues[1])
    }

    fun setVisibleCount(count: Int) {
        wv1.setVisibleCount(count)
        wv2.setVisibleCount(count)
    }

    /**
     * column 0 stores hours and 1 minutes; each scroll reports the total from both stored values,
     * so the other wheel's last value is kept.
     */
    private inner class ScrollListener(private val column: Int) : OnValueChangeListener {
        override fun onValueChanged(i: Int) {
            mValues[column] = i
            mListener?.invoke(mValues[0] * 60 + mValues[1])
        }
    }
}
