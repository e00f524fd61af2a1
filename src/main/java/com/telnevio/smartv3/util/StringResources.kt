package com.telnevio.smartv3.util

import com.blankj.utilcode.util.Utils

/** The string resource in the app's current language. */
fun getStringById(resId: Int): String = Utils.getApp().getString(resId)
