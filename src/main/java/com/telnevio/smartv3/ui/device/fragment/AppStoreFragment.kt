/*
 * Shows the watch's app groups and storage on one page. upData and setDeviceStorage store their
 * data and redraw only if the view exists, and onViewCreated draws whatever was stored before it,
 * so the data may arrive before or after the view. Subclasses share the same layout and drawing.
 */
package com.telnevio.smartv3.ui.device.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telnevio.smartv3.R
import com.telnevio.smartv3.model.AppStoreItemList

/** A page of the app store: the watch's apps in their groups, and the watch's storage. */
abstract class AppStoreFragment : Fragment() {
    // Kept until the view exists; the activity may hand them over before.
    private var mGroups: List<AppStoreItemList> = listOf()
    /**
     * Null until setDeviceStorage is called; until then the storage line keeps whatever the layout
     * gives it.
     */
    private var mStorage: Pair<String, String>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_app_store, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showGroups()
        showStorage()
    }

    fun upData(list: MutableList<AppStoreItemList>) {
        mGroups = list
        showGroups()
    }

    fun setDeviceStorage(capacity: String, free: String) {
        mStorage = capacity to free
        showStorage()
    }

    private fun showStorage() {
        val (capacity, free) = mStorage ?: return
        view?.findViewById<TextView>(R.id.app_store_storage)?.text = getString(R.string.app_store_storage, capacity, free)
    }

    private fun showGroups() {
        // The list is rebuilt from scratch on each call, with the old rows removed first, so
        // calling upData twice never doubles it.
        val list = view?.findViewById<LinearLayout>(R.id.app_store_list) ?: return
        // Twelve dp in pixels: at density 2.0 that is 24 px, and item rows get half of it, 12 px,
        // above and below.
        val padding = (12 * resources.displayMetrics.density).toInt()
        list.removeAllViews()
        mGroups.forEach { group ->
            list.addView(TextView(context).apply {
                text = group.title
                setTypeface(typeface, Typeface.BOLD)
                setPadding(padding, padding, padding, 0)
            })
            group.items.forEach { item ->
                list.addView(TextView(context).apply {
                    text = item.appInfo.mName
                    // Puts the app's icon to the left of its name; the 0 arguments leave the other
                    // three sides without a drawable.
                    setCompoundDrawablesWithIntrinsicBounds(item.resId, 0, 0, 0)
                    compoundDrawablePadding = padding
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(padding, padding / 2, padding, padding / 2)
                })
            }
        }
    }
}
