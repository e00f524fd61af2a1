/*
 * Indices are zero-based: the pickers add 1 to get month and day.
 */
package wheel

/** Told the index a wheel stops at after the user scrolls it. */
interface OnValueChangeListener {
    fun onValueChanged(i: Int)
}
