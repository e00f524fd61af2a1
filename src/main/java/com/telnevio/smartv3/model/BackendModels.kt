/*
 * Plain classes that Gson fills from the data part of the backend's answers. Every constructor
 * parameter has a default, so Kotlin gives each class a no-argument constructor, and a field
 * missing from the JSON keeps its default: an empty string, zero, false, null or an empty array.
 * JobInfo and JobDetail serve the polled generation; JobDetailV2 and JobV2Extra serve the one-call
 * generation.
 */
package com.telnevio.smartv3.model

// The backend's answers, parsed by Gson.

/** One extra pack (GPS data, language, UI or font) the watch can take. */
class ExtraPackageData(var version: String = "", var fileUrl: String = "")

/** The latest UI, font and language packs. */
class ExtraPackVersions(var ui: ExtraPackageData? = null, var font: ExtraPackageData? = null, var language: ExtraPackageData? = null)

/** The watch's latest firmware; JL watches may need a second file, [fileUrl2]. */
class FirmwareVersion(var version: String = "", var fileUrl: String = "", var fileUrl2: String? = null)

/**
 * The answer to the app-version check, whose request carries this app's versionCode.
 */
class AppVersion(var versionCode: Int = 0, var versionName: String = "", var url: String = "")

/** A watch model the app supports. */
class DeviceOnlineInfo(var bleName: String = "", var platform: String = "", var prototype: String = "")

/**
 * One backend setting: a name with its value as text.
 */
class AppConfigInfo(var name: String = "", var value: String = "")

/** The settings the backend keeps for one watch. */
class DeviceConfigInfo(var mac: String = "", var firmwareFlag: String = "", var settings: String = "")

/** A created generation job: [data] is its id. */
class JobInfo(var data: String = "")

/** A generation job as found: when [isSuccess], its image URLs and the sign ([extraProp]) their download needs. */
class JobDetail(var isSuccess: Boolean = false, var imgs: Array<String> = arrayOf(), var extraProp: String = "")

/** The one-call generation's answer: the image URLs and the sign ([extra]) their download needs. */
class JobDetailV2(var imgUrl: Array<String> = arrayOf(), var extra: String = "")

/** What the one-call generation asks for: the style and the number of images. */
class JobV2Extra(var style: String = "", var count: String = "")
