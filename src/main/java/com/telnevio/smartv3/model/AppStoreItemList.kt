package com.telnevio.smartv3.model

/** One group of watch apps: its title and its apps. */
data class AppStoreItemList(val title: String, val items: MutableList<AppStoreDataItem>)
