/*
 * Holds the BLE flow's shared state and the actions tied to it. isSyncing combines the connector's
 * streaming with the AI face flag, and sends go straight through BleConnector. The connector's
 * session callback handles both ends of a session: when a session starts the session commands go
 * out, and when it ends the held incoming call is dropped. The call and SMS flags are only stored
 * here, for other code to set and read.
 */
package com.telnevio.smartv3.initializer

import com.szabh.smable3.BleKey
import com.szabh.smable3.BleKeyFlag
import com.szabh.smable3.component.BleConnector
import com.szabh.smable3.component.BleHandleCallback
import com.szabh.smable3.entity.BleNotification
import com.telnevio.smartv3.ble.BleDeviceManager
import com.telnevio.smartv3.util.PreferenceKeys
import com.telnevio.smartv3.util.SpStores
import log.Logger

/**
 * State the BLE flow shares: what is under way with the watch and the call and SMS state of the
 * notification forwarding. The app's start registers it with the connector to hear the watch.
 */
object BleInitializer : BleHandleCallback {
    /**
     * Set only through setAIWatchFaceRunning. A caller that sets it true must set it false again,
     * or isSyncing stays true after any stream has ended.
     */
    private var aiWatchFaceRunning = false
    /**
     * The latest incoming-call notification sent. A newer call replaces it, notifications of other
     * categories leave it alone, and the end of a session clears it.
     */
    private var incomingCall: BleNotification? = null
    private var sendMissedCall = false
    private var smsNotificationReceive = false
    private var lastSmsTime = 0L

    fun setAIWatchFaceRunning(running: Boolean) {
        aiWatchFaceRunning = running
    }

    /** True while a stream goes to the watch or an AI watch face is being made and sent. */
    fun isSyncing(): Boolean = BleConnector.isStreaming() || aiWatchFaceRunning

    /** Once the settings have been sent: the watch's data is synced as after the session start-up. */
    fun syncAfterSettings() = syncAfterSessionCommands()

    /** Once the session start-up commands have been sent: reads the watch's data while the user keeps auto-sync on. */
    fun syncAfterSessionCommands() {
        Logger.d("BleInitializer syncAfterSessionCommands")
        // With auto-sync off nothing is read; with it on, the whole data set is asked for with a
        // READ of DATA_ALL.
        if (SpStores.userSp.getBoolean(PreferenceKeys.deviceDataAutoSync)) BleConnector.sendData(BleKey.DATA_ALL, BleKeyFlag.READ)
    }

    /** Sends a notification to the watch; an incoming call is held until the session ends. */
    fun sendNotification(notification: BleNotification) {
        if (notification.mCategory == BleNotification.CATEGORY_INCOMING_CALL) incomingCall = notification
        BleConnector.sendObject(BleKey.NOTIFICATION, BleKeyFlag.UPDATE, notification)
    }

    fun getIncomingCall(): BleNotification? = incomingCall

    fun isSendMissedCall() = sendMissedCall

    fun setSendMissedCall(value: Boolean) {
        sendMissedCall = value
    }

    fun isSmsNotificationReceive() = smsNotificationReceive

    fun setSmsNotificationReceive(value: Boolean) {
        smsNotificationReceive = value
    }

    /** The time of the last SMS forwarded (one value with [setLastSmsTime]). */
    fun getSmsInterval(): Long = lastSmsTime

    fun setLastSmsTime(time: Long) {
        lastSmsTime = time
    }

    override fun onSessionStateChange(status: Boolean) {
        // When the session comes up the session commands are sent. When it goes down the held call
        // is dropped, so getIncomingCall returns null until the next incoming call is sent.
        if (status) BleDeviceManager.sendSessionCommands() else incomingCall = null
    }
}
