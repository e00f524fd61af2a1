/*
 * Holds five SPUtils handles, each opened once when the object first loads, so callers share one
 * store per name.
 */
package com.telnevio.smartv3.util

import com.blankj.utilcode.util.SPUtils

object SpStores {
    val defaultSp: SPUtils = SPUtils.getInstance()
    val deviceSp: SPUtils = SPUtils.getInstance("device")

    val userSp: SPUtils = SPUtils.getInstance("user")
    val developerSp: SPUtils = SPUtils.getInstance("developer")
    val objectEditorSp: SPUtils = SPUtils.getInstance("object_editor")
}
