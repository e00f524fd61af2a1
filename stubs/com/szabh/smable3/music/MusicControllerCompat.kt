// Stand-in for the watch BLE SDK's music controller (com.szabh.smable3, not served by any
// registry): the SDK relays the watch's music keys to the phone's player while launched; with no
// watch here it only holds the context between launch and exit.
package com.szabh.smable3.music

import android.content.Context

class MusicControllerCompat private constructor() {
    private var mContext: Context? = null

    fun launch(context: Context) {
        mContext = context.applicationContext
    }

    fun exit() {
        mContext = null
    }

    companion object {
        @JvmStatic
        fun newInstance() = MusicControllerCompat()
    }
}
