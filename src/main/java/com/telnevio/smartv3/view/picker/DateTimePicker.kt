/*
 * A date-and-time wheel picker that finds its six wheels after inflation and fills their items. It
 * keeps the chosen moment in mValues as year, 1-based month, day, 24-hour hour and minute. Every
 * scroll goes through ScrollListener, which stores the wheel's index into mValues and calls
 * showValues to re-fit the day wheel and re-position all wheels. It then reports the five values
 * to mListener. setDateTime and set24Hourly also end in showValues but do not notify mListener,
 * and both need onFinishInflate to have run first, since the wheel fields are lateinit.
 */
package com.telnevio.smartv3.view.picker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.telnevio.smartv3.R
import com.telnevio.smartv3.view.WheelView.WheelView

import java.text.DateFormatSymbols
import java.util.Calendar

import wheel.OnValueChangeListener

/**
 * Year, month, day, hour and minute wheels, plus an AM/PM wheel in the 12-hour system. The wheels
 * are the picker's children in the popup's layout, whose order of them gives the date order.
 */
class DateTimePicker @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context!!, attrs, defStyle) {
    companion object {
        /**
         * The year wheel's index is year minus MIN_YEAR, so 2024 sits at index 124.
         */
        private const val MIN_YEAR = 1900
        private const val MAX_YEAR = 2100
    }

    var mListener: ((year: Int, month: Int, day: Int, hour: Int, minute: Int) -> Unit)? = null
    private var m24Hourly = true

    /** Year, month (1-12), day, hour (0-23) and minute. */
    private val mValues = intArrayOf(MIN_YEAR, 1, 1, 0, 0)

    private lateinit var wvYear: WheelView
    private lateinit var wvMonth: WheelView
    private lateinit var wvDay: WheelView
    private lateinit var wvHour: WheelView
    private lateinit var wvMinute: WheelView
    private lateinit var wvAmPm: WheelView

    override fun onFinishInflate() {
        super.onFinishInflate()
        wvYear = findViewById(R.id.wv_year)
        wvMonth = findViewById(R.id.wv_month)
        wvDay = findViewById(R.id.wv_day)
        wvHour = findViewById(R.id.wv_hour)
        wvMinute = findViewById(R.id.wv_minute)
        wvAmPm = findViewById(R.id.wv_am_pm)

        wvYear.setItems((MIN_YEAR..MAX_YEAR).map { "$it" })
        wvMonth.setItems((1..12).map { "$it" })
        wvMinute.setItems((0..59).map { "%02d".format(it) })
        wvAmPm.setItems(DateFormatSymbols.getInstance().amPmStrings.toList())

        wvYear.setListener(ScrollListener { mValues[0] = MIN_YEAR + it })
        wvMonth.setListener(ScrollListener { mValues[1] = it + 1 })
        wvDay.setListener(ScrollListener { mValues[2] = it + 1 })
        // In 12-hour mode index 0 is the "12" item and the AM/PM half is kept, so with hour 15
        // picking index 0 gives 15 / 12 * 12 + 0 = 12.
        wvHour.setListener(ScrollListener { mValues[3] = if (m24Hourly) it else mValues[3] / 12 * 12 + it })
        wvMinute.setListener(ScrollListener { mValues[4] = it })
        // Index 0 is the first of amPmStrings: from hour 15, picking it gives 15 % 12 + 0 = 3,
        // while index 1 adds 12.
        wvAmPm.setListener(ScrollListener { mValues[3] = mValues[3] % 12 + it * 12 })
        set24Hourly(m24Hourly)
    }

    /** In the 12-hour system the hour wheel reads 12, 1 … 11 and the AM/PM wheel shows. */
    fun set24Hourly(is24Hourly: Boolean) {
        m24Hourly = is24Hourly
        wvHour.setItems(if (is24Hourly) (0..23).map { "%02d".format(it) } else listOf("12") + (1..11).map { "$it" })
        wvAmPm.visibility = if (is24Hourly) View.GONE else View.VISIBLE
        showValues()
    }

    fun setDateTime(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        mValues[0] = year
        mValues[1] = month
        mValues[2] = day
        mValues[3] = hour
        mValues[4] = minute
        showValues()
    }

    fun setVisibleCount(count: Int) {
        for (wheel in arrayOf(wvYear, wvMonth, wvDay, wvHour, wvMinute, wvAmPm)) {
            wheel.setVisibleCount(count)
        }
    }

    /** Fits the day wheel to the month, keeping the day within it, and turns the wheels to mValues. */
    private fun showValues() {
        // clear() drops the current time, so only year, zero-based month and day 1 are set; month
        // 2 of 2024 gives 29 days, of 2023 gives 28.
        val days = Calendar.getInstance().run {
            clear()
            set(mValues[0], mValues[1] - 1, 1)
            getActualMaximum(Calendar.DAY_OF_MONTH)
        }
        // A day past the month's end is pulled back, e.g. 31 becomes 30 when April is picked.
        mValues[2] = mValues[2].coerceAtMost(days)
        wvDay.setItems((1..days).map { "$it" })
        wvYear.setInitPosition(mValues[0] - MIN_YEAR)
        wvMonth.setInitPosition(mValues[1] - 1)
        wvDay.setInitPosition(mValues[2] - 1)
        // Hours 0 and 12 both land on index 0, the "12" item; 13 lands on index 1.
        wvHour.setInitPosition(if (m24Hourly) mValues[3] else mValues[3] % 12)
        wvMinute.setInitPosition(mValues[4])
        wvAmPm.setInitPosition(mValues[3] / 12)
    }

    private inner class ScrollListener(private val store: (Int) -> Unit) : OnValueChangeListener {
        override fun onValueChanged(i: Int) {
            store(i)
            showValues()
            mListener?.invoke(mValues[0], mValues[1], mValues[2], mValues[3], mValues[4])
        }
    }
}
