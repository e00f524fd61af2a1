/*
 * Answers what this product and the connected watch can do. The supports flags and the SD-card and
 * online-face checks look up the watch's key in BleCache's data-key list on every read, so their
 * answers follow whatever list the cache holds at that moment and nothing is stored here. The
 * plain vars are product values other code reads and may set; aigcV2 is read back through
 * isAigcV2. The other is* functions, the date format, the face list, the face directory and the
 * request options are fixed answers that never look at the watch.
 */
package com.telnevio.smartv3.ble

import com.telnevio.smartv3.model.WatchFaceInfo
import com.telnevio.smartv3.util.DateTimeFormat
import com.szabh.smable3.BleKey
import com.szabh.smable3.component.BleCache

/**
 * This product's configuration. A `supports*` flag is true when the connected watch reported that
 * key among its data keys; the other values are this product's own and a product build may change
 * them.
 */
object ProductManager {

    /**
     * These values are not checked here: any code may set them, and nothing in this object reads
     * them.
     */
    var isProductEnabled = false
    var isPhoneMirrorEnabled = true
    var isHrMonitoringFullDay = false
    var backLightLevel = 5
    var defaultAntiLost = 0
    var gestureWakeHour = 0
    var maxAlarmCount = 10
    var maxMedicationAlarmCount = 10
    var scheduleCount = 10
    var temperatureUnitType = 0

    /** AI watch faces come from the one-call generation (true) or from a polled job (false). */
    var aigcV2 = false

    /**
     * Looks for the key's mKey in the cache's list, so a key the watch never reported, or any key
     * while that list is empty, gives false.
     */
    private fun supports(key: BleKey) = BleCache.mDataKeys.contains(key.mKey)

    /**
     * Each flag is a get() property, not a stored value, so a read made after the watch reports
     * new keys already gives the new answer.
     */
    val supportsAlarm get() = supports(BleKey.ALARM)
    val supportsAntiLost get() = supports(BleKey.ANTI_LOST)
    val supportsBloodOxygen get() = supports(BleKey.BLOOD_OXYGEN_SET)
    val supportsCaloriesGoal get() = supports(BleKey.CALORIES_GOAL)
    val supportsConnectReminder get() = supports(BleKey.CONNECT_REMINDER)
    val supportsDateFormat get() = supports(BleKey.DATE_FORMAT)
    val supportsDoubleScreen get() = supports(BleKey.DOUBLE_SCREEN)
    val supportsDrinkWater get() = supports(BleKey.DRINK_WATER)
    val supportsEarphone get() = supports(BleKey.EARPHONE_INFO)
    val supportsGame get() = supports(BleKey.GAME_SET)
    val supportsGestureWake2 get() = supports(BleKey.GESTURE_WAKE2)
    val supportsGirlCare get() = supports(BleKey.GIRL_CARE)
    val supportsGoMore get() = supports(BleKey.GOMORE_SET)
    val supportsGpsFirmware get() = supports(BleKey.GPS_FIRMWARE_VERSION)
    val supportsHid get() = supports(BleKey.HID)
    val supportsHrMonitoring get() = supports(BleKey.HR_MONITORING)
    val supportsHrWarning get() = supports(BleKey.HR_WARNING_SET)
    val supportsIBeacon get() = supports(BleKey.IBEACON_SET)
    val supportsIncomingCallRing get() = supports(BleKey.INCOMING_CALL_RING)
    val supportsLanguagePack get() = supports(BleKey.LANGUAGE_PACK_VERSION)
    val supportsMedicationAlarm get() = supports(BleKey.MEDICATION_ALARM)
    /**
     * Unlike its neighbours, this is a stored constant with no get(), so it is true whatever the
     * watch reports.
     */
    val supportsMtkCharacteristic = true
    val supportsMusicControl get() = supports(BleKey.MUSIC_CONTROL)
    val supportsNetworkFirmware get() = supports(BleKey.NETWORK_FIRMWARE_VERSION)
    val supportsNoDisturb get() = supports(BleKey.NO_DISTURB_RANGE)
    val supportsNotificationLightScreen get() = supports(BleKey.NOTIFICATION_LIGHT_SCREEN_SET)
    val supportsPackageStatus get() = supports(BleKey.PACKAGE_STATUS)
    val supportsPowerSaveMode get() = supports(BleKey.POWER_SAVE_MODE)
    val supportsPressureTiming get() = supports(BleKey.PRESSURE_TIMING_MEASUREMENT)
    val supportsQibla get() = supports(BleKey.QIBLA_SET)
    val supportsRingVibration get() = supports(BleKey.RING_VIBRATION_SET)
    val supportsSedentariness get() = supports(BleKey.SEDENTARINESS)
    val supportsSos get() = supports(BleKey.SOS_SET)
    val supportsStandbySet get() = supports(BleKey.STANDBY_SET)
    val supportsStandbyWatchFaceSet get() = supports(BleKey.STANDBY_WATCH_FACE_SET)
    val supportsTemperatureDetecting get() = supports(BleKey.TEMPERATURE_DETECTING)
    val supportsTemperatureUnit get() = supports(BleKey.TEMPERATURE_UNIT)
    val supportsWash get() = supports(BleKey.WASH_SET)
    val supportsWatchPassword get() = supports(BleKey.SET_WATCH_PASSWORD)
    val supportsWearWay get() = supports(BleKey.WEAR_WAY)
    val supportsWeather get() = supports(BleKey.WEATHER_REALTIME)
    val supportsWorldClock get() = supports(BleKey.WORLD_CLOCK)

    /**
     * The same key test as the flags, for SDCARD_INFO, written as a function.
     */
    fun isSupportSdCard() = supports(BleKey.SDCARD_INFO)

    /** Watch faces come from the server when the watch takes watch-face streams. */
    fun isOnlineWatchFace() = supports(BleKey.WATCH_FACE)

    /**
     * Always day-month-year, whatever the watch reports; DateTimeFormat.fromType is not used here.
     */
    fun getDateFormat(): DateTimeFormat = DateTimeFormat.ddMMyyyy

    /** The faces built into the watch. */
    fun getFaceList(): List<WatchFaceInfo> = (1..3).map { WatchFaceInfo(it, "Watch face $it") }

    /**
     * Returns the current aigcV2, so setting that var switches between the one-call generation and
     * the polled job.
     */
    fun isAigcV2() = aigcV2
    /**
     * These answers are constants of this product, so changing one changes every caller's branch
     * with no watch involved.
     */
    fun isGenderExempt() = true
    fun isLoginRestricted() = true
    fun isLegacyProductA() = false
    fun isMultiLanguageEnabled() = true
    fun isNewProduct() = true
    fun isProductA() = false
    fun isProductB() = true
    fun isProductSupported() = true
    fun isProductSupportedB() = true
    fun isRealtekDevice1() = false
    /**
     * The face directory name, the same fixed value on every call.
     */
    fun watchFaceDir() = "default"

    /** Request headers for the watch-face files. */
    fun watchFaceRequestOption(): Map<String, String> = emptyMap()
}
