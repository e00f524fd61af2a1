// Stand-in for the watch BLE SDK's callback interface (com.szabh.smable3, not served by any
// registry): the callbacks this app overrides, each with an empty default.
package com.szabh.smable3.component

import com.szabh.smable3.BleKey
import com.szabh.smable3.BleKeyFlag
import com.szabh.smable3.entity.BleAppInfoList
import com.szabh.smable3.entity.BleAppOp
import com.szabh.smable3.entity.BleSDCardInfo

/** Receives what the watch answers; register with [BleConnector.addHandleCallback]. */
interface BleHandleCallback {
    fun onSessionStateChange(status: Boolean) {}
    fun onCommandReply(bleKey: BleKey, bleKeyFlag: BleKeyFlag, status: Boolean) {}
    fun onCommandSendTimeout(bleKey: BleKey, bleKeyFlag: BleKeyFlag) {}

    /** A stream's progress: [completed] of [total] bytes taken; [status] false when it failed. */
    fun onStreamProgress(status: Boolean, errorCode: Int, total: Int, completed: Int, bleKey: BleKey) {}
    fun onAppOpUpdate(appOp: BleAppOp) {}
    fun onReadAppInfoList(appInfoList: BleAppInfoList) {}
    fun onReadSDCardInfo(sdCardInfo: BleSDCardInfo) {}
    fun onSDCardInfoUpdate(sdCardInfo: BleSDCardInfo) {}
}
