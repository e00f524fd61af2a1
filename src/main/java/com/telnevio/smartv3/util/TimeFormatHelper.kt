/*
 * Holds a shared timestamp format for logs, always on a 24-hour clock in the US locale, and reads
 * the phone's 12- or 24-hour setting on each call.
 */
package com.telnevio.smartv3.util

import android.text.format.DateFormat
import com.blankj.utilcode.util.Utils
import java.text.SimpleDateFormat
import java.util.Locale

object TimeFormatHelper {
    /** Formats times for the logs. */
    val formatter: java.text.DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    /** The phone's hour setting. */
    fun is24HourFormat(): Boolean = DateFormat.is24HourFormat(Utils.getApp())
}
