/*
 * Passes on BleInitializer's syncing state, asked again on each call.
 */
package com.telnevio.smartv3.biz

import com.telnevio.smartv3.initializer.BleInitializer

object SyncManager {
    /** True while the app syncs with the watch. */
    fun isSyncing(): Boolean = BleInitializer.isSyncing()
}
