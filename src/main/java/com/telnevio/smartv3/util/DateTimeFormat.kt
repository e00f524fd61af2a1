/*
 * Maps the watch's date-order number to an entry: fromType(2) gives MMddyyyy, and an unknown type
 * such as 7 falls back to yyyyMMdd.
 */
package com.telnevio.smartv3.util

/** The order of day, month and year in dates; [type] is the value the watch keeps. */
enum class DateTimeFormat(val type: Int) {
    yyyyMMdd(0), ddMMyyyy(1), MMddyyyy(2);

    companion object {
        /** An unknown type gives [yyyyMMdd]. */
        @JvmStatic
        fun fromType(type: Int): DateTimeFormat = values().find { it.type == type } ?: yyyyMMdd
    }
}
