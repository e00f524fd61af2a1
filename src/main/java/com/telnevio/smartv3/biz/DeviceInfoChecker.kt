/*
 * Wraps the app's server calls about the connected watch: most methods build a request body with a
 * helper, send it to a fixed path through NetWorkUtils and react in a DataCallback. The forwarding
 * methods pass success and failure on to the caller's callback, and in most of them the base
 * onFailure runs first. startFirmwareUpgrade makes no request; it picks an upgrade screen from
 * BleCache.mPlatform. loadWatchFaceInfo builds a watch-face folder address from Api.BASE_URL and
 * BleCache values and saves it in SpStores before fetching its info file. The object keeps no
 * state of its own and reads BleCache and ProductManager only at call time.
 */
package com.telnevio.smartv3.biz

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.google.gson.JsonObject
import com.telnevio.smartv3.app.ProjectManager
import com.telnevio.smartv3.ble.ProductManager
import com.telnevio.smartv3.model.AppConfigInfo
import com.telnevio.smartv3.model.AppVersion
import com.telnevio.smartv3.model.DeviceConfigInfo
import com.telnevio.smartv3.model.DeviceOnlineInfo
import com.telnevio.smartv3.model.ExtraPackVersions
import com.telnevio.smartv3.model.ExtraPackageData
import com.telnevio.smartv3.model.FirmwareVersion
import com.telnevio.smartv3.network.Api
import com.telnevio.smartv3.network.NetWorkUtils
import com.telnevio.smartv3.network.getAppConfigInfoBody
import com.telnevio.smartv3.network.getCheckAppFirmwareBody
import com.telnevio.smartv3.network.getCheckAppVersionBody
import com.telnevio.smartv3.network.getCheckExtraPackVersionBody
import com.telnevio.smartv3.network.getCheckFirmwareVersionBody
import com.telnevio.smartv3.network.getDeviceInfoBody
import com.telnevio.smartv3.network.getDeviceListObjectBody
import com.telnevio.smartv3.network.getExtraPackVersionFontBody
import com.telnevio.smartv3.network.getExtraPackVersionGPSFirmwareBody
import com.telnevio.smartv3.network.getExtraPackVersionLanguageBody
import com.telnevio.smartv3.network.getExtraPackVersionUIBody
import com.telnevio.smartv3.network.getGomoreAuthKeyBody
import com.telnevio.smartv3.ui.device.FirmwareUpgradeGQActivity
import com.telnevio.smartv3.ui.device.FirmwareUpgradeJSma2Activity
import com.telnevio.smartv3.ui.device.FirmwareUpgradeJSmaActivity
import com.telnevio.smartv3.ui.device.FirmwareUpgradeNSmaActivity
import com.telnevio.smartv3.ui.device.FirmwareUpgradeRActivity
import com.telnevio.smartv3.ui.device.FirmwareUpgradeRSmaActivity
import com.telnevio.smartv3.util.SpStores
import com.szabh.smable3.component.BleCache
import com.szabh.smable3.component.BleConnector
import log.Logger

/**
 *  设备相关检测配置
 */
object DeviceInfoChecker {

    /**
     * 获取 GPS Firmware
     */
    fun checkGpsFirmware(callback: DataCallback<ExtraPackageData>, activity: Activity? = null, view: View? = null, valid: String = "Y") {
        Logger.logI("checkGPSFirmwareVersion")
        // The first argument is null here, while checkGpsFirmwareForActivity passes "0" to the
        // same helper for the same path; valid defaults to "Y".
        val body = getExtraPackVersionGPSFirmwareBody(null, valid)
        val url = "/ble_extra_pack_version/latest_agps"
        NetWorkUtils.post(url, body,
                object : DataCallback<Array<ExtraPackageData>>() {
                    override fun onSuccess(data: Array<ExtraPackageData>) {
                        // Only the first element reaches the caller. An empty array calls neither
                        // onSuccess nor onFailure on callback, so a caller waiting for one of them
                        // hears nothing.
                        data.firstOrNull()?.let { callback.onSuccess(it) }
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        // The base class's own failure handling runs before the caller is told, so
                        // both take place on each failure.
                        super.onFailure(code, msg)
                        callback.onFailure(code, msg)
                    }
                }, activity, view)
    }

