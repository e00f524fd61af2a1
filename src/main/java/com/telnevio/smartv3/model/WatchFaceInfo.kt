/*
 * A watch face's id and name, as getFaceList builds them and DialActivity lists them.
 */
package com.telnevio.smartv3.model

class WatchFaceInfo(var id: Int = 0, var name: String = "")
