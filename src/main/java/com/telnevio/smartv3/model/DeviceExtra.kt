/*
 * Holds the watch's pack versions and writes them as JSON with a new Gson on each call.
 */
package com.telnevio.smartv3.model

import com.google.gson.Gson

/** The watch's pack versions; [languagePackVersion] is "version.languageCode". */
class DeviceExtra(var uiPackVersion: String, var languagePackVersion: String = "") {
    fun toJson(): String = Gson().toJson(this)
}