    /**
     * 开始 OTA 升级
     */
    fun startFirmwareUpgrade(activity: Activity, appFirmwareVersion: FirmwareVersion? = null) {
        // Matching is on exact platform strings. An unknown or empty platform falls through every
        // branch and starts no screen, with no error.
        when (BleCache.mPlatform) {
            "Nordic" -> activity.startActivity(Intent(activity, FirmwareUpgradeNSmaActivity::class.java))
            "Realtek" -> {
                // Realtek devices are split further by ProductManager.isRealtekDevice1(): true
                // opens the RSma screen, false the R screen.
                if (ProductManager.isRealtekDevice1()) {
                    activity.startActivity(Intent(activity, FirmwareUpgradeRSmaActivity::class.java))
                } else {
                    activity.startActivity(Intent(activity, FirmwareUpgradeRActivity::class.java))
                }
            }
            "JL" -> {
                // TextUtils.isEmpty is true for null, so a null appFirmwareVersion, a null
                // fileUrl2 or "" all open the JSma screen. Only a non-empty fileUrl2 opens JSma2.
                if (TextUtils.isEmpty(appFirmwareVersion?.fileUrl2)) {
                    activity.startActivity(Intent(activity, FirmwareUpgradeJSmaActivity::class.java))
                } else {
                    activity.startActivity(Intent(activity, FirmwareUpgradeJSma2Activity::class.java))
                }
            }
            "JL707" -> activity.startActivity(Intent(activity, FirmwareUpgradeJSmaActivity::class.java))
            "Goodix" -> activity.startActivity(Intent(activity, FirmwareUpgradeGQActivity::class.java))
        }
    }

    /**
     * 检查 UI 工程
     */
    fun toUIRepair(activity: Activity, valid: String = "Y") {
        // The request goes through checkExtraPackUi, so it uses the same latest_ui path and valid
        // flag.
        checkExtraPackUi(object : DataCallback<Array<ExtraPackageData>>() {
            override fun onSuccess(data: Array<ExtraPackageData>) {
            }
        }, valid)
    }

    /**
     * 检查字体/语言/UI 升级包
     */
    fun checkExtraPackVersion(activity: Activity) {
        // This sends the same body to the same path as checkExtraPack, and it passes activity to
        // post.
        val body = getCheckExtraPackVersionBody()
        val url = "/ble_extra_pack_version/latest"
        NetWorkUtils.post(url, body,
                object : DataCallback<ExtraPackVersions>() {
                    override fun onSuccess(data: ExtraPackVersions) {
                    }
                }, activity)
    }

    fun fetchExtraPackLanguages(callback: DataCallback<Array<ExtraPackageData>>, valid: String = "Y") {
        val body = getExtraPackVersionLanguageBody(valid)
        val url = "/ble_extra_pack_version/languages"
        NetWorkUtils.post(url,
                body,
                object : DataCallback<Array<ExtraPackageData>>() {
                    override fun onSuccess(data: Array<ExtraPackageData>) {
                        // The whole array is forwarded as received, including an empty one.
                        callback.onSuccess(data)
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        super.onFailure(code, msg)
                        callback.onFailure(code, msg)
                    }
                }
        )
    }

    fun checkAppVersion(action: (AppVersion) -> Unit) {
        val body = getCheckAppVersionBody()
        val url = "/app_version/latest"
        NetWorkUtils.post(url, body,
                object : DataCallback<AppVersion>() {

                    override fun onSuccess(data: AppVersion) {
                        // action runs only on success. On failure only DataCallback's default
                        // onFailure runs, so action is never called.
                        action(data)
                    }
                })
    }

