/*
 * Robolectric tests of BleDeviceManager, checked against the commands BleConnector records. Each
 * test connects with a chosen set of data keys, then compares the key-and-flag sequence and the
 * payloads sent with what BleCache and the SpStores preferences held. The @Before step wipes every
 * store and the connector's queued values, then reruns SmartApp.onCreate so each test starts from
 * freshly written defaults. connect clears the recorded commands first, so sent() and payload()
 * see only what one connection or one sendSettingsToDevice call produced.
 */
package com.telnevio.smartv3.ble

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.szabh.smable3.BleKey
import com.szabh.smable3.BleKeyFlag
import com.szabh.smable3.component.BleCache
import com.szabh.smable3.component.BleCommand
import com.szabh.smable3.component.BleConnector
import com.szabh.smable3.entity.BleAlarm
import com.szabh.smable3.entity.BleDeviceInfo
import com.szabh.smable3.entity.BleGirlCareSettings
import com.szabh.smable3.entity.BleHrMonitoringSettings
import com.szabh.smable3.entity.BleLanguagePackVersion
import com.szabh.smable3.entity.BleSchedule
import com.szabh.smable3.entity.BleSedentarinessSettings
import com.szabh.smable3.entity.BleTimeRange
import com.szabh.smable3.entity.BleUserProfile
import com.szabh.smable3.entity.Languages
import com.telnevio.smartv3.app.ProjectManager
import com.telnevio.smartv3.app.SmartApp
import com.telnevio.smartv3.model.BleDevice
import com.telnevio.smartv3.model.DeviceExtra
import com.telnevio.smartv3.util.PreferenceKeys
import com.telnevio.smartv3.util.SpStores
import com.telnevio.smartv3.util.TimeFormatHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The device record and settings cache, the settings push and the session start-up. */
@RunWith(RobolectricTestRunner::class)
class BleDeviceManagerTest {

    @Before
    fun appStartForANewUser() {
        // The stores outlive one test's application; the app's start then writes its defaults again.
        listOf(SpStores.defaultSp, SpStores.userSp, SpStores.deviceSp, SPUtils.getInstance("ble_cache")).forEach { it.clear() }
        // Cleared so that no reminder left pending by an earlier test is sent or dropped during
        // this one.
        BleDeviceManager.setPendingConnectReminder(false)
        // Drops answers queued by an earlier test, such as the version strings set in
        // buildDeviceGivesARecordWhoseSettingsCacheDeviceSettingsWritesBack.
        BleConnector.values.clear()
        (RuntimeEnvironment.getApplication() as SmartApp).onCreate()
    }

