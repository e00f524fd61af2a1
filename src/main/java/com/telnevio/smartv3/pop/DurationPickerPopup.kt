/*
 * Wraps a DurationPicker in a popup with a title and cancel and confirm actions. The picker
 * callback stores the latest duration, and setDuration seeds it. Confirm passes the stored
 * duration to listener and dismisses unless the listener returns false.
 */
package com.telnevio.smartv3.pop

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.telnevio.smartv3.R
import com.telnevio.smartv3.view.picker.DurationPicker
import popup.ScaleSlideUpToShow

class DurationPickerPopup(activity: Activity) : ScaleSlideUpToShow(activity) {
    var listener: ((duration: Int) -> Boolean)? = null
    private var duration: Int = 0
    var title: Int = 0
        set(value) {
            field = value
            titleView.setText(value)
        }

    /**
     * This setter and title both write to the same view, so whichever was set last is shown.
     */
    var text: String = ""
        set(value) {
            field = value
            titleView.setText(value)
        }

    private val titleView: TextView
    private val picker: DurationPicker

    init {
        LayoutInflater.from(context).inflate(R.layout.pop_duration_picker, contentView)
        titleView = contentView.findViewById(R.id.tv_title)
        picker = contentView.findViewById(R.id.duration_picker)
        picker.setVisibleCount(3)
        // Every reported value replaces the stored one, so confirm always sees the picker's latest
        // duration.
        picker.mListener = { duration ->
            this.duration = duration
        }

        contentView.findViewById<View>(R.id.action1).setOnClickListener(this::onCancelClicked)
        contentView.findViewById<View>(R.id.action2).setOnClickListener(this::onConfirmClicked)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        if (listener?.invoke(this.duration) != false) {
            dismiss()
        }
    }

    /**
     * The field is also seeded so that a confirm before any scroll returns this value.
     */
    fun setDuration(duration: Int) {
        this.duration = duration
        this.picker.setDuration(duration)
    }
}