    fun loadDeviceList(callback: ((Boolean) -> Unit)? = null) {
        val body = getDeviceListObjectBody()
        val url = "/appConfigInfo/get_device_listObject"
        NetWorkUtils.post(url, body,
                object : DataCallback<Array<DeviceOnlineInfo>>() {
                    override fun onSuccess(data: Array<DeviceOnlineInfo>) {
                        // The caller learns only true or false; the device list itself is not
                        // passed on.
                        callback?.invoke(true)
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        // Unlike the forwarding methods, this override does not call the base
                        // onFailure, so the default failure handling is skipped.
                        callback?.invoke(false)
                    }
                })
    }

    /**
     * 检查 UI 工程
     */
    fun checkExtraPackUi(callback: DataCallback<Array<ExtraPackageData>>, valid: String) {
        // toUIRepair also reaches this request through this method.
        val body = getExtraPackVersionUIBody(valid)
        val url = "/ble_extra_pack_version/latest_ui"
        NetWorkUtils.post(url, body,
                object : DataCallback<Array<ExtraPackageData>>() {
                    override fun onSuccess(data: Array<ExtraPackageData>) {
                        callback.onSuccess(data)
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        super.onFailure(code, msg)
                        callback.onFailure(code, msg)
                    }
                })
    }

    /**
     * 获取 App 固件版本信息
     */
    fun checkFirmwareVersion(callback: DataCallback<FirmwareVersion>, valid: String = "Y") {
        // As in checkGpsFirmware, the first argument to the body helper is null.
        val body = getCheckFirmwareVersionBody(null, valid)
        val url = "/ble_firmware_version/latest"
        NetWorkUtils.post(url, body,
                object : DataCallback<FirmwareVersion>() {
                    override fun onSuccess(data: FirmwareVersion) {
                        callback.onSuccess(data)
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        super.onFailure(code, msg)
                        callback.onFailure(code, msg)
                    }
                })
    }

    fun checkAppFirmware(action: (String) -> Unit) {
        // Both conditions must hold. Otherwise no request is sent and action is never called.
        if (ProjectManager.isFirmwareCheckEnabled() && BleConnector.isBound()) {
            val body = getCheckAppFirmwareBody()
            val url = "/ble_firmware/check"
            NetWorkUtils.post(url, body,
                    object : DataCallback<String>() {
                        override fun onSuccess(data: String) {
                            // action sees only a non-empty string. An empty reply and a failed
                            // request both leave it uncalled, so the caller cannot tell these
                            // cases apart.
                            if (!TextUtils.isEmpty(data)) {
                                action(data)
                            }
                        }

                        // The body is empty and super is not called, so failures here produce no
                        // default handling.
                        override fun onFailure(code: Int, msg: String?) {
                        }
                    })
        }
    }

    /**
     * 检查字体/语言/UI 升级包
     */
    fun checkExtraPack(activity: Activity) {
        // This sends the same body to the same path as checkExtraPackVersion.
        val body = getCheckExtraPackVersionBody()
        val url = "/ble_extra_pack_version/latest"
        NetWorkUtils.post(url, body,
                object : DataCallback<ExtraPackVersions>() {
                    override fun onSuccess(data: ExtraPackVersions) {
                    }
                }, activity)
    }

    /**
     * 检查字体包
     */
    fun checkFontPack(callback: DataCallback<Array<ExtraPackageData>>, valid: String) {
        val body = getExtraPackVersionFontBody(valid)
        val url = "/ble_extra_pack_version/latest_font"
        NetWorkUtils.post(url, body,
                object : DataCallback<Array<ExtraPackageData>>() {
                    override fun onSuccess(data: Array<ExtraPackageData>) {
                        // The font array is forwarded unchanged, after which the base onFailure
                        // handling applies only to failures.
                        callback.onSuccess(data)
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        super.onFailure(code, msg)
                        callback.onFailure(code, msg)
                    }
                })
    }

