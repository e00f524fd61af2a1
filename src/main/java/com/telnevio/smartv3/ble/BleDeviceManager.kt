/*
 * Reads watch settings from BleCache, using built-in defaults for any that are not cached, and
 * turns them into a BleDevice record or sends them to the watch through BleConnector.
 * cacheDeviceSettings runs the other way: it saves a device record and writes its settings JSON
 * back into BleCache, where the getters then find them. sendSettingsToDevice and
 * sendSessionCommands each begin with the time zone, local time and hour format. After that they
 * send UPDATE writes and READ requests, most of them gated by ProductManager feature flags. The
 * only state held here is pendingConnectReminder, which sendSessionCommands clears at its end
 * through sendPendingConnectReminder.
 */
package com.telnevio.smartv3.ble

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.telnevio.smartv3.app.ProjectManager
import com.telnevio.smartv3.initializer.BleInitializer
import com.telnevio.smartv3.initializer.WeatherInitializer
import com.telnevio.smartv3.model.AppUser
import com.telnevio.smartv3.model.BleDevice
import com.telnevio.smartv3.model.DeviceExtra
import com.telnevio.smartv3.model.DeviceSettings
import com.telnevio.smartv3.util.SpStores
import com.telnevio.smartv3.util.TimeFormatHelper
import com.szabh.smable3.BleKey
import com.szabh.smable3.BleKeyFlag
import com.szabh.smable3.component.BleCache
import com.szabh.smable3.component.BleConnector
import com.szabh.smable3.entity.BleAlarm
import com.szabh.smable3.entity.BleBloodOxyGenSettings
import com.szabh.smable3.entity.BleCoaching
import com.szabh.smable3.entity.BleDeviceInfo
import com.szabh.smable3.entity.BleDrinkWaterSettings
import com.szabh.smable3.entity.BleGameSettings
import com.szabh.smable3.entity.BleGestureWake
import com.szabh.smable3.entity.BleGirlCareSettings
import com.szabh.smable3.entity.BleHrMonitoringSettings
import com.szabh.smable3.entity.BleHrWarningSettings
import com.szabh.smable3.entity.BleLanguagePackVersion
import com.szabh.smable3.entity.BleMedicationAlarm
import com.szabh.smable3.entity.BleNoDisturbSettings
import com.szabh.smable3.entity.BlePressureTimingMeasurement
import com.szabh.smable3.entity.BleQiblaSettings
import com.szabh.smable3.entity.BleSchedule
import com.szabh.smable3.entity.BleSedentarinessSettings
import com.szabh.smable3.entity.BleStandbyWatchFaceSet
import com.szabh.smable3.entity.BleTemperatureDetecting
import com.szabh.smable3.entity.BleTime
import com.szabh.smable3.entity.BleTimeRange
import com.szabh.smable3.entity.BleTimeZone
import com.szabh.smable3.entity.BleUserProfile
import com.szabh.smable3.entity.BleWashSettings
import com.szabh.smable3.entity.Languages
import log.Logger

/**
 * BLE device data sync and build utilities, with utilities for device info and data synchronization.
 */
object BleDeviceManager {

    /**
     * Set through setPendingConnectReminder. It is read and then reset to false by
     * sendPendingConnectReminder, even when the product does not support connect reminders, so
     * such a request is dropped after the next session.
     */
    private var pendingConnectReminder = false

