/*
 * A watch-face category: its id and its name.
 */
package com.telnevio.smartv3.model

class WatchFaceCategory(var id: Int = 0, var name: String = "")
