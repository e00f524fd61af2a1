/*
 * Calls DeviceInfoChecker's backend checks for a new user whose bound watch reports one platform
 * and prototype, against a local backend on a free port. It reads back both the request log and
 * what each check hands to its callback. Answers come through DataCallback or plain lambdas and
 * are kept in the got map under a name, so a test can wait on the map's size and compare the
 * parsed results. Failures are kept as text, so a test can tell a failure from a success.
 */
package com.telnevio.smartv3.biz

import android.app.Activity
import android.widget.TextView
import backend.StandInBackend
import com.blankj.utilcode.util.SPUtils
import com.szabh.smable3.BleKey
import com.szabh.smable3.component.BleCache
import com.szabh.smable3.component.BleConnector
import com.szabh.smable3.entity.BleDeviceInfo
import com.telnevio.smartv3.app.SmartApp
import com.telnevio.smartv3.model.AppVersion
import com.telnevio.smartv3.model.ExtraPackageData
import com.telnevio.smartv3.model.FirmwareVersion
import com.telnevio.smartv3.ui.device.FirmwareUpgradeGQActivity
import com.telnevio.smartv3.ui.device.FirmwareUpgradeJSma2Activity
import com.telnevio.smartv3.ui.device.FirmwareUpgradeJSmaActivity
import com.telnevio.smartv3.ui.device.FirmwareUpgradeNSmaActivity
import com.telnevio.smartv3.ui.device.FirmwareUpgradeRActivity
import com.telnevio.smartv3.ui.main.MainActivity
import com.telnevio.smartv3.util.SpStores
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The backend checks of a new user's app with a bound watch, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class DeviceInfoCheckerTest {
    private lateinit var backend: StandInBackend
    private val got = mutableMapOf<String, Any?>()

    @Before
    fun newUserWithAWatch() {
        // The stores are singletons that outlive one test's application.
        listOf(SpStores.defaultSp, SpStores.userSp, SpStores.deviceSp, SPUtils.getInstance("ble_cache")).forEach { it.clear() }
        (RuntimeEnvironment.getApplication() as SmartApp).onCreate()
        backend = StandInBackend.start(0, Paths.get("stubs/backend/data.txt"))
        SpStores.userSp.put("API_BASE_URL", backend.baseUrl())
        SpStores.userSp.put("OSS_BASE_URL", backend.baseUrl())
        // Clears the connector's stored values left by earlier tests before the watch is
        // connected.
        BleConnector.values.clear()
        watch("Realtek", "R10")
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * The name W1 and flag F1 show up in request bodies as mac=W1 and firmwareFlag=F1. The
     * platform and prototype select which answer the backend gives.
     */
    private fun watch(platform: String, prototype: String) = BleConnector.connect(
        BleDeviceInfo(mBleName = "W1", mPlatform = platform, mPrototype = prototype, mFirmwareFlag = "F1"))

    /** Keeps the answer under [name]; a failure as its code, message and the toasts shown by then. */
    private fun <T> keep(name: String) = object : DataCallback<T>() {
        override fun onSuccess(data: T) {
            got[name] = data
        }

        override fun onFailure(code: Int, msg: String?) {
            // The toast count is read at the moment of failure, so it shows whether the user was
            // told before the caller heard.
            got[name] = "$code $msg, toasts ${ShadowToast.shownToastCount()}"
        }
    }

    /**
     * The trailing space keeps a path from matching a longer path that starts with it.
     */
    private fun posted(path: String) = backend.requests().filter { it.startsWith("POST $path ") }

    private fun launcher(): Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun eachCheckPostsItsBodyAndHandsOnTheParsedAnswer() {
        val activity = launcher()
        // A cached firmware of 1.0.6 makes the firmware checks find 1.0.7 newer, so both hand on
        // an answer.
        BleCache.putObject(BleKey.FIRMWARE_VERSION, "1.0.6")
        DeviceInfoChecker.checkGpsFirmware(keep("gps"), activity, activity.window.decorView)
        DeviceInfoChecker.fetchExtraPackLanguages(keep("languages"))
        DeviceInfoChecker.checkExtraPackUi(keep("ui"), "Y")
        DeviceInfoChecker.checkFontPack(keep("font"), "Y")
        DeviceInfoChecker.checkFirmwareVersion(keep("firmware"))
        DeviceInfoChecker.checkAppVersion { got["app"] = it }
        DeviceInfoChecker.loadDeviceList { got["devices"] = it }
        DeviceInfoChecker.checkAppFirmware { got["appFirmware"] = it }
        DeviceInfoChecker.checkExtraPackVersion(activity)
        DeviceInfoChecker.checkExtraPack(activity)
        DeviceInfoChecker.toUIRepair(activity)
        DeviceInfoChecker.checkFontPackUi(activity)
        DeviceInfoChecker.fetchAppConfig()
        DeviceInfoChecker.checkGpsFirmwareForActivity(activity)
        DeviceInfoChecker.fetchGomoreAuthKey("u1", 1)
        DeviceInfoChecker.fetchDeviceInfo()
        // The calls are done once got holds eight answers and the log holds sixteen requests.
        await { got.size == 8 && backend.requests().size == 16 }
        settle()

        assertEquals("2.1", (got["gps"] as ExtraPackageData).version)
        assertEquals(listOf("en-3", "de-2"), (got["languages"] as Array<*>).map { (it as ExtraPackageData).version })
        assertEquals("1.4", ((got["ui"] as Array<*>)[0] as ExtraPackageData).version)
        assertEquals("5", ((got["font"] as Array<*>)[0] as ExtraPackageData).version)
        assertEquals("1.0.7", (got["firmware"] as FirmwareVersion).version)
        assertEquals("1.2.0", (got["app"] as AppVersion).versionName)
        assertEquals(true, got["devices"])
        assertEquals("/files/r10-1.0.7.bin", got["appFirmware"])
        // Two calls post the agps check, and they differ only in the version field, 0 and empty;
        // sorting removes their arrival order. identity is empty because no user is signed in.
        assertEquals(listOf("POST /ble_extra_pack_version/latest_agps {firmwareFlag=F1, identity=, platform=Realtek, prototype=R10, valid=Y, version=0}",
            "POST /ble_extra_pack_version/latest_agps {firmwareFlag=F1, identity=, platform=Realtek, prototype=R10, valid=Y, version=}"),
            posted("/ble_extra_pack_version/latest_agps").sorted())
        assertEquals(2, posted("/ble_extra_pack_version/latest_font").size)
        assertEquals(listOf("POST /gomore/getAuthKey {identity=, type=1, uuid=u1}"), posted("/gomore/getAuthKey"))
        assertEquals(listOf("POST /appConfigInfo/get_device_info {firmwareFlag=F1, mac=W1}"), posted("/appConfigInfo/get_device_info"))
        assertTrue(posted("/appConfigInfo/getAppConfigById")[0].contains("packageName=com.telnevio.smartv3"))
        // Every answer came as data: no failure was told.
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun gpsFirmwareHandsOnNothingForAnEmptyList() {
        watch("Realtek", "R11")
        DeviceInfoChecker.checkGpsFirmware(keep("gps"))
        await { posted("/ble_extra_pack_version/latest_agps").isNotEmpty() }
        settle()
        // An empty list calls neither onSuccess nor onFailure.
        assertTrue(got.isEmpty())
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun aFailureIsToldToTheUserFirstThenToTheCaller() {
        watch("Realtek", "X9")
        DeviceInfoChecker.checkGpsFirmware(keep("gps"))
        await { got.isNotEmpty() }
        val message = "No data for /ble_extra_pack_version/latest_agps"
        // toasts 1 was recorded inside onFailure, so the toast was already on screen when the
        // caller heard of the failure.
        assertEquals("404 $message, toasts 1", got["gps"])
        assertEquals("Request failed (404): $message",
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())

        // A miss on an answer parsed as a JSON object is told as the backend's 404 too.
        DeviceInfoChecker.fetchGomoreAuthKey("nobody", 1)
        await { ShadowToast.shownToastCount() == 2 }
        assertEquals("Request failed (404): No data for /gomore/getAuthKey",
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun deviceListAndAppFirmwareTellTheUserNothingOfAFailure() {
        backend.stop()
        DeviceInfoChecker.loadDeviceList { got["devices"] = it }
        DeviceInfoChecker.checkAppFirmware { got["appFirmware"] = it }
        await { got.containsKey("devices") }
        settle()
        // On failure the device list reports false and the firmware check hands on nothing, so
        // only one key is present and no toast appears.
        assertEquals(mapOf("devices" to false), got)
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun appFirmwareIsCheckedOnlyForABoundWatchAndAnEmptyAnswerIsNotHandedOn() {
        // With no watch bound, the check returns before sending any request.
        BleConnector.unbind()
        DeviceInfoChecker.checkAppFirmware { got["unbound"] = it }
        settle()
        assertEquals(listOf<String>(), backend.requests())

        watch("Realtek", "R11")
        DeviceInfoChecker.checkAppFirmware { got["empty"] = it }
        // A watch on the latest firmware is told nothing either.
        BleCache.putObject(BleKey.FIRMWARE_VERSION, "1.0.7")
        watch("Realtek", "R10")
        DeviceInfoChecker.checkAppFirmware { got["latest"] = it }
        await { posted("/ble_firmware/check").size == 2 }
        settle()
        assertTrue(got.isEmpty())
    }

    @Test
    fun loadWatchFaceInfoStoresTheWatchFaceUrlAndFetchesItsInfo() {
        DeviceInfoChecker.loadWatchFaceInfo()
        // The stored address joins the backend base, the platform, the prototype and default; the
        // info file is then fetched from under it.
        assertEquals("${backend.baseUrl()}/watchFace/Realtek/R10/default", SpStores.deviceSp.getString("WATCHFACE_URL"))
        await { backend.requests().contains("GET /watchFace/Realtek/R10/default/info.txt {}") }
        settle()
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun startFirmwareUpgradeOpensThePlatformsScreen() {
        val activity = launcher()
        // Only the second file address matters when picking the screen.
        val twoFiles = FirmwareVersion(fileUrl2 = "/files/j20-res.ufw")
        // Each row connects a watch of that platform, starts the upgrade and builds the opened
        // screen, with the platform as the assertion message. One platform picks the two-file
        // screen only when fileUrl2 is non-empty. A platform whose name merely starts with the
        // same letters keeps the one-file screen.
        for ((platform, version, screen) in listOf(
            Triple("Nordic", null, FirmwareUpgradeNSmaActivity::class.java),
            Triple("Realtek", null, FirmwareUpgradeRActivity::class.java),
            Triple("JL", FirmwareVersion(fileUrl2 = ""), FirmwareUpgradeJSmaActivity::class.java),
            Triple("JL", twoFiles, FirmwareUpgradeJSma2Activity::class.java),
            Triple("JL707", twoFiles, FirmwareUpgradeJSmaActivity::class.java),
            Triple("Goodix", null, FirmwareUpgradeGQActivity::class.java),
        )) {
            watch(platform, "P1")
            DeviceInfoChecker.startFirmwareUpgrade(activity, version)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(platform, screen.name, intent.component!!.className)
            val opened = Robolectric.buildActivity(screen, intent).setup().get()
            assertTrue(opened.title.startsWith("Firmware upgrade"))
        }
        watch("Dialog", "P1")
        // A platform not in the table starts nothing.
        DeviceInfoChecker.startFirmwareUpgrade(activity)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
