/*
 * Wraps a DateTimePicker in a popup with a title and cancel and confirm actions, and keeps its own
 * copy of the selected year, month, day, hour and minute. The picker's change callback updates
 * that copy, setDateTime seeds both the copy and the picker, and confirm hands the copy to
 * listener. The layout depends on whether the project's date format is day-first, and both layouts
 * must provide the same view ids.
 */
package com.telnevio.smartv3.pop

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.telnevio.smartv3.R
import com.telnevio.smartv3.app.ProjectManager
import com.telnevio.smartv3.util.DateTimeFormat
import com.telnevio.smartv3.util.TimeFormatHelper
import com.telnevio.smartv3.view.picker.DateTimePicker
import popup.ScaleSlideUpToShow

class DateTimePickerPopup(activity: Activity, is24Hourly: Boolean = TimeFormatHelper.is24HourFormat()) : ScaleSlideUpToShow(activity) {
    /**
     * Returning false keeps the popup open after confirm, while returning true or leaving this
     * unset dismisses it.
     */
    var listener: ((year: Int, month: Int, day: Int, hour: Int, minute: Int) -> Boolean)? = null
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    private var hour: Int = 0
    private var minute: Int = 0
    /**
     * The value is treated as a string resource id and shown through setText.
     */
    var title: Int = 0
        set(value) {
            field = value
            titleView.setText(value)
        }

    private val titleView: TextView
    private val picker: DateTimePicker

    init {
        if (ProjectManager.dateFormat == DateTimeFormat.ddMMyyyy){
            LayoutInflater.from(context).inflate(R.layout.pop_date_time_picker_1, contentView)
        }else{
            LayoutInflater.from(context).inflate(R.layout.pop_date_time_picker, contentView)
        }

        titleView = contentView.findViewById(R.id.tv_title)
        picker = contentView.findViewById(R.id.date_time_picker)
        picker.set24Hourly(is24Hourly)
        picker.setVisibleCount(3)
        // Hour and minute are always taken as reported, because zero is a valid value for both.
        picker.mListener = { year, month, day, hour, minute ->
            // A zero year, month or day keeps the previous selection
            this.year = if (year == 0) this.year else year
            this.month = if (month == 0) this.month else month
            this.day = if (day == 0) this.day else day
            this.hour = hour
            this.minute = minute
        }

        contentView.findViewById<View>(R.id.action1).setOnClickListener(this::onCancelClicked)
        contentView.findViewById<View>(R.id.action2).setOnClickListener(this::onConfirmClicked)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        // With no listener the result is null, which is not false, so the popup closes. Only an
        // explicit false keeps it shown.
        if (listener?.invoke(this.year, this.month, this.day, this.hour, this.minute) != false) {
            dismiss()
        }
    }

    /**
     * The fields are set directly so that a confirm with no picker change reports these values.
     */
    fun setDateTime(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        this.year = year
        this.month = month
        this.day = day
        this.hour = hour
        this.minute = minute
        this.picker.setDateTime(year, month, day, hour, minute)
    }
}
