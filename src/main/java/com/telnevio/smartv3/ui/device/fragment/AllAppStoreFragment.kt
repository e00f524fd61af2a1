/*
 * Adds stream progress to the app store page: syncProgress updates a progress line, and isSync
 * tells whether a stream still counts as running.
 */
package com.telnevio.smartv3.ui.device.fragment

import android.view.View
import android.widget.TextView
import com.szabh.smable3.component.BleConnector
import com.telnevio.smartv3.R

/** All the watch's apps; also shows the progress of a stream to the watch. */
class AllAppStoreFragment : AppStoreFragment() {
    // A stream's last report comes after the watch has ended it: this lets that report through,
    // so the progress line closes.
    private var mSyncing = false

    fun isSync(): Boolean = BleConnector.isStreaming() || mSyncing

    /** [progress] of [total] taken by the watch; the line shows while the stream runs. */
    fun syncProgress(progress: Int, total: Int) {
        // Worked out again on each report: progress 30 of 120 while streaming shows 25 percent. A
        // report whose progress equals total, or one that comes after the stream has stopped,
        // hides the line. A total of zero never reaches the division, since progress < total fails
        // for any progress of zero or more.
        mSyncing = BleConnector.isStreaming() && progress < total
        val line = view?.findViewById<TextView>(R.id.app_store_sync) ?: return
        line.visibility = if (mSyncing) View.VISIBLE else View.GONE
        if (mSyncing) line.text = getString(R.string.app_store_sync_progress, getString(R.string.syncing), progress * 100 / total)
    }
}
