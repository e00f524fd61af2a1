/*
 * Checks ProjectManager against the app's shared preference stores. It covers which defaults the
 * application start writes, which stored values that start leaves alone, which screen each start
 * method opens, how help page addresses and language codes are built, how the watch-face entry
 * picks its screen, and how the yes/no switches read stored data. Every test begins from empty
 * stores and no stream to the watch, because both outlive one test's application. Screens are
 * followed through the shadow of the launching activity, whose queue of started intents opened
 * drains one at a time.
 */
package com.telnevio.smartv3.app

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.szabh.smable3.BleKey
import com.szabh.smable3.component.BleConnector
import com.szabh.smable3.entity.BleDeviceInfo
import com.telnevio.smartv3.R
import com.telnevio.smartv3.model.AppUser
import com.telnevio.smartv3.model.DeviceLaseRecord
import com.telnevio.smartv3.model.UserMember
import com.telnevio.smartv3.model.WatchFaceCategory
import com.telnevio.smartv3.model.WatchFaceInfo
import com.telnevio.smartv3.network.Api
import com.telnevio.smartv3.ui.device.dial.DialActivity
import com.telnevio.smartv3.ui.device.dial.category.DialCategoryActivity
import com.telnevio.smartv3.ui.device.watchface.WatchFaceActivity
import com.telnevio.smartv3.ui.login.EmailBindActivity
import com.telnevio.smartv3.ui.login.LoginActivity
import com.telnevio.smartv3.ui.login.PersonalInformationActivity
import com.telnevio.smartv3.ui.login.PrivacyActivity
import com.telnevio.smartv3.ui.login.ServerSelectActivity
import com.telnevio.smartv3.ui.login.StartActivity
import com.telnevio.smartv3.ui.main.MainActivity
import com.telnevio.smartv3.ui.me.AboutActivity
import com.telnevio.smartv3.ui.me.FeedbackActivity
import com.telnevio.smartv3.ui.me.ResetPasswordActivity
import com.telnevio.smartv3.ui.me.WebViewActivity
import com.telnevio.smartv3.util.SpStores
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** ProjectManager's stored defaults, switches and navigation, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ProjectManagerTest {

    @Before
    fun forgetStoredData() {
        // The stores are singletons that outlive one test's application.
        listOf(SpStores.defaultSp, SpStores.userSp, SpStores.deviceSp, SPUtils.getInstance("ble_cache")).forEach { it.clear() }
        // Ends any watch-face stream an earlier test left running; otherwise startWatchFace would
        // only show its busy toast.
        BleConnector.stopStream()
    }

    /**
     * Runs the application's start again after a test has seeded the stores, so the defaulting
     * code sees those values instead of empty stores.
     */
    private fun appStart() = (RuntimeEnvironment.getApplication() as SmartApp).onCreate()

    private fun launcher(): Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Takes the next started intent off the shadow's queue, so each call checks exactly one start.
     * It fails if no intent was started or if the intent names another class.
     */
    private fun opened(from: Activity, screen: Class<*>): Intent {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return intent
    }

    @Test
    fun appStartWritesTheDefaultsForANewUser() {
        appStart()
        assertEquals("https://api.service.example/kotlinweb", Api.BASE_URL)
        assertTrue(SpStores.userSp.getBoolean("DEVICE_DATA_AUTO_SYNC"))
        assertTrue(SpStores.deviceSp.getBoolean("notification_com.whatsapp"))
        assertTrue(SpStores.deviceSp.getBoolean("notification_com.android.mms"))
        assertEquals(2, SpStores.defaultSp.getInt("SELECT_THEME"))
        assertEquals(1, SpStores.defaultSp.getInt("STOCK_COLOR_TYPE"))
        assertTrue(SpStores.defaultSp.contains("LOCATION_WHERE"))
        // contains is true while getBoolean with default true returns false, so the start wrote an
        // explicit false rather than leaving the key absent.
        assertFalse(SpStores.defaultSp.getBoolean("LOCATION_WHERE", true))
    }

    @Test
    fun appStartKeepsWhatIsStored() {
        SpStores.userSp.put("API_BASE_URL", "http://127.0.0.1:8080/kotlinweb")
        SpStores.userSp.put("DEVICE_DATA_AUTO_SYNC", false)
        SpStores.deviceSp.put("notification_com.whatsapp", false)
        SpStores.defaultSp.put("SELECT_THEME", 0)
        SpStores.defaultSp.put("STOCK_COLOR_TYPE", 0)
        SpStores.defaultSp.put("LOCATION_WHERE", true)
        appStart()
        assertEquals("http://127.0.0.1:8080/kotlinweb", Api.BASE_URL)
        assertFalse(SpStores.userSp.getBoolean("DEVICE_DATA_AUTO_SYNC", true))
        assertFalse(SpStores.deviceSp.getBoolean("notification_com.whatsapp", true))
        // A key the test did not seed still gets its default, so the start fills keys one by one
        // rather than skipping a non-empty store.
        assertTrue(SpStores.deviceSp.getBoolean("notification_com.facebook.orca"))
        assertEquals(0, SpStores.defaultSp.getInt("SELECT_THEME"))
        assertEquals(0, SpStores.defaultSp.getInt("STOCK_COLOR_TYPE"))
        assertTrue(SpStores.defaultSp.getBoolean("LOCATION_WHERE"))
    }

    @Test
    fun stockColoursDefaultByRegion() {
        RuntimeEnvironment.setQualifiers("zh-rCN")
        appStart()
        // With a mainland-China locale the stock colour type defaults to 0, against 1 for the
        // default locale in the first test.
        assertEquals(0, SpStores.defaultSp.getInt("STOCK_COLOR_TYPE"))
        assertTrue(ProjectManager.isChinaUser())
    }

    @Test
    fun eachStartOpensItsScreenWithItsTitle() {
        val activity = launcher()
        // Each row holds a start method, the screen it must open and that screen's expected title
        // resource. All rows share one launcher, which works because opened consumes each started
        // intent before the next row runs.
        val routes = listOf<Triple<(Activity) -> Unit, Class<*>, Int>>(
            Triple(ProjectManager::startMainActivity, MainActivity::class.java, R.string.app_name),
            Triple(ProjectManager::startLogin, LoginActivity::class.java, R.string.title_login),
            Triple(ProjectManager::navigateStart, StartActivity::class.java, R.string.title_start),
            Triple(ProjectManager::startServerSelect, ServerSelectActivity::class.java, R.string.title_server_select),
            Triple(ProjectManager::startPersonalInfo, PersonalInformationActivity::class.java, R.string.title_personal_info),
            Triple(ProjectManager::startResetPassword, ResetPasswordActivity::class.java, R.string.title_reset_password),
            Triple(ProjectManager::startAboutActivity, AboutActivity::class.java, R.string.title_about),
            Triple(ProjectManager::openPrivacyPage, PrivacyActivity::class.java, R.string.title_privacy),
            Triple(ProjectManager::checkEmailBind, EmailBindActivity::class.java, R.string.title_email_bind),
            Triple(ProjectManager::openFeedback, FeedbackActivity::class.java, R.string.title_feedback),
            Triple(ProjectManager::openContactUs, WebViewActivity::class.java, R.string.title_web),
        )
        for ((start, screen, title) in routes) {
            start(activity)
            val intent = opened(activity, screen)
            @Suppress("UNCHECKED_CAST")
            val shown = Robolectric.buildActivity(screen as Class<Activity>, intent).setup().get()
            assertEquals(activity.getString(title), shown.title.toString())
        }
    }

    @Test
    fun emailBindIsSkippedOnceTheUserSkippedIt() {
        SpStores.userSp.put("IS_SKIP_SET_EMAIL", true)
        val activity = launcher()
        ProjectManager.checkEmailBind(activity)
        // With cleared stores the same call opens EmailBindActivity in the routes test, so the
        // stored skip flag alone turns it into a no-op.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun helpPagesCarryAppNameDarkModeAndLanguage() {
        // SELECT_THEME 1 shows up as isDarkMode=true and 0 as false further down; the ja qualifier
        // gives lang=ja.
        SpStores.defaultSp.put("SELECT_THEME", 1)
        RuntimeEnvironment.setQualifiers("ja")
        val activity = launcher()
        ProjectManager.openFaq(activity)
        // The page address travels in the mArg0 string extra.
        val url = opened(activity, WebViewActivity::class.java).getStringExtra("mArg0")
        assertEquals("https://api.c.service.example/web/help/webs/FAQ.html?app=SmartV3&isDarkMode=true&lang=ja", url)
        ProjectManager.openPrivacy(activity)
        val privacy = opened(activity, WebViewActivity::class.java)
        assertEquals("https://api.c.service.example/web/help/webs/privacy.html?app=SmartV3&isDarkMode=true&lang=ja",
            privacy.getStringExtra("mArg0"))
        val web = Robolectric.buildActivity(WebViewActivity::class.java, privacy).setup().get()
        val view = web.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        // The WebView inside WebViewActivity loaded exactly the address it was passed, with
        // nothing appended.
        assertEquals(privacy.getStringExtra("mArg0"), shadowOf(view).lastLoadedUrl)

        // The theme is read at each call, not at launch: changing it on the same activity flips
        // isDarkMode.
        SpStores.defaultSp.put("SELECT_THEME", 0)
        ProjectManager.openDeviceBindHelp(activity)
        assertTrue(opened(activity, WebViewActivity::class.java).getStringExtra("mArg0")!!
            .endsWith("device_bind.html?app=SmartV3&isDarkMode=false&lang=ja"))
    }

    @Test
    fun languageCodeFollowsThePhone() {
        // Simplified and traditional Chinese keep their region, Brazilian Portuguese drops it, and
        // French has no code of its own, so it falls back to en. The qualifiers string is the
        // assertion message, so a failing row names itself.
        for ((qualifiers, code) in listOf("zh-rCN" to "zh_CN", "zh-rTW" to "zh_TW", "pt-rBR" to "pt", "ko" to "ko", "fr" to "en")) {
            RuntimeEnvironment.setQualifiers(qualifiers)
            assertEquals(qualifiers, code, ProjectManager.getLanguageCode(launcher()))
        }
    }

    @Test
    fun watchFaceTakesItsRouteFromWhatIsStored() {
        val activity = launcher()
        // The keys join a prefix with the JVM name of the array class, the form under which the
        // test expects the app to store these arrays.
        val category = "WATCHFACE_CATEGORY_" + Array<WatchFaceCategory>::class.java.name
        val builtIn = "WATCHFACE_LIST_" + Array<WatchFaceInfo>::class.java.name

        // A stream to the watch is under way: only a toast.
        BleConnector.sendStream(BleKey.WATCH_FACE, ByteArray(4))
        ProjectManager.startWatchFace(activity)
        assertNull(shadowOf(activity).nextStartedActivity)
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        assertEquals(activity.getString(R.string.watchface_sycning_tip), toast.text.toString())
        // Advances the main looper by 100 ms; after that, the next start no longer meets a stream
        // under way.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

        // Nothing stored: the built-in faces are stored, then the list opens and shows their names.
        ProjectManager.startWatchFace(activity)
        val list = Robolectric.buildActivity(DialActivity::class.java, opened(activity, DialActivity::class.java)).setup().get()
            .findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        assertEquals(listOf("Watch face 1", "Watch face 2", "Watch face 3"), (0 until list.count).map { list.adapter.getItem(it) })
        // Removing the built-in entry lets the final check tell whether any later route stores it
        // again.
        SpStores.deviceSp.remove(builtIn)

        // A watch that takes watch-face streams: online faces.
        BleConnector.connect(BleDeviceInfo(mDataKeys = listOf(BleKey.WATCH_FACE.mKey)))
        ProjectManager.startWatchFace(activity)
        opened(activity, WatchFaceActivity::class.java)

        // Categories stored: they win over the list.
        BleConnector.connect(BleDeviceInfo(mWatchFaceType = 99))
        SpStores.deviceSp.put(category, Gson().toJson(arrayOf(WatchFaceCategory(1, "Sport"))))
        SpStores.deviceSp.put("WATCHFACE_TOTAL", 5)
        ProjectManager.startWatchFace(activity)
        // Categories win even with a total of 5 stored next to them.
        opened(activity, DialCategoryActivity::class.java)

        // A stored total, or a watch of list type 99 alone: the list, with no built-in faces stored.
        SpStores.deviceSp.remove(category)
        ProjectManager.startWatchFace(activity)
        opened(activity, DialActivity::class.java)
        SpStores.deviceSp.remove("WATCHFACE_TOTAL")
        ProjectManager.startWatchFace(activity)
        opened(activity, DialActivity::class.java)
        // Neither the total nor type 99 stores the built-in faces; only the nothing-stored case
        // does.
        assertFalse(SpStores.deviceSp.contains(builtIn))
    }

    @Test
    fun switchesAnswerFromStoredData() {
        assertFalse(ProjectManager.hasLastBindDevice())
        // A record built from an empty string still counts as no device, while one built from 2.1
        // counts.
        SpStores.defaultSp.put("LAST_BIND_DEVICE_DATA_" + DeviceLaseRecord::class.java.name, Gson().toJson(DeviceLaseRecord("")))
        assertFalse(ProjectManager.hasLastBindDevice())
        SpStores.defaultSp.put("LAST_BIND_DEVICE_DATA_" + DeviceLaseRecord::class.java.name, Gson().toJson(DeviceLaseRecord("2.1")))
        assertTrue(ProjectManager.hasLastBindDevice())

        // No user: no identity, and the product's login rule.
        assertEquals("", ProjectManager.getIdentity())
        assertFalse(ProjectManager.hasIdentity())
        assertTrue(ProjectManager.isLoginRestricted())
        // The signed-in user is the AppUser stored as JSON under its class name. Gender 1 lifts
        // the login restriction and gender 2 keeps it, so the restriction follows that field and
        // not sign-in alone.
        SpStores.userSp.put(AppUser::class.java.name, Gson().toJson(AppUser(identity = "u-7", gender = 1)))
        assertEquals("u-7", ProjectManager.getIdentity())
        assertTrue(ProjectManager.hasIdentity())
        assertFalse(ProjectManager.isLoginRestricted())
        SpStores.userSp.put(AppUser::class.java.name, Gson().toJson(AppUser(identity = "u-7", gender = 2)))
        assertTrue(ProjectManager.isLoginRestricted())

        // The privacy checks are switched off whatever is stored, so sync stays at its slowest.
        SpStores.defaultSp.put("privacy_agree", true)
        assertEquals(1000L, ProjectManager.getSyncInterval())

        // The watch's data keys tell blood pressure.
        assertFalse(ProjectManager.hasBloodPressure())
        // Off with no watch; on once the connected watch lists the blood-pressure key among its
        // data keys.
        BleConnector.connect(BleDeviceInfo(mDataKeys = listOf(BleKey.BLOOD_PRESSURE.mKey)))
        assertTrue(ProjectManager.hasBloodPressure())
    }

    @Test
    fun memberIsRefreshedOnlyWhenTheServerCopyIsOlderAndSignedIn() {
        val key = "USER_MEMBER_" + UserMember::class.java.name
        // With no member stored the answer is false. Latest 200 over server 100 gives false while
        // no user is signed in, and true once identity u-7 is stored. Equal times of 100 and 100
        // give false. A server time of 0 gives false even though 200 is later.
        assertFalse(ProjectManager.shouldRefreshMember())
        SpStores.userSp.put(key, Gson().toJson(UserMember(latestDateTime = 200, serverDateTime = 100)))
        assertFalse(ProjectManager.shouldRefreshMember())
        SpStores.userSp.put(AppUser::class.java.name, Gson().toJson(AppUser(identity = "u-7")))
        assertTrue(ProjectManager.shouldRefreshMember())
        SpStores.userSp.put(key, Gson().toJson(UserMember(latestDateTime = 100, serverDateTime = 100)))
        assertFalse(ProjectManager.shouldRefreshMember())
        SpStores.userSp.put(key, Gson().toJson(UserMember(latestDateTime = 200, serverDateTime = 0)))
        assertFalse(ProjectManager.shouldRefreshMember())
    }
}
