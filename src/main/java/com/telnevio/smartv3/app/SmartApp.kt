/*
 * Runs once per process start, before any activity or service: onCreate sets up the utility
 * library and skin singletons, loads the ProjectManager settings, readies AIWatchFaceManager,
 * registers BleInitializer for BLE connector events and restarts the notification listener if it
 * has stopped.
 */
package com.telnevio.smartv3.app

import android.app.Application
import app.skin.SkinManager
import com.blankj.utilcode.util.Utils
import com.szabh.smable3.component.BleConnector
import com.telnevio.smartv3.biz.AIWatchFaceManager
import com.telnevio.smartv3.ble.MyNotificationListenerService
import com.telnevio.smartv3.initializer.BleInitializer

/** The app's start: creates and joins the parts that the rest of the code expects to be ready. */
class SmartApp : Application() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        SkinManager.getInstance(this)
        ProjectManager.initApiBaseUrl()
        ProjectManager.initAutoSyncSetting()
        ProjectManager.initNotificationDefaults()
        ProjectManager.initSelectTheme()
        ProjectManager.initStockColorType()
        ProjectManager.initLocationSetting(this)
        AIWatchFaceManager.init(this)
        // Registering here lets BLE events reach BleInitializer from the very start of the
        // process.
        BleConnector.addHandleCallback(BleInitializer)
        MyNotificationListenerService.restartServiceIfStopped(this)
    }
}
