// Stand-in for the watch BLE SDK's settings entities (com.szabh.smable3, not served by any
// registry): plain values with the constructors this app calls; the cache keeps them as JSON.
package com.szabh.smable3.entity

data class BleTimeRange(
    var mEnabled: Int = 0, var mStartHour: Int = 0, var mStartMinute: Int = 0,
    var mEndHour: Int = 0, var mEndMinute: Int = 0,
)

/** Periodic reminders: sedentariness, drinking water, washing. */
data class BleSedentarinessSettings(
    var mEnabled: Int = 0, var mRepeat: Int = 0, var mStartHour: Int = 0, var mStartMinute: Int = 0,
    var mEndHour: Int = 0, var mEndMinute: Int = 0, var mInterval: Int = 0,
)

data class BleDrinkWaterSettings(
    var mEnabled: Int = 0, var mRepeat: Int = 0, var mStartHour: Int = 0, var mStartMinute: Int = 0,
    var mEndHour: Int = 0, var mEndMinute: Int = 0, var mInterval: Int = 0,
)

data class BleWashSettings(
    var mEnabled: Int = 0, var mRepeat: Int = 0, var mStartHour: Int = 0, var mStartMinute: Int = 0,
    var mEndHour: Int = 0, var mEndMinute: Int = 0, var mInterval: Int = 0,
)

/** Game time limits: on/off, then two time ranges. */
data class BleGameSettings(
    var mEnabled: Int = 0, var mStartHour: Int = 0, var mStartMinute: Int = 0, var mEndHour: Int = 0,
    var mEndMinute: Int = 0, var mStartHour2: Int = 0, var mStartMinute2: Int = 0, var mEndHour2: Int = 0,
    var mEndMinute2: Int = 0,
)

data class BleGirlCareSettings(
    var mEnabled: Int = 0, var mMode: Int = 0, var mReminderHour: Int = 0, var mReminderMinute: Int = 0,
    var mMenstruationReminderAdvance: Int = 0, var mOvulationReminderAdvance: Int = 0,
    var mLatestYear: Int = 0, var mLatestMonth: Int = 0, var mLatestDay: Int = 0,
    var mMenstruationDuration: Int = 0, var mMenstruationPeriod: Int = 0,
)

data class BleHrMonitoringSettings(var mBleTimeRange: BleTimeRange = BleTimeRange(), var mInterval: Int = 0)

data class BleBloodOxyGenSettings(var mBleTimeRange: BleTimeRange = BleTimeRange(), var mInterval: Int = 0)

data class BlePressureTimingMeasurement(var mBleTimeRange: BleTimeRange = BleTimeRange(), var mInterval: Int = 0)

data class BleTemperatureDetecting(var mBleTimeRange: BleTimeRange = BleTimeRange(), var mInterval: Int = 0)

data class BleHrWarningSettings(
    var mHighSwitch: Int = 0, var mHighValue: Int = 0, var mLowSwitch: Int = 0, var mLowValue: Int = 0,
)

data class BleGestureWake(var mBleTimeRange: BleTimeRange = BleTimeRange())

data class BleNoDisturbSettings(var mEnabled: Int = 0, var mBleTimeRange: BleTimeRange = BleTimeRange())

data class BleQiblaSettings(var mEnabled: Int = 0, var mMode: Int = 0, var mDuration: Int = 0)

data class BleStandbyWatchFaceSet(var mEnabled: Int = 0, var mIndex: Int = 0, var mBleTimeRange: BleTimeRange = BleTimeRange())

data class BleAlarm(var mEnabled: Int = 0, var mRepeat: Int = 0, var mHour: Int = 0, var mMinute: Int = 0, var mTag: String = "")

data class BleMedicationAlarm(var mEnabled: Int = 0, var mRepeat: Int = 0, var mHour: Int = 0, var mMinute: Int = 0, var mTag: String = "")

data class BleSchedule(var mId: Int = 0, var mTime: Long = 0, var mTitle: String = "", var mContent: String = "")

data class BleCoaching(var mId: Int = 0, var mTitle: String = "")

data class BleUserProfile(
    var mUnit: Int = 0, var mGender: Int = 0, var mAge: Int = 20, var mHeight: Float = 170f, var mWeight: Float = 60f,
)