    /** The stand-in watch connects with these data keys; what it was sent before is forgotten. */
    private fun connect(vararg keys: BleKey, info: BleDeviceInfo = BleDeviceInfo()) {
        // Without this clear, commands from earlier connections in the same test would shift the
        // expected order.
        BleConnector.clearCommands()
        // Each key's mKey code becomes a reported data key. apply changes the info object itself,
        // so a BleDeviceInfo passed in by the caller keeps the keys.
        BleConnector.connect(info.apply { mDataKeys = keys.map { it.mKey } })
        // Idling runs what the connection posted to the main looper before the test reads the
        // commands.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Gives key and flag pairs in send order, so order checks can compare whole lists.
     */
    private fun sent() = BleConnector.commands.map { it.key to it.flag }

    /**
     * single fails when the key went out zero times or more than once, so each use also checks
     * that it was sent exactly once.
     */
    private fun payload(key: BleKey) = BleConnector.commands.single { it.key == key }.payload

    @Test
    fun connectingTheWatchSendsTheSessionCommandsInOrder() {
        // Two cached schedules, so the expected list shows one DELETE followed by one CREATE for
        // each schedule.
        BleCache.putList(BleKey.SCHEDULE, listOf(BleSchedule(1, 0, "gym"), BleSchedule(2, 0, "dentist")))
        // Each of these four reported keys yields a command in the expected list. SCHEDULE and
        // UI_PACK_VERSION are sent although they are not reported here.
        connect(BleKey.NO_DISTURB_RANGE, BleKey.ALARM, BleKey.LANGUAGE_PACK_VERSION, BleKey.DATE_FORMAT)
        val u = BleKeyFlag.UPDATE
        val r = BleKeyFlag.READ
        assertEquals(listOf(
            BleKey.TIME_ZONE to u, BleKey.TIME to u, BleKey.HOUR_SYSTEM to u, BleKey.NO_DISTURB_RANGE to r,
            BleKey.ALARM to r, BleKey.UI_PACK_VERSION to r, BleKey.LANGUAGE_PACK_VERSION to r,
            BleKey.FIRMWARE_VERSION to r, BleKey.POWER to r, BleKey.LANGUAGE to u,
            BleKey.SCHEDULE to BleKeyFlag.DELETE, BleKey.SCHEDULE to BleKeyFlag.CREATE, BleKey.SCHEDULE to BleKeyFlag.CREATE,
            BleKey.DATE_FORMAT to u, BleKey.DATA_ALL to r,
        ), sent())
        // The hour-system payload follows the phone: 0 when it uses 24-hour time, 1 otherwise.
        assertEquals(if (TimeFormatHelper.is24HourFormat()) 0 else 1, payload(BleKey.HOUR_SYSTEM))
        // With no stored language choice, the locale-derived code goes out; the next test shows a
        // stored code taking its place.
        assertEquals(Languages.languageToCode(), payload(BleKey.LANGUAGE))
        assertEquals(ProjectManager.dateFormat.type, payload(BleKey.DATE_FORMAT))
        // Every schedule is deleted, then the cached ones are created again in cache order.
        assertEquals(listOf(0xFF, BleSchedule(1, 0, "gym"), BleSchedule(2, 0, "dentist")),
            BleConnector.commands.filter { it.key == BleKey.SCHEDULE }.map { it.payload })
    }

    @Test
    fun theSessionTakesStoredChoicesAndAPlatformRead() {
        // A stored code of 4 replaces the locale-derived code in the LANGUAGE payload.
        SpStores.defaultSp.put("SWITCH_LANGUAGE_CODE", 4)
        // With auto-sync off, the final DATA_ALL read seen in the previous test is not sent.
        SpStores.userSp.put("DEVICE_DATA_AUTO_SYNC", false)
        // A cached ANTI_LOST value is pushed as an update when the watch reports the key.
        BleCache.putInt(BleKey.ANTI_LOST, 1)
        connect(BleKey.ANTI_LOST, info = BleDeviceInfo(mPlatform = "MTK"))
        assertEquals(4, payload(BleKey.LANGUAGE))
        assertEquals(1, payload(BleKey.ANTI_LOST))
        // The MTK watch has its characteristic read; with auto-sync off no data is read.
        assertEquals(1, BleConnector.commands.count { it.key == null })
        assertEquals(0, BleConnector.commands.count { it.key == BleKey.DATA_ALL })

        // The kept weather goes as it is to a watch that takes it; not to one that doesn't, and none when none is kept.
        SpStores.userSp.put(PreferenceKeys.rawWeatherRealtime, "{\"temp\":21}")
        // connect clears the earlier commands but not the stored weather, so this connection sends
        // the kept JSON string unchanged.
        connect(BleKey.WEATHER_REALTIME)
        assertEquals(BleCommand(BleKey.WEATHER_REALTIME, BleKeyFlag.UPDATE, "{\"temp\":21}"), BleConnector.commands.single { it.key == BleKey.WEATHER_REALTIME })
        // No keys are reported, so the same kept weather is not sent.
        connect()
        assertEquals(0, sent().count { it.first == BleKey.WEATHER_REALTIME })
        SpStores.userSp.remove(PreferenceKeys.rawWeatherRealtime)
        connect(BleKey.WEATHER_REALTIME)
        assertEquals(0, sent().count { it.first == BleKey.WEATHER_REALTIME })
    }

    @Test
    fun thePendingConnectReminderIsSentOnceAndCleared() {
        BleDeviceManager.setPendingConnectReminder(true)
        connect(BleKey.CONNECT_REMINDER)
        assertEquals(1, payload(BleKey.CONNECT_REMINDER))
        // The first send cleared the flag, so a second reporting connection sends no reminder.
        connect(BleKey.CONNECT_REMINDER)
        assertEquals(0, sent().count { it.first == BleKey.CONNECT_REMINDER })
        // A watch without the reminder drops a pending one instead of keeping it for later.
        BleDeviceManager.setPendingConnectReminder(true)
        connect()
        assertEquals(0, sent().count { it.first == BleKey.CONNECT_REMINDER })
        assertEquals(false, BleDeviceManager.isPendingConnectReminder())
    }

    @Test
    fun sendSettingsToDeviceSendsTheCachedSettings() {
        // Connecting first records SEDENTARINESS and HR_MONITORING as reported, which those two
        // settings commands need. The clear that follows leaves only the settings push.
        connect(BleKey.SEDENTARINESS, BleKey.HR_MONITORING)
        // Cached after connecting, so these values reach only the settings push, not the session
        // start-up.
        BleCache.putInt(BleKey.STEP_GOAL, 8000)
        BleCache.putObject(BleKey.SEDENTARINESS, BleSedentarinessSettings(1, 0x1F, 9, 0, 17, 0, 60))
        BleCache.putList(BleKey.ALARM, listOf(BleAlarm(1, 0x7F, 7, 30)))
        BleConnector.clearCommands()
        BleDeviceManager.sendSettingsToDevice()
        val u = BleKeyFlag.UPDATE
        // The alarms go as one RESET carrying the whole list. VIBRATION, BACK_LIGHT and
        // GESTURE_WAKE go out although the watch did not report them.
        assertEquals(listOf(
            BleKey.TIME_ZONE to u, BleKey.TIME to u, BleKey.HOUR_SYSTEM to u, BleKey.USER_PROFILE to u,
            BleKey.STEP_GOAL to u, BleKey.BACK_LIGHT to u, BleKey.SEDENTARINESS to u, BleKey.NO_DISTURB_RANGE to u,
            BleKey.VIBRATION to u, BleKey.ALARM to BleKeyFlag.RESET, BleKey.HR_MONITORING to u,
            BleKey.GESTURE_WAKE to u, BleKey.DATA_ALL to BleKeyFlag.READ,
        ), sent())
        assertEquals(8000, payload(BleKey.STEP_GOAL))
        // BACK_LIGHT has nothing cached, so the product's backLightLevel default goes out.
        assertEquals(ProductManager.backLightLevel, payload(BleKey.BACK_LIGHT))
        assertEquals(BleSedentarinessSettings(1, 0x1F, 9, 0, 17, 0, 60), payload(BleKey.SEDENTARINESS))
        assertEquals(listOf(BleAlarm(1, 0x7F, 7, 30)), payload(BleKey.ALARM))
        // Nothing cached: the getter's default goes out.
        assertEquals(BleHrMonitoringSettings(BleTimeRange(0, 0, 0, 23, 59), 30), payload(BleKey.HR_MONITORING))
        assertEquals(BleUserProfile(), payload(BleKey.USER_PROFILE))
    }

    @Test
    fun settingsSentFollowTheLimitsAndTheSwitches() {
        // Twelve alarms with hours 1 to 12, so any cut at a maxAlarmCount below twelve shows as a
        // shorter list.
        val alarms = (1..12).map { BleAlarm(1, 0, it, 0) }
        BleCache.putList(BleKey.ALARM, alarms)
        // GIRL_CARE is cached with values that differ from the defaults, so getting the defaults
        // shows the cache was passed over.
        BleCache.putObject(BleKey.GIRL_CARE, BleGirlCareSettings(1, 0, 9, 0, 2, 3, 2024, 5, 1, 6, 30))
        connect(BleKey.GIRL_CARE)
        BleConnector.clearCommands()
        BleDeviceManager.sendSettingsToDevice()
        // Only the first maxAlarmCount alarms go out.
        assertEquals(alarms.take(ProductManager.maxAlarmCount), payload(BleKey.ALARM))
        // Girl care is off for this project, so a supporting watch gets the default settings, not the cached ones.
        assertEquals(BleGirlCareSettings(), payload(BleKey.GIRL_CARE))
        // A flag the watch does not report takes its command away.
        connect()
        BleConnector.clearCommands()
        BleDeviceManager.sendSettingsToDevice()
        assertEquals(0, sent().count { it.first in listOf(BleKey.GIRL_CARE, BleKey.SEDENTARINESS, BleKey.HR_MONITORING) })
    }

    @Test
    fun buildDeviceGivesARecordWhoseSettingsCacheDeviceSettingsWritesBack() {
        // The watch answers the session's version reads; each answer is cached under its key.
        BleConnector.values += mapOf(BleKey.FIRMWARE_VERSION to "1.2.3", BleKey.UI_PACK_VERSION to "7",
            BleKey.LANGUAGE_PACK_VERSION to BleLanguagePackVersion(3, 1))
        // The connection answers the queued version reads, so firmware "1.2.3", UI pack "7" and
        // language pack (3, 1) are cached before buildDevice runs. The positional fields come back
        // as name, address, platform, prototype, firmware flag and agpsType.
        connect(BleKey.LANGUAGE_PACK_VERSION, info = BleDeviceInfo("W1", "AA:BB", "Nordic", "P1", "F1", 2))
        BleCache.putInt(BleKey.STEP_GOAL, 8000)
        BleCache.putList(BleKey.ALARM, listOf(BleAlarm(1, 0x7F, 7, 30)))
        BleCache.putObject(BleKey.GIRL_CARE, BleGirlCareSettings(1, 0, 9, 0, 2, 3, 2024, 5, 1, 6, 30))
        // Merges the BleDeviceInfo fields, the cached version answers and the cached settings into
        // one BleDevice record.
        val device = BleDeviceManager.buildDevice()
        assertEquals(listOf("W1", "AA:BB", "Nordic", "P1", "F1", "1.2.3"),
            device.run { listOf(name, address, platform, prototype, firmwareFlag, version) })
        assertEquals(2, device.agpsType)
        // The UI and language pack versions travel in the extraInfo JSON, with the language pack
        // version (3, 1) written as "3.1".
        val extra = Gson().fromJson(device.extraInfo, DeviceExtra::class.java)
        assertEquals("7" to "3.1", extra.uiPackVersion to extra.languagePackVersion)

        // With the cache emptied first, every value read back below comes from the record's
        // settings.
        SPUtils.getInstance("ble_cache").clear()
        // Stores the whole record as JSON under the BleDevice class name in deviceSp, then writes
        // each of its settings back to BleCache.
        BleDeviceManager.cacheDeviceSettings(device)
        assertEquals("AA:BB", Gson().fromJson(SpStores.deviceSp.getString(BleDevice::class.java.name), BleDevice::class.java).address)
        assertEquals(BleUserProfile(), BleCache.getObject(BleKey.USER_PROFILE, BleUserProfile::class.java))
        assertEquals(8000, BleCache.getInt(BleKey.STEP_GOAL, 0))
        // The defaults the record was built with are written back too.
        assertEquals(1, BleCache.getInt(BleKey.VIBRATION, 0))
        // SEDENTARINESS was never cached, so this is the default that buildDevice put into the
        // record.
        assertEquals(BleSedentarinessSettings(0, 0x7F, 8, 0, 18, 0, 120), BleCache.getObject(BleKey.SEDENTARINESS, BleSedentarinessSettings::class.java))
        // getAlarms reads the alarm list back from the cache.
        assertEquals(listOf(BleAlarm(1, 0x7F, 7, 30)), BleDeviceManager.getAlarms())
        assertEquals(BleGirlCareSettings(1, 0, 9, 0, 2, 3, 2024, 5, 1, 6, 30), BleCache.getObject(BleKey.GIRL_CARE, BleGirlCareSettings::class.java))
    }

    @Test
    fun malformedSettingsWriteNoneButTheDeviceIsStored() {
        // The settings JSON stops part-way through an object, so it cannot be parsed.
        BleDeviceManager.cacheDeviceSettings(BleDevice(address = "AA:BB", settings = "{\"stepGoal\":9000,\"backLight\":"))
        // The record is saved even though its settings fail to parse.
        assertEquals("AA:BB", Gson().fromJson(SpStores.deviceSp.getString(BleDevice::class.java.name), BleDevice::class.java).address)
        // A profile entry is present whatever happened to the settings; the two nulls below show
        // that no value from the broken JSON was written.
        assertNotNull(BleCache.getObject(BleKey.USER_PROFILE, BleUserProfile::class.java))
        assertNull(BleCache.getObject(BleKey.STEP_GOAL, Int::class.java))
        assertNull(BleCache.getObject(BleKey.BACK_LIGHT, Int::class.java))
    }
}
