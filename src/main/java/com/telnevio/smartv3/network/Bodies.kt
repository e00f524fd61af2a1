/*
 * Builds the maps that NetWorkUtils posts as request bodies. Two bases hold the shared fields:
 * appBody for app-level requests and deviceBody for watch-level ones. Each builder adds its own
 * entries with map plus, which returns a new map in which the right-hand value wins on a shared
 * key. Every value is read when the builder is called, so a body built before a watch connects
 * carries whatever BleCache held at that time.
 */
package com.telnevio.smartv3.network

import com.blankj.utilcode.util.AppUtils
import com.szabh.smable3.BleKey
import com.szabh.smable3.component.BleCache
import com.telnevio.smartv3.app.ProjectManager
import com.telnevio.smartv3.model.JobV2Extra

// The request bodies: the stored user's identity, this app, and the bound watch as BleCache holds it.

private fun appBody(): Map<String, Any?> = mapOf("identity" to ProjectManager.getIdentity(), "packageName" to AppUtils.getAppPackageName())

private fun deviceBody(): Map<String, Any?> = mapOf(
    "identity" to ProjectManager.getIdentity(), "platform" to BleCache.mPlatform, "prototype" to BleCache.mPrototype,
    "firmwareFlag" to BleCache.mFirmwareFlag,
)

fun getCheckAppVersionBody() = appBody() + ("versionCode" to AppUtils.getAppVersionCode())

fun getDeviceListObjectBody() = appBody()

fun getAppConfigInfoBody() = appBody()

fun getCheckExtraPackVersionBody() = deviceBody()

/**
 * The language, UI and font bodies are the same map; only the endpoint they are posted to tells
 * them apart.
 */
fun getExtraPackVersionLanguageBody(valid: String) = deviceBody() + ("valid" to valid)

fun getExtraPackVersionUIBody(valid: String) = deviceBody() + ("valid" to valid)

fun getExtraPackVersionFontBody(valid: String) = deviceBody() + ("valid" to valid)

/** [version]: the GPS firmware to compare with; null for the watch's own. */
fun getExtraPackVersionGPSFirmwareBody(version: String?, valid: String) =
    deviceBody() + mapOf("version" to (version ?: BleCache.getString(BleKey.GPS_FIRMWARE_VERSION)), "valid" to valid)

/** [version]: the firmware to compare with; null for the watch's own. */
fun getCheckFirmwareVersionBody(version: String?, valid: String) =
    deviceBody() + mapOf("version" to (version ?: BleCache.getString(BleKey.FIRMWARE_VERSION)), "valid" to valid)

/**
 * Always sends the watch's own firmware version and, unlike getCheckFirmwareVersionBody, has no
 * valid entry.
 */
fun getCheckAppFirmwareBody() = deviceBody() + ("version" to BleCache.getString(BleKey.FIRMWARE_VERSION))

/**
 * Carries the identity but not the package name or the watch fields; type is sent as a number.
 */
fun getGomoreAuthKeyBody(uuid: String, type: Int) = mapOf("identity" to ProjectManager.getIdentity(), "uuid" to uuid, "type" to type)

/**
 * No identity: the watch is named only by the mac and firmwareFlag the caller passes.
 */
fun getDeviceInfoBody(mac: String, firmwareFlag: String) = mapOf("mac" to mac, "firmwareFlag" to firmwareFlag)

fun aigcCreateJobBody(query: String, style: String, count: Int) = mapOf("query" to query, "style" to style, "count" to count)

fun aigcFindJobBody(jobId: String) = mapOf("jobId" to jobId)

/** Sent as JSON, [extra] as a nested object. */
fun aigcCreateJobBodyV2(query: String, token: String, extra: JobV2Extra) = mapOf("query" to query, "token" to token, "extra" to extra)