    /**
     * Builds a [BleDevice] from the cached device info and settings.
     */
    fun buildDevice(): BleDevice {
        // A new BleDevice is built on every call, so callers never share an instance.
        val bleDevice = BleDevice()
        // Name, address, platform, prototype, firmware flag and AGPS type all come from this
        // identity entry. The firmware version is read from its own cache key further down.
        val bleDeviceInfo = BleCache.getObjectNotNull(
            BleKey.IDENTITY,
            BleDeviceInfo::class.java
        )
        val uiPackVersion = BleCache.getString(BleKey.UI_PACK_VERSION)
        val langPackVersion = BleCache.getObject(
            BleKey.LANGUAGE_PACK_VERSION,
            BleLanguagePackVersion::class.java
        )
        // The language pack version is stored as version, a dot, then language code; for example
        // mVersion 3 and mLanguageCode 1 give "3.1". When no language pack entry is cached, the
        // DeviceExtra default stays in place.
        val bleDeviceExtraInfo = DeviceExtra(uiPackVersion).apply {
            langPackVersion?.let { 
                languagePackVersion = "${it.mVersion}.${it.mLanguageCode}"
            }
        }
        // Arguments are positional, so their order must match the DeviceSettings constructor.
        // cacheDeviceSettings parses this same shape back, but it restores only the fields it
        // names; drink water and game settings are written here and are not read back there.
        val bleDeviceSettings = DeviceSettings(
            getStepGoal(),
            getBackLight(),
            getSedentarinessSettings(),  // 久坐设置
            getNoDisturbSettings(),  // 免扰时段
            getVibration(),  // 震动模式
            getAlarms(),  // 闹钟数据
            getHrMonitoringSettings(),  // 心率监测设置
            getGestureWake(),  // 手势亮屏
            getGirlCareSettings(),  // 女性生理周期
            getSchedules(),  // 日程列表
            getCoachingList(),  // 训练计划
            getDrinkWaterSettings(),
            getGameSettings()
        )
        bleDevice.apply {
            name = bleDeviceInfo.mBleName
            address = bleDeviceInfo.mBleAddress
            platform = bleDeviceInfo.mPlatform
            prototype = bleDeviceInfo.mPrototype
            firmwareFlag = bleDeviceInfo.mFirmwareFlag
            agpsType = bleDeviceInfo.mAGpsType
            version = BleCache.getString(BleKey.FIRMWARE_VERSION)
            // Both extraInfo and settings are stored as JSON strings, not as objects.
            extraInfo = bleDeviceExtraInfo.toJson()
            settings = bleDeviceSettings.toJson()
        }
        return bleDevice
    }

    fun getStepGoal(): Int {
        // Returns 10000 when no step goal has been cached. Like every getter here, it never writes
        // its default back into the cache.
        return BleCache.getInt(BleKey.STEP_GOAL, 10000)
    }

    fun getGameSettings(): BleGameSettings {
        // The nine-value default is used only when GAME_SET is absent from the cache.
        return BleCache.getObject(
            BleKey.GAME_SET,
            BleGameSettings::class.java
        ) ?: BleGameSettings(0, 7, 0, 18, 0, 22, 0, 6, 0)
    }

    fun getBackLight(): Int {
        // Returns 5 when nothing is cached. sendSettingsToDevice sends
        // ProductManager.backLightLevel rather than this value.
        return BleCache.getInt(BleKey.BACK_LIGHT, 5)
    }

    fun getNotificationLightScreen(): Int {
        return BleCache.getInt(BleKey.NOTIFICATION_LIGHT_SCREEN_SET, 0)
    }

    fun getVibration(): Int {
        return BleCache.getInt(BleKey.VIBRATION, 1)
    }

    fun getUserProfile(): BleUserProfile {
        // The AppUser is stored as JSON under its class name in the user preferences. If it is
        // missing, Gson returns null and a fresh instance is made by reflection, which needs a
        // no-argument constructor.
        val appUser = Gson().fromJson(SpStores.userSp.getString(AppUser::class.java.name), AppUser::class.java)
        return (appUser ?: AppUser::class.java.newInstance()).bleUserProfile
    }

    fun getAlarms(): List<BleAlarm> {
        return BleCache.getList(BleKey.ALARM, BleAlarm::class.java)
    }

    fun getMedicationAlarms(): List<BleMedicationAlarm> {
        return BleCache.getList(BleKey.MEDICATION_ALARM, BleMedicationAlarm::class.java)
    }

