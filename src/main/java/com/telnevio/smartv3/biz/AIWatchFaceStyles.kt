/*
 * getStyles returns this same array on every call, so an index from 0 to 4 picks one style name.
 */
package com.telnevio.smartv3.biz

/** The styles an AI watch face can be drawn in; the user's choice is stored by index under `AIGC_STYLE`. */
object AIWatchFaceStyles {
    private val styles = arrayOf("realistic", "cartoon", "oil painting", "watercolor", "sketch")

    fun getStyles(): Array<String> = styles
}
