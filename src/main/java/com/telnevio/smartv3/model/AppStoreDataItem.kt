package com.telnevio.smartv3.model

import com.szabh.smable3.entity.BleAppInfo

/** One watch app as the app store shows it: the watch's entry and its icon. */
data class AppStoreDataItem(val appInfo: BleAppInfo, val resId: Int)