    fun getHrMonitoringSettings(): BleHrMonitoringSettings {
        // The default range starts with 0xFF when ProductManager.isHrMonitoringFullDay is set and
        // with 0 otherwise. It spans 0:00 to 23:59, and the interval argument is 30.
        return BleCache.getObject(
            BleKey.HR_MONITORING,
            BleHrMonitoringSettings::class.java,
        ) ?: BleHrMonitoringSettings(
            BleTimeRange(
                if (ProductManager.isHrMonitoringFullDay) 0xFF else 0,
                0,
                0,
                23,
                59
            ),
            30
        )
    }

    fun getPressureTimingMeasurement(): BlePressureTimingMeasurement {
        // The default has leading range argument 1, spans 0:00 to 23:59, and has interval argument
        // 60.
        return BleCache.getObject(
            BleKey.PRESSURE_TIMING_MEASUREMENT,
            BlePressureTimingMeasurement::class.java,
        ) ?: BlePressureTimingMeasurement(
            BleTimeRange(
                1,
                0,
                0,
                23,
                59
            ),
            60
        )
    }

    fun getBloodOxygenSettings(): BleBloodOxyGenSettings {
        // This matches the pressure default except that the interval argument is 30.
        return BleCache.getObject(
            BleKey.BLOOD_OXYGEN_SET,
            BleBloodOxyGenSettings::class.java,
        ) ?: BleBloodOxyGenSettings(
            BleTimeRange(
                1,
                0,
                0,
                23,
                59
            ),
            30
        )
    }

    fun getHrWarningSettings(): BleHrWarningSettings {
        // Four-value default used when HR_WARNING_SET is not cached.
        return BleCache.getObject(BleKey.HR_WARNING_SET, BleHrWarningSettings::class.java)
            ?: BleHrWarningSettings(0, 150, 0, 60)
    }

    fun getGestureWake(): BleGestureWake {
        // In the default, the leading range argument comes from ProductManager.gestureWakeHour and
        // every other range argument is 0.
        return BleCache.getObject(
            BleKey.GESTURE_WAKE,
            BleGestureWake::class.java,
        ) ?: BleGestureWake(BleTimeRange(ProductManager.gestureWakeHour, 0, 0, 0, 0))
    }

    fun getSchedules(): List<BleSchedule> {
        return BleCache.getList(BleKey.SCHEDULE, BleSchedule::class.java)
    }

    fun getCoachingList(): List<BleCoaching> {
        return BleCache.getList(BleKey.COACHING, BleCoaching::class.java)
    }

    fun getNoDisturbSettings(): BleNoDisturbSettings {
        // The default has leading argument 0 and a range whose arguments run 23, 0, 7, 0.
        return BleCache.getObject(
            BleKey.NO_DISTURB_RANGE,
            BleNoDisturbSettings::class.java
        ) ?: BleNoDisturbSettings(0, BleTimeRange(0, 23, 0, 7, 0))
    }

    fun getTemperatureDetecting(): BleTemperatureDetecting {
        // The default has leading range argument 1, range arguments 8, 0, 18, 0, and 60 as the
        // second argument.
        return BleCache.getObject(BleKey.TEMPERATURE_DETECTING, BleTemperatureDetecting::class.java)
           ?: BleTemperatureDetecting(BleTimeRange(1, 8, 0, 18, 0), 60)
    }

    fun getSedentarinessSettings(): BleSedentarinessSettings {
        // Drink water and wash use this same seven-value default (0, 0x7F, 8, 0, 18, 0, 120).
        return BleCache.getObject(
            BleKey.SEDENTARINESS,
            BleSedentarinessSettings::class.java
        ) ?: BleSedentarinessSettings(0, 0x7F, 8, 0, 18, 0, 120)
    }

    fun getDrinkWaterSettings(): BleDrinkWaterSettings {
        return BleCache.getObject(BleKey.DRINK_WATER, BleDrinkWaterSettings::class.java)
            ?: BleDrinkWaterSettings(0, 0x7F, 8, 0, 18, 0, 120)
    }

    fun getQiblaSettings(): BleQiblaSettings {
        return BleCache.getObject(BleKey.QIBLA_SET, BleQiblaSettings::class.java)
            ?: BleQiblaSettings(1, 0, 10)
    }

