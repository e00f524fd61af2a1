/*
 * Wraps a HeightPicker in a popup. The picker callback stores the latest height, setHeight seeds
 * it, and setUnit passes the unit straight to the picker. Confirm hands the stored height to
 * listener and closes unless the listener returns false.
 */
package com.telnevio.smartv3.pop

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.telnevio.smartv3.R
import com.telnevio.smartv3.view.picker.HeightPicker
import popup.ScaleSlideUpToShow

class HeightPickerPopup(activity: Activity) : ScaleSlideUpToShow(activity) {
    var listener: ((height: Float) -> Boolean)? = null
    /**
     * The height starts at 0f, so confirming before setHeight or any picker change reports zero.
     */
    private var height: Float = 0f
    var title: Int = 0
        set(value) {
            field = value
            titleView.setText(value)
        }
    private val titleView: TextView
    private val picker: HeightPicker

    init {
        LayoutInflater.from(context).inflate(R.layout.pop_height_picker, contentView)

        titleView = contentView.findViewById(R.id.tv_title)
        picker = contentView.findViewById(R.id.height_picker)
        picker.setVisibleCount(3)
        picker.mListener = { height ->
            this.height = height
        }

        contentView.findViewById<View>(R.id.action1).setOnClickListener(this::onCancelClicked)
        contentView.findViewById<View>(R.id.action2).setOnClickListener(this::onConfirmClicked)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        // A missing listener also dismisses, since null compares unequal to false.
        if (listener?.invoke(this.height) != false) {
            dismiss()
        }
    }

    /**
     * This only changes the picker. The stored height is not converted here.
     */
    fun setUnit(unit: Int) {
        picker.setUnit(unit)
    }

    fun setHeight(height: Float) {
        this.height = height
        picker.setHeight(height)
    }
}