    /**
     * 检查字体包（Activity 升级）
     */
    fun checkFontPackUi(activity: Activity, valid: String = "Y") {
        // The font request goes through checkFontPack with the given valid flag, which defaults to
        // "Y".
        checkFontPack(object : DataCallback<Array<ExtraPackageData>>() {
            override fun onSuccess(data: Array<ExtraPackageData>) {
            }
        }, valid)
    }

    /**
     * 拉取 App 配置
     */
    fun fetchAppConfig() {
        val body = getAppConfigInfoBody()
        val url = "/appConfigInfo/getAppConfigById"
        // This uses postWithHeaders instead of post, as fetchDeviceInfo also does.
        NetWorkUtils.postWithHeaders(url, body,
                object : DataCallback<AppConfigInfo>() {
                    override fun onSuccess(data: AppConfigInfo) {
                    }
                })
    }

    /**
     * 获取 GPS Firmware（Activity 升级）
     */
    fun checkGpsFirmwareForActivity(activity: Activity, valid: String = "Y") {
        // The body helper is given "0" as its first argument, unlike the null in checkGpsFirmware.
        val body = getExtraPackVersionGPSFirmwareBody("0", valid)
        val url = "/ble_extra_pack_version/latest_agps"
        NetWorkUtils.post(url, body,
                object : DataCallback<Array<ExtraPackageData>>() {
                    override fun onSuccess(data: Array<ExtraPackageData>) {
                    }
                })
    }

    /**
     * 获取高灵授权 KEY
     */
    fun fetchGomoreAuthKey(uuid: String, type: Int) {
        // The body carries the given uuid and type.
        val body = getGomoreAuthKeyBody(uuid, type)
        val url = "/gomore/getAuthKey"
        NetWorkUtils.post(url, body,
                object : DataCallback<JsonObject>() {
                    override fun onSuccess(data: JsonObject) {
                    }
                })
    }

    fun loadWatchFaceInfo() {
        // The configured API base picks a storage host. Three known bases map to specific hosts,
        // and any other value, even one differing only by a trailing slash, falls back to
        // Api.OSS_BASE_URL.
        val baseUrl = when (Api.BASE_URL) {
            "https://ceshi.vendor-a.example/kotlinweb" -> "https://test-oss.vendor-b.example"
            "https://dev.vendor-b.example/kotlinweb" -> "https://test-oss.vendor-b.example"
            "https://api-usa.vendor-b.example/kotlinweb" -> "https://coding-usa-oss.vendor-b.example"
            else -> Api.OSS_BASE_URL
        }
        // For example, platform "Nordic", prototype "P1" and directory "d" give
        // "<host>/watchFace/Nordic/P1/d". The info file is read from under that folder.
        val url = "$baseUrl/watchFace/${BleCache.mPlatform}/${BleCache.mPrototype}/${ProductManager.watchFaceDir()}"
        // The address is saved before the request is made, so the stored value changes even if
        // fetching info.txt then fails.
        SpStores.deviceSp.put("WATCHFACE_URL", url)
        val infoUrl = "${url}/info.txt"
        Logger.logI("watchFaceInfoUrl = $infoUrl")
        // This is a GET rather than a POST, using the request option from
        // ProductManager.watchFaceRequestOption().
        NetWorkUtils.get(infoUrl, object : DataCallback<String>() {
            override fun onSuccess(data: String) {
            }
        }, ProductManager.watchFaceRequestOption())

    }

    /**
     * 拉取设备信息
     */
    fun fetchDeviceInfo(bleName: String = BleCache.mBleName, firmwareFlag: String = BleCache.mFirmwareFlag) {
        // bleName is sent in the mac field. Both defaults are read from BleCache when the call is
        // made, not when the object is created.
        val body = getDeviceInfoBody(mac = bleName, firmwareFlag = firmwareFlag)
        val url = "/appConfigInfo/get_device_info"
        NetWorkUtils.postWithHeaders(url, body,
                object : DataCallback<DeviceConfigInfo>() {
                    override fun onSuccess(data: DeviceConfigInfo) {
                    }
                })
    }
}
