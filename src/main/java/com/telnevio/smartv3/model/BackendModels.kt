package com.telnevio.smartv3.model

// The backend's answers, parsed by Gson.

/** One extra pack (GPS data, language, UI or font) the watch can take. */
class ExtraPackageData(var version: String = "", var fileUrl: String = "")

/** The latest UI, font and language packs. */
class ExtraPackVersions(var ui: ExtraPackageData? = null, var font: ExtraPackageData? = null, var language: ExtraPackageData? = null)

/** The watch's latest firmware; JL watches may need a second file, [fileUrl2]. */
class FirmwareVersion(var version: String = "", var fileUrl: String = "", var fileUrl2: String? = null)

class AppVersion(var versionCode: Int = 0, var versionName: String = "", var url: String = "")

/** A watch model the app supports. */
class DeviceOnlineInfo(var bleName: String = "", var platform: String = "", var prototype: String = "")

class AppConfigInfo(var name: String = "", var value: String = "")

/** The settings the backend keeps for one watch. */
class DeviceConfigInfo(var mac: String = "", var firmwareFlag: String = "", var settings: String = "")
