/*
 * @JvmStatic lets Java call ColorHelper.getColor directly; ContextCompat resolves the resource
 * colour.
 */
package compat

import android.content.Context
import androidx.core.content.ContextCompat

/** Colours from the app's resources. */
object ColorHelper {
    @JvmStatic
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
