/*
 * Init builds one untitled, bottom, full-width dialog around contentView; show and dismiss only
 * forward to it.
 */
package popup

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout

/**
 * Stand-in for the slide-up popup base of an outside library (package `popup`) that no registry
 * serves: a dialog at the bottom of the activity's screen that slides up when shown. Subclasses
 * inflate their layout into [contentView].
 */
open class ScaleSlideUpToShow(activity: Activity) {
    val context: Context = activity
    val contentView: ViewGroup = FrameLayout(activity)
    private val dialog = Dialog(activity)

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(contentView)
        dialog.window?.run {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setWindowAnimations(android.R.style.Animation_InputMethod)
        }
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
