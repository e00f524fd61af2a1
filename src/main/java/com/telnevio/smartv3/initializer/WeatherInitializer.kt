package com.telnevio.smartv3.initializer

import log.Logger

object WeatherInitializer {
    /** Sends the current weather to the watch. The app has no weather source yet (ProjectManager.isWeatherApiEnabled is off). */
    fun syncWeather() {
        Logger.d("WeatherInitializer syncWeather")
    }
}