    fun getWashSettings(): BleWashSettings {
        return BleCache.getObject(BleKey.WASH_SET, BleWashSettings::class.java)
            ?: BleWashSettings(0, 0x7F, 8, 0, 18, 0, 120)
    }

    fun getStandbyWatchFaceSet(): BleStandbyWatchFaceSet {
        return BleCache.getObject(
            BleKey.STANDBY_WATCH_FACE_SET,
            BleStandbyWatchFaceSet::class.java
        ) ?: BleStandbyWatchFaceSet(0, 1, BleTimeRange(0, 8, 0, 18, 0))
    }

    fun getGirlCareSettings(): BleGirlCareSettings {
        // Eleven-value default used when GIRL_CARE is not cached.
        return BleCache.getObject(
            BleKey.GIRL_CARE,
            BleGirlCareSettings::class.java
        ) ?: BleGirlCareSettings(0, 0, 10, 0, 2, 3, 0, 0, 0, 5, 28)
    }

    fun isPendingConnectReminder(): Boolean {
        return pendingConnectReminder
    }

    fun setPendingConnectReminder(value: Boolean) {
        pendingConnectReminder = value
    }

    fun cacheDeviceSettings(device: BleDevice?) {
        // A null device is ignored, so neither the saved record nor the cache changes.
        if (device == null) return
        // When user settings are enabled, the settings JSON comes from the stored AppUser, or from
        // a new AppUser if none is stored, and device.settings is not used at all.
        val settingsJson = if (ProjectManager.isUserSettingsEnabled) {
            (Gson().fromJson(SpStores.userSp.getString(AppUser::class.java.name), AppUser::class.java)
                ?: AppUser()).settings
        } else {
            device.settings
        }
        // The device record is saved before the settings are parsed, so it is stored even when the
        // parse fails.
        SpStores.deviceSp.put(BleDevice::class.java.name, Gson().toJson(device))
        // The user profile is cached from the stored AppUser, whatever the settings source is.
        BleCache.putObject(BleKey.USER_PROFILE, getUserProfile())
        // A malformed settings string is logged and becomes null, so none of the entries below are
        // written.
        val deviceSettings = try {
            Gson().fromJson(settingsJson, DeviceSettings::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Each entry is written only when its field is non-null. An absent field leaves the value
        // already in BleCache, so a partial JSON merges into the cache instead of clearing it.
        deviceSettings?.stepGoal?.let {
            BleCache.putInt(BleKey.STEP_GOAL, it.toInt())
        }
        deviceSettings?.backLight?.let {
            BleCache.putInt(BleKey.BACK_LIGHT, it.toInt())
        }
        deviceSettings?.sedentarinessSettings?.let {
            BleCache.putObject(BleKey.SEDENTARINESS, it)
        }
        deviceSettings?.noDisturbSettings?.let {
            BleCache.putObject(BleKey.NO_DISTURB_RANGE, it)
        }
        deviceSettings?.vibration?.let {
            BleCache.putInt(BleKey.VIBRATION, it.toInt())
        }
        deviceSettings?.alarms?.let {
            BleCache.putList(BleKey.ALARM, it)
        }
        deviceSettings?.hrMonitoringSettings?.let {
            BleCache.putObject(BleKey.HR_MONITORING, it)
        }
        deviceSettings?.gestureWake?.let {
            BleCache.putObject(BleKey.GESTURE_WAKE, it)
        }
        deviceSettings?.girlCare?.let {
            BleCache.putObject(BleKey.GIRL_CARE, it)
        }
        deviceSettings?.schedules?.let {
            BleCache.putList(BleKey.SCHEDULE, it)
        }
        deviceSettings?.coachings?.let {
            BleCache.putList(BleKey.COACHING, it)
        }
    }

    /**
     * Sends the time zone, time and hour format first, then the cached or default settings.
     * Optional features are gated by ProductManager flags, and the method finishes with
     * BleInitializer.syncAfterSettings.
     */
    fun sendSettingsToDevice() {
        BleConnector.sendObject(
            BleKey.TIME_ZONE,
            BleKeyFlag.UPDATE,
            BleTimeZone()
        )
        BleConnector.sendObject(
            BleKey.TIME,
            BleKeyFlag.UPDATE,
            BleTime.local()
        )
        // Hour system
        BleConnector.sendInt8(
            BleKey.HOUR_SYSTEM,
            BleKeyFlag.UPDATE,
            if (TimeFormatHelper.is24HourFormat()) 0 else 1
        )
        BleConnector.sendObject(BleKey.USER_PROFILE, BleKeyFlag.UPDATE, getUserProfile())
        BleConnector.sendInt32(BleKey.STEP_GOAL, BleKeyFlag.UPDATE, getStepGoal())
        // This sends the product's backlight level, not the cached getBackLight value.
        BleConnector.sendInt8(
            BleKey.BACK_LIGHT,
            BleKeyFlag.UPDATE,
            ProductManager.backLightLevel
        )
        if (ProductManager.supportsSedentariness) {
            BleConnector.sendObject(
                BleKey.SEDENTARINESS,
                BleKeyFlag.UPDATE,
                getSedentarinessSettings()
            )
        }
        BleConnector.sendObject(
            BleKey.NO_DISTURB_RANGE,
            BleKeyFlag.UPDATE,
            getNoDisturbSettings()
        )
        BleConnector.sendInt8(BleKey.VIBRATION, BleKeyFlag.UPDATE, getVibration())
        // The alarm list is sent with RESET and capped at ProductManager.maxAlarmCount. For
        // example, 7 cached alarms with a limit of 5 send subList(0, 5), which holds the first
        // five. getAlarms reads the cache again on each call.
        if (getAlarms().size <= ProductManager.maxAlarmCount) {
            BleConnector.sendList(BleKey.ALARM, BleKeyFlag.RESET, getAlarms())
        } else {
            BleConnector.sendList(
                BleKey.ALARM,
                BleKeyFlag.RESET,
                getAlarms().subList(0, ProductManager.maxAlarmCount)
            )
        }
        if (ProductManager.supportsMedicationAlarm) {
            // Capped the same way as the alarms, using maxMedicationAlarmCount.
            if (getMedicationAlarms().size <= ProductManager.maxMedicationAlarmCount) {
                BleConnector.sendList(BleKey.MEDICATION_ALARM, BleKeyFlag.RESET, getMedicationAlarms())
            } else {
                BleConnector.sendList(
                    BleKey.MEDICATION_ALARM,
                    BleKeyFlag.RESET,
                    getMedicationAlarms().subList(0, ProductManager.maxMedicationAlarmCount)
                )
            }
        }
        if (ProductManager.supportsHrMonitoring) {
            BleConnector.sendObject(
                BleKey.HR_MONITORING,
                BleKeyFlag.UPDATE,
                getHrMonitoringSettings()
            )
        }
        if (ProductManager.supportsBloodOxygen) {
            BleConnector.sendObject(
                BleKey.BLOOD_OXYGEN_SET,
                BleKeyFlag.UPDATE,
                getBloodOxygenSettings()
            )
        }
        if (ProductManager.supportsPressureTiming) {
            BleConnector.sendObject(
                BleKey.PRESSURE_TIMING_MEASUREMENT,
                BleKeyFlag.UPDATE,
                getPressureTimingMeasurement()
            )
        }
        if (ProductManager.supportsHrWarning) {
            BleConnector.sendObject(
                BleKey.HR_WARNING_SET,
                BleKeyFlag.UPDATE,
                getHrWarningSettings()
            )
        }
        BleConnector.sendObject(BleKey.GESTURE_WAKE, BleKeyFlag.UPDATE, getGestureWake())
        // When girl care is enabled in the project, the cached or default settings are sent.
        // Otherwise a product that supports it receives a default-constructed BleGirlCareSettings.
        if (ProjectManager.isGirlCareEnabled) {
            BleConnector.sendObject(BleKey.GIRL_CARE, BleKeyFlag.UPDATE, getGirlCareSettings())
        } else if (ProductManager.supportsGirlCare) {
            BleConnector.sendObject(BleKey.GIRL_CARE, BleKeyFlag.UPDATE, BleGirlCareSettings())
        }
        if (ProductManager.supportsTemperatureDetecting) {
            BleConnector.sendObject(
                BleKey.TEMPERATURE_DETECTING,
                BleKeyFlag.UPDATE,
                getTemperatureDetecting()
            )
        }
        if (ProductManager.supportsDrinkWater) {
            BleConnector.sendObject(
                BleKey.DRINK_WATER,
                BleKeyFlag.UPDATE,
                getDrinkWaterSettings()
            )
        }
        if (ProductManager.supportsWash) {
            BleConnector.sendObject(BleKey.WASH_SET, BleKeyFlag.UPDATE, getWashSettings())
        }

        // Runs between the wash and game settings, so all writes above it go out before the
        // project settings refresh.
        ProjectManager.refreshProjectSettings()
        // Game settings
        if (ProductManager.supportsGame) {
            BleConnector.sendObject(
                BleKey.GAME_SET,
                BleKeyFlag.UPDATE,
                getGameSettings()
            )
        }
        // Notification light screen
        if (ProductManager.supportsNotificationLightScreen) {
            BleConnector.sendInt8(
                BleKey.NOTIFICATION_LIGHT_SCREEN_SET,
                BleKeyFlag.UPDATE,
                getNotificationLightScreen()
            )
        }
        // BLE initializers
        BleInitializer.syncAfterSettings()
    }

    /**
     * Sent when a session with the watch starts. It mixes UPDATE writes of phone-side values with
     * READ requests, and the replies to those reads are handled outside this object. It ends by
     * flushing a pending connect reminder.
     */
    fun sendSessionCommands() {
        // Time zone
        BleConnector.sendObject(
            BleKey.TIME_ZONE,
            BleKeyFlag.UPDATE,
            BleTimeZone()
        )
        // Local time
        BleConnector.sendObject(
            BleKey.TIME,
            BleKeyFlag.UPDATE,
            BleTime.local()
        )
        // Hour system
        BleConnector.sendInt8(
            BleKey.HOUR_SYSTEM,
            BleKeyFlag.UPDATE,
            if (TimeFormatHelper.is24HourFormat()) 0 else 1
        )
        // No-disturb time range
        if (ProductManager.supportsNoDisturb) {
            // A READ here, whereas sendSettingsToDevice pushes the cached no-disturb range with
            // UPDATE.
            BleConnector.sendData(BleKey.NO_DISTURB_RANGE, BleKeyFlag.READ)
        }
        // Alarms
        if (ProductManager.supportsAlarm) {
            // The alarm and medication alarm reads carry the value 0xFF as their payload.
            BleConnector.sendInt8(BleKey.ALARM, BleKeyFlag.READ, 0xFF)
        }
        if (ProductManager.supportsMedicationAlarm) {
            BleConnector.sendInt8(BleKey.MEDICATION_ALARM, BleKeyFlag.READ, 0xFF)
        }
        // UI packages
        if (ProductManager.supportsLanguagePack) {
            // The replies fill the UI_PACK_VERSION and LANGUAGE_PACK_VERSION entries that
            // buildDevice reads into DeviceExtra.
            BleConnector.sendData(BleKey.UI_PACK_VERSION, BleKeyFlag.READ)
            BleConnector.sendData(BleKey.LANGUAGE_PACK_VERSION, BleKeyFlag.READ)
        }
        // GPS version
        if (ProductManager.supportsGpsFirmware) {
            BleConnector.sendData(BleKey.GPS_FIRMWARE_VERSION, BleKeyFlag.READ)
        }
        // Network version
        if (ProductManager.supportsNetworkFirmware) {
            BleConnector.sendData(BleKey.NETWORK_FIRMWARE_VERSION, BleKeyFlag.READ)
        }
        // FIRMWARE_VERSION
        BleConnector.sendData(BleKey.FIRMWARE_VERSION, BleKeyFlag.READ)
        // MTK characteristic
        if (BleCache.mPlatform == "MTK" && ProductManager.supportsMtkCharacteristic) {
            BleConnector.read(
                "c6a22905-f821-18bf-9704-0266f20e80fd",
                "c6a22916-f821-18bf-9704-0266f20e80fd"
            )
        }
        // Music control
        if (ProductManager.supportsMusicControl) {
            BleConnector.sendData(BleKey.MUSIC_CONTROL, BleKeyFlag.READ)
        }
        // Weather
        if (ProductManager.supportsWeather) {
            LogUtils.d("sendSessionCommands() -> Start syncWeather")
            WeatherInitializer.syncWeather()
        }
        // Battery
        BleConnector.sendData(BleKey.POWER, BleKeyFlag.READ)
        // Language
        BleConnector.sendInt8(
            BleKey.LANGUAGE, BleKeyFlag.UPDATE,
            SpStores.defaultSp.getInt(
                "SWITCH_LANGUAGE_CODE",
                Languages.languageToCode()
            )
        )
        // Schedules
        if (ProductManager.scheduleCount > 0) {
            // When the product supports schedules, a DELETE carrying 0xFF is sent first, then one
            // CREATE per cached schedule in list order. An empty cache sends only the DELETE.
            val schedules = getSchedules()
            BleConnector.sendInt8(BleKey.SCHEDULE, BleKeyFlag.DELETE, 0xFF)
            for (schedule in schedules) {
                BleConnector.sendObject(BleKey.SCHEDULE, BleKeyFlag.CREATE, schedule)
            }
        }
        // Anti-Lost
        if (ProductManager.supportsAntiLost) {
            // Sends the cached anti-lost value, or ProductManager.defaultAntiLost when none is
            // cached.
            BleConnector.sendInt8(
                BleKey.ANTI_LOST, BleKeyFlag.UPDATE,
                BleCache.getInt(BleKey.ANTI_LOST, ProductManager.defaultAntiLost)
            )
        }
        // Date Format
        if (ProductManager.supportsDateFormat) {
            BleConnector.sendInt8(
                BleKey.DATE_FORMAT,
                BleKeyFlag.UPDATE,
                ProjectManager.dateFormat.type
            )
        }

        // IBeacon
        if (ProductManager.supportsIBeacon) {
            // Always writes 0, whatever any cached value may be.
            BleConnector.sendInt8(BleKey.IBEACON_SET, BleKeyFlag.UPDATE, 0)
        }
        // HID
        if (ProductManager.supportsHid) {
            BleConnector.sendData(BleKey.HID, BleKeyFlag.READ)
        }

        // App function settings
        // Temperature unit
        if (ProductManager.supportsTemperatureUnit) {
            BleConnector.sendInt8(
                BleKey.TEMPERATURE_UNIT,
                BleKeyFlag.UPDATE,
                ProductManager.temperatureUnitType
            )
        }
        // World clock
        if (ProductManager.supportsWorldClock) {
            BleConnector.sendInt8(BleKey.WORLD_CLOCK, BleKeyFlag.READ, 0xFF)
        }
        // Power save mode
        if (ProductManager.supportsPowerSaveMode) {
            BleConnector.sendData(BleKey.POWER_SAVE_MODE, BleKeyFlag.READ)
        }
        // Standby set
        if (ProductManager.supportsStandbySet) {
            // Sends the cached standby value, or 0 when none is cached; wear way below is handled
            // the same way.
            BleConnector.sendInt8(
                BleKey.STANDBY_SET, BleKeyFlag.UPDATE,
                BleCache.getInt(BleKey.STANDBY_SET, 0)
            )
        }

        // Initializer
        BleInitializer.syncAfterSessionCommands()

        // Other
        // Package status
        if (ProductManager.supportsPackageStatus) {
            BleConnector.sendData(BleKey.PACKAGE_STATUS, BleKeyFlag.READ)
        }
        // Watch set password
        if (ProductManager.supportsWatchPassword) {
            BleConnector.sendData(BleKey.SET_WATCH_PASSWORD, BleKeyFlag.READ)
        }
        // Standby watch face set
        if (ProductManager.supportsStandbyWatchFaceSet) {
            BleConnector.sendData(BleKey.STANDBY_WATCH_FACE_SET, BleKeyFlag.READ)
        }
        // Incoming call ring
        if (ProductManager.supportsIncomingCallRing) {
            BleConnector.sendData(BleKey.INCOMING_CALL_RING, BleKeyFlag.READ)
        }
        // Go More set
        if (ProductManager.supportsGoMore) {
            BleConnector.sendData(BleKey.GOMORE_SET, BleKeyFlag.READ)
        }
        // Ring vibration
        if (ProductManager.supportsRingVibration) {
            BleConnector.sendData(BleKey.RING_VIBRATION_SET, BleKeyFlag.READ)
        }
        // SOS
        if (ProductManager.supportsSos) {
            BleConnector.sendData(BleKey.SOS_SET, BleKeyFlag.READ)
        }
        // Earphone
        if (ProductManager.supportsEarphone) {
            // The earphone info and state entries are removed before they are read again, so
            // earlier values are not kept while the replies are pending. Earphone power is
            // requested without being removed first.
            BleCache.remove(BleKey.EARPHONE_INFO)
            BleCache.remove(BleKey.EARPHONE_STATE)
            BleConnector.sendData(BleKey.EARPHONE_INFO, BleKeyFlag.READ)
            BleConnector.sendData(BleKey.EARPHONE_POWER, BleKeyFlag.READ)
            BleConnector.sendData(BleKey.EARPHONE_STATE, BleKeyFlag.READ)
        }
        // Wear way
        if (ProductManager.supportsWearWay) {
            BleConnector.sendInt8(
                BleKey.WEAR_WAY, BleKeyFlag.UPDATE,
                BleCache.getInt(BleKey.WEAR_WAY, 0)
            )
        }
        // Gesture wake 2
        if (ProductManager.supportsGestureWake2) {
            BleConnector.sendData(BleKey.GESTURE_WAKE2, BleKeyFlag.READ)
        }
        // Double screen
        if (ProductManager.supportsDoubleScreen) {
            BleConnector.sendData(BleKey.DOUBLE_SCREEN, BleKeyFlag.READ)
        }
        // Qibla
        if (ProductManager.supportsQibla) {
            // Unlike the neighbouring feature reads, Qibla pushes the cached or default settings.
            BleConnector.sendObject(BleKey.QIBLA_SET, BleKeyFlag.UPDATE, getQiblaSettings())
        }
        // Calories and distance goals
        if (ProductManager.supportsCaloriesGoal) {
            BleConnector.sendData(BleKey.CALORIES_GOAL, BleKeyFlag.READ)
            BleConnector.sendData(BleKey.DISTANCE_GOAL, BleKeyFlag.READ)
        }
        // Pending connect reminder
        sendPendingConnectReminder()
    }

    /**
     * Sends only when girl care is enabled in the project; unlike sendSettingsToDevice, there is
     * no default fallback for products that merely support it.
     */
    fun sendGirlCareSettings() {
        Logger.log("onDeviceConfigInfoChange")
        if (ProjectManager.isGirlCareEnabled) {
            BleConnector.sendObject(BleKey.GIRL_CARE, BleKeyFlag.UPDATE, getGirlCareSettings())
        }
    }

    /**
     * Sends 1 only when the product supports connect reminders and a reminder is pending. The flag
     * is cleared on every call, whether or not anything was sent.
     */
    fun sendPendingConnectReminder() {
        if (ProductManager.supportsConnectReminder && isPendingConnectReminder()) {
            BleConnector.sendInt8(BleKey.CONNECT_REMINDER, BleKeyFlag.UPDATE, 1)
        }
        setPendingConnectReminder(false)
    }
}
