/*
 * Wraps an IntValuePicker in a popup. The picker callback stores the latest value, and confirm
 * passes it to listener, dismissing unless the listener returns false. setUnit, setRange,
 * setUseZero and setZeroText forward straight to the picker, and only setValue also updates the
 * stored value.
 */
package com.telnevio.smartv3.pop

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.telnevio.smartv3.R
import com.telnevio.smartv3.view.picker.IntValuePicker
import popup.ScaleSlideUpToShow

class IntValuePickerPopup(activity: Activity) : ScaleSlideUpToShow(activity) {
    var listener: ((value: Int) -> Boolean)? = null
    /**
     * The value starts at 0 and is reported as-is on confirm if neither setValue nor the picker
     * has set it.
     */
    private var value: Int = 0
    var title: Int = 0
        set(value) {
            field = value
            titleView.setText(value)
        }
    private val titleView: TextView
    private val picker: IntValuePicker

    init {
        LayoutInflater.from(context).inflate(R.layout.pop_int_value_picker, contentView)

        titleView = contentView.findViewById(R.id.tv_title)
        picker = contentView.findViewById(R.id.int_value_picker)
        picker.setVisibleCount(3)
        picker.mListener = { value ->
            this.value = value
        }

        contentView.findViewById<View>(R.id.action1).setOnClickListener(this::onCancelClicked)
        contentView.findViewById<View>(R.id.action2).setOnClickListener(this::onConfirmClicked)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        if (listener?.invoke(this.value) != false) {
            dismiss()
        }
    }

    fun setUnit(unit: Int) {
        this.picker.setUnit(unit)
    }

    fun setValue(value: Int) {
        this.value = value
        this.picker.setValue(value)
    }

    /**
     * The stored value is not clamped here. It keeps whatever setValue or the picker last gave.
     */
    fun setRange(min: Int, max: Int) {
        this.picker.setRange(min, max)
    }

    fun setUseZero(use: Boolean) {
        this.picker.setUseZero(use)
    }

    fun setZeroText(text: String) {
        this.picker.setZeroText(text)
    }
}
