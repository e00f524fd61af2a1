// Stand-in for the watch BLE SDK's connector (com.szabh.smable3, not served by any registry).
// There is no radio and no watch here: a plain stand-in watch takes every command in order and
// keeps it in [BleConnector.commands]; it takes a stream by itself, a packet at a time; what else the
// watch answers is set or triggered by a caller. Its reports reach the registered callbacks on the
// main thread, as the SDK's answers do.
package com.szabh.smable3.component

import android.os.Handler
import android.os.Looper
import com.szabh.smable3.BleKey
import com.szabh.smable3.BleKeyFlag
import com.szabh.smable3.entity.BleAppInfoList
import com.szabh.smable3.entity.BleAppOp
import com.szabh.smable3.entity.BleDeviceInfo
import com.szabh.smable3.entity.BleSDCardInfo

/** One command as the watch took it; [key] and [flag] are null for a characteristic read. */
data class BleCommand(val key: BleKey?, val flag: BleKeyFlag?, val payload: Any?)

object BleConnector {
    /** The stand-in watch takes a stream in packets of this many bytes, one every [PACKET_TIME] ms. */
    private const val PACKET_SIZE = 4096
    private const val PACKET_TIME = 100L

    private val mCommands = mutableListOf<BleCommand>()
    private val mCallbacks = mutableListOf<BleHandleCallback>()
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }
    private var mStreamKey: BleKey? = null
    private var mStreamSize = 0
    private var mStreamTaken = 0
    private val mTakePacket = Runnable { takePacket() }

    /** Every command sent to the watch, oldest first. */
    val commands: List<BleCommand> get() = mCommands.toList()

    /** What the watch answers to an `APP_OP` read and an `SDCARD_INFO` read (no answer while null). */
    var appInfoList: BleAppInfoList? = null
    var sdCardInfo: BleSDCardInfo? = null

    /** What the watch answers to other reads (its versions and the like), by key; an answer is cached under its key. */
    val values = mutableMapOf<BleKey, Any>()

    fun clearCommands() = mCommands.clear()

    /** True once a watch's identity is cached, as after binding. */
    fun isBound(): Boolean = BleCache.getObject(BleKey.IDENTITY, BleDeviceInfo::class.java) != null

    fun addHandleCallback(callback: BleHandleCallback) {
        if (!mCallbacks.contains(callback)) mCallbacks.add(callback)
    }

    fun removeHandleCallback(callback: BleHandleCallback) {
        mCallbacks.remove(callback)
    }

    fun sendObject(key: BleKey, flag: BleKeyFlag, obj: Any?) = take(key, flag, obj)

    fun sendInt8(key: BleKey, flag: BleKeyFlag, value: Int) = take(key, flag, value)

    fun sendInt32(key: BleKey, flag: BleKeyFlag, value: Int) = take(key, flag, value)

    fun <T> sendList(key: BleKey, flag: BleKeyFlag, list: List<T>) = take(key, flag, list)

    fun sendData(key: BleKey, flag: BleKeyFlag) = take(key, flag, null)

    fun read(serviceUuid: String, characteristicUuid: String) {
        mCommands.add(BleCommand(null, null, "$serviceUuid/$characteristicUuid"))
    }

    /** Starts a stream; the watch takes it a packet at a time and reports each through [streamProgress]. */
    fun sendStream(key: BleKey, data: ByteArray) {
        mCommands.add(BleCommand(key, null, data))
        mStreamKey = key
        mStreamSize = data.size
        mStreamTaken = 0
        mHandler.removeCallbacks(mTakePacket)
        mHandler.postDelayed(mTakePacket, PACKET_TIME)
    }

    fun stopStream() {
        mStreamKey = null
    }

    private fun takePacket() {
        if (mStreamKey == null) return
        streamProgress(true, 0, mStreamSize, minOf(mStreamSize, mStreamTaken + PACKET_SIZE))
        if (mStreamKey != null) mHandler.postDelayed(mTakePacket, PACKET_TIME)
    }

    private fun take(key: BleKey, flag: BleKeyFlag, payload: Any?) {
        mCommands.add(BleCommand(key, flag, payload))
        if (flag != BleKeyFlag.READ) return
        when (key) {
            BleKey.APP_OP -> appInfoList?.let { list -> answer { it.onReadAppInfoList(list) } }
            BleKey.SDCARD_INFO -> sdCardInfo?.let { info ->
                BleCache.putObject(BleKey.SDCARD_INFO, info)
                answer { it.onReadSDCardInfo(info) }
            }
            else -> values[key]?.let { BleCache.putObject(key, it) }
        }
    }

    // The stand-in watch's own reports.

    /** The watch connects and identifies itself: its identity is cached (bound), then the session is up. */
    fun connect(identity: BleDeviceInfo) {
        BleCache.putObject(BleKey.IDENTITY, identity)
        answer { it.onSessionStateChange(true) }
    }

    fun disconnect() {
        mStreamKey = null
        answer { it.onSessionStateChange(false) }
    }

    /** Forgets the watch: not bound any more. */
    fun unbind() {
        BleCache.remove(BleKey.IDENTITY)
        disconnect()
    }

    /** The running stream's progress; it ends when it fails or [completed] reaches [total]. */
    fun streamProgress(status: Boolean, errorCode: Int, total: Int, completed: Int) {
        val key = mStreamKey ?: return
        mStreamTaken = completed
        if (!status || completed >= total) mStreamKey = null
        answer { it.onStreamProgress(status, errorCode, total, completed, key) }
    }

    fun isStreaming(): Boolean = mStreamKey != null

    fun updateSDCardInfo(info: BleSDCardInfo) {
        BleCache.putObject(BleKey.SDCARD_INFO, info)
        answer { it.onSDCardInfoUpdate(info) }
    }

    fun updateAppOp(appOp: BleAppOp) = answer { it.onAppOpUpdate(appOp) }

    fun reply(key: BleKey, flag: BleKeyFlag, status: Boolean) = answer { it.onCommandReply(key, flag, status) }

    fun timeout(key: BleKey, flag: BleKeyFlag) = answer { it.onCommandSendTimeout(key, flag) }

    private fun answer(block: (BleHandleCallback) -> Unit) {
        mHandler.post { mCallbacks.toList().forEach(block) }
    }
}
