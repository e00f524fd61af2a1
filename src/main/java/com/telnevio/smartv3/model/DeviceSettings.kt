/*
 * Holds the watch settings kept as JSON. Each field is nullable, so a setting the JSON lacks stays
 * null instead of taking an invented default. toJson writes with a default Gson, which leaves null
 * fields out: an object with only stepGoal set to 8000 writes just that one field.
 */
package com.telnevio.smartv3.model

import com.google.gson.Gson
import com.szabh.smable3.entity.BleAlarm
import com.szabh.smable3.entity.BleCoaching
import com.szabh.smable3.entity.BleDrinkWaterSettings
import com.szabh.smable3.entity.BleGameSettings
import com.szabh.smable3.entity.BleGestureWake
import com.szabh.smable3.entity.BleGirlCareSettings
import com.szabh.smable3.entity.BleHrMonitoringSettings
import com.szabh.smable3.entity.BleNoDisturbSettings
import com.szabh.smable3.entity.BleSchedule
import com.szabh.smable3.entity.BleSedentarinessSettings

/** The watch's settings as JSON keeps them; a field absent from the JSON is null. */
class DeviceSettings(
    var stepGoal: Int? = null,
    var backLight: Int? = null,
    var sedentarinessSettings: BleSedentarinessSettings? = null,
    var noDisturbSettings: BleNoDisturbSettings? = null,
    var vibration: Int? = null,
    var alarms: List<BleAlarm>? = null,
    var hrMonitoringSettings: BleHrMonitoringSettings? = null,
    var gestureWake: BleGestureWake? = null,
    var girlCare: BleGirlCareSettings? = null,
    var schedules: List<BleSchedule>? = null,
    var coachings: List<BleCoaching>? = null,
    var drinkWaterSettings: BleDrinkWaterSettings? = null,
    var gameSettings: BleGameSettings? = null,
) {
    fun toJson(): String = Gson().toJson(this)
}
