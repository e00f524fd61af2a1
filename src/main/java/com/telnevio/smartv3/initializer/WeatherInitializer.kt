/*
 * Forwards the realtime weather stored in the user preferences to the watch, passing the stored
 * string itself as an UPDATE of WEATHER_REALTIME without parsing it.
 */
package com.telnevio.smartv3.initializer

import com.szabh.smable3.BleKey
import com.szabh.smable3.BleKeyFlag
import com.szabh.smable3.component.BleConnector
import com.telnevio.smartv3.util.PreferenceKeys
import com.telnevio.smartv3.util.SpStores
import log.Logger

object WeatherInitializer {
    /** Sends the weather kept under [PreferenceKeys.rawWeatherRealtime] to the watch; nothing when none is kept. */
    fun syncWeather() {
        Logger.d("WeatherInitializer syncWeather")
        val weather = SpStores.userSp.getString(PreferenceKeys.rawWeatherRealtime)
        if (weather.isNotEmpty()) BleConnector.sendObject(BleKey.WEATHER_REALTIME, BleKeyFlag.UPDATE, weather)
    }
}
