/*
 * Robolectric tests of MyNotificationListenerService.onNotificationPosted. Each test posts
 * StatusBarNotifications for chosen packages and channels, then reads the NOTIFICATION commands
 * BleConnector recorded to see which ones reached the watch and with what title, content and
 * package. Setup resets the device and BLE cache stores, the ProductManager switches and the
 * BleInitializer state, reruns SmartApp.onCreate, connects a watch and creates the service. post
 * moves the system clock before every post because several rules depend on the time since an
 * earlier one, and sent() empties the record so each check sees only the posts made since the last
 * check.
 */
package com.telnevio.smartv3.ble

import android.app.Notification
import android.content.ComponentName
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Process
import android.provider.Settings
import android.service.notification.StatusBarNotification
import com.blankj.utilcode.util.SPUtils
import com.szabh.smable3.BleKey
import com.szabh.smable3.BleKeyFlag
import com.szabh.smable3.component.BleConnector
import com.szabh.smable3.entity.BleDeviceInfo
import com.szabh.smable3.entity.BleNotification
import com.telnevio.smartv3.app.SmartApp
import com.telnevio.smartv3.initializer.BleInitializer
import com.telnevio.smartv3.util.SpStores
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Phone notifications forwarded to the stand-in watch by the listener the app's start keeps running. */
@RunWith(RobolectricTestRunner::class)
// Instrumented, the service reads the clock the test moves.
@Config(instrumentedPackages = ["com.telnevio.smartv3.ble"])
class MyNotificationListenerServiceTest {
    /**
     * This is a getter, so it reads the application of the current test each time.
     */
    private val app get() = RuntimeEnvironment.getApplication() as SmartApp
    private lateinit var service: MyNotificationListenerService

    @Before
    fun newUserWithBoundWatch() {
        // The stores and the BLE state are singletons that outlive one test's application.
        listOf(SpStores.deviceSp, SPUtils.getInstance("ble_cache")).forEach { it.clear() }
        BleConnector.clearCommands()
        // Product mode is off by default; only productModeSplitsTextLinesAndDropsRepeats turns it
        // on.
        ProductManager.isProductEnabled = false
        // Phone mirroring is on here, so the notification_mirror_phone switch can let apps outside
        // the list through.
        ProductManager.isPhoneMirrorEnabled = true
        // This call and the three after it clear the session, missed-call, SMS-receive and
        // last-SMS-time state, so no drop rule starts out active.
        BleInitializer.onSessionStateChange(false)
        BleInitializer.setSendMissedCall(false)
        BleInitializer.setSmsNotificationReceive(false)
        BleInitializer.setLastSmsTime(0)
        app.onCreate()
        // A watch must be connected for anything to be sent;
        // nothingIsSentWithoutAWatchOrTheAppsSwitch unbinds it to show this.
        BleConnector.connect(BleDeviceInfo(mBleName = "watch"))
        service = Robolectric.buildService(MyNotificationListenerService::class.java).create().get()
    }

    /** Posts after [after] ms (past the 500 ms same-app window unless less is given). */
    private fun post(
        pkg: String, title: String?, text: String?, channel: String = "chat", lines: Array<CharSequence>? = null,
        after: Long = 1000, postTime: Long = 42L,
    ) {
        // Moving the clock first keeps the default 1000 ms gap past every time window; a smaller
        // after value tests those windows.
        ShadowSystemClock.advanceBy(Duration.ofMillis(after))
        // The phone has the app, named after its package's last part.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = pkg.substringAfterLast('.') }
        })
        // The channel id goes into the builder, so the dialer and call rules can tell posts apart
        // by channel.
        val n = Notification.Builder(app, channel).setContentTitle(title).setContentText(text).build()
        // Text lines go into EXTRA_TEXT_LINES, which product mode splits into sender and message.
        lines?.let { n.extras.putCharSequenceArray(Notification.EXTRA_TEXT_LINES, it) }
        // postTime defaults to 42 and reaches the watch unchanged, as the first test shows with
        // 1234.
        service.onNotificationPosted(StatusBarNotification(pkg, pkg, 1, "tag", 0, 0, 0, n, Process.myUserHandle(), postTime))
    }

    /**
     * Every recorded notification must be an UPDATE carrying a BleNotification; the record is
     * cleared after reading.
     */
    private fun sent(): List<BleNotification> = BleConnector.commands.filter { it.key == BleKey.NOTIFICATION }.map {
        assertEquals(BleKeyFlag.UPDATE, it.flag)
        it.payload as BleNotification
    }.also { BleConnector.clearCommands() }

    /**
     * Compares title and content in order. When pkg is given, every sent notification must carry
     * that package.
     */
    private fun assertSent(vararg expected: Pair<String, String>, pkg: String? = null) {
        val got = sent()
        assertEquals(expected.toList(), got.map { it.mTitle to it.mContent })
        pkg?.let { p -> got.forEach { assertEquals(p, it.mPackage) } }
    }

    @Test
    fun aMessageReachesTheWatchWithItsTitleAndContent() {
        post("com.skype.raider", "Ann", "hi there", postTime = 1234L)
        // 127 is the category this package gets; title and content pass through unchanged.
        assertEquals(listOf(BleNotification(127, 1234L, "com.skype.raider", "Ann", "hi there")), sent())
    }

    @Test
    fun nothingIsSentWithoutAWatchOrTheAppsSwitch() {
        // A false per-app switch blocks an app that would otherwise be allowed.
        SpStores.deviceSp.put("notification_com.skype.raider", false)
        post("com.skype.raider", "Ann", "hi")
        // An app outside the list needs its own switch or the mirror-phone switch.
        post("com.example.chat", "Ann", "hi")
        assertSent()
        // The mirror switch lets the unlisted app through without a switch of its own.
        SpStores.deviceSp.put("notification_mirror_phone", true)
        post("com.example.chat", "Ann", "hi")
        assertSent("Ann" to "hi", pkg = "com.example.chat")
        // The blocked system packages and an empty notification, even with the mirror switch on.
        listOf("android", "com.android.systemui", "com.huawei.systemmanager", "com.github.shadowsocks")
            .forEach { post(it, "Ann", "hi") }
        // A post with neither title nor content is dropped, and the next line shows that a title
        // alone is dropped too for this package.
        post("com.example.chat", null, null)
        post("com.example.chat", "Ann", null)
        assertSent()
        // Telegram may send a title alone.
        post("org.telegram.messenger", "Ann", null)
        // The missing content becomes an empty string.
        assertSent("Ann" to "")
        // After unbinding, even an allowed post is not sent.
        BleConnector.unbind()
        post("com.example.chat", "Ann", "hi")
        assertSent()
    }

    @Test
    fun smsNeedsTheSmsSwitchAndSamsungIsSentAsTheSystemSms() {
        // Both SMS apps are dropped while the SMS switch is off.
        post("com.android.mms", "Bob", "code 1")
        post("com.samsung.android.messaging", "Bob", "code 2")
        assertSent()
        SpStores.deviceSp.put("notification_sms", true)
        post("com.samsung.android.messaging", "Bob", "code 3")
        // The other SMS app's message is reported under the com.android.mms package.
        assertSent("Bob" to "code 3", pkg = "com.android.mms")
        // While the watch's SMS receive flag is set, an SMS within 10 s of the last is dropped.
        BleInitializer.setSmsNotificationReceive(true)
        // code 4 comes 1000 ms after code 3; code 5 comes 9000 ms after code 4, which is 10000 ms
        // after code 3.
        post("com.android.mms", "Bob", "code 4")
        post("com.android.mms", "Bob", "code 5", after = 9000)
        assertSent("Bob" to "code 5")
    }

    @Test
    fun dialerPostsFollowTheMissedCallRules() {
        // A pending missed call drops the dialer's own post once.
        BleInitializer.setSendMissedCall(true)
        // The first of these two posts is the one dropped and the second is sent.
        post("com.google.android.dialer", "Missed call", "Bob", "calls")
        post("com.google.android.dialer", "Missed call", "Carl", "calls")
        // MIUI repeats the last dialer post on its missed-call channel.
        post("com.android.incallui", "Missed call", "Carl", "MiuiTelecomMissedCalls")
        assertSent("Missed call" to "Carl")
    }

    @Test
    fun duoCallsGoThroughTheCallRules() {
        // In the call-receive state a Duo call is sent twice as an incoming call and held; other apps stop.
        SpStores.deviceSp.put("IS_CALL_NOTIFICATION_RECEIVE", true)
        SpStores.deviceSp.put("notification_call", true)
        // The call post goes out twice, first with an empty package and then with its own, both as
        // category 1 with the content Incoming call whatever the posted text was.
        post("com.google.android.apps.tachyon", "Ann", "ringing", "call_notifications")
        // While the call is held this ordinary message is not sent, so the record holds only the
        // two call entries.
        post("com.skype.raider", "Ann", "hi")
        val calls = sent()
        assertEquals(listOf("", "com.google.android.apps.tachyon"), calls.map { it.mPackage })
        calls.forEach { assertEquals(listOf(1, "Ann", "Incoming call"), listOf(it.mCategory, it.mTitle, it.mContent)) }
        // Otherwise a Duo call is sent only while no call is held; a missed call never.
        SpStores.deviceSp.put("IS_CALL_NOTIFICATION_RECEIVE", false)
        post("com.google.android.apps.tachyon", "Ann", "Incoming video call", "call_notifications")
        assertSent()
        // Disconnecting and then idling the looper releases the held call. The post that follows
        // is still sent, so a disconnected but still bound watch keeps receiving notifications.
        BleConnector.disconnect()
        ShadowLooper.idleMainLooper()
        post("com.google.android.apps.tachyon", "Ann", "Incoming video call", "call_notifications")
        // A post on the missed_calls channel sends nothing.
        post("com.google.android.apps.tachyon", "Ann", "Missed call", "missed_calls")
        assertSent("Ann" to "Incoming video call", pkg = "com.google.android.apps.tachyon")
    }

    @Test
    fun productModeSplitsTextLinesAndDropsRepeats() {
        ProductManager.isProductEnabled = true
        // A line under the app's own name is split at its colon, a group line naming the group as
        // sender; WhatsApp's last line is always split.
        SpStores.deviceSp.put("notification_com.example.chat", true)
        // The title matches the app's label "chat", the last segment of its package, so the line
        // is split: "Bob @ Team: hi all" becomes title Team and content "Bob: hi all".
        post("com.example.chat", "chat", "x", lines = arrayOf("Bob @ Team: hi all"))
        // Only the last line, "Bob: hi", is split and sent, as title Bob and content hi.
        post("com.whatsapp", "WhatsApp", "2 messages", lines = arrayOf("Ann: old", "Bob: hi"))
        // Within 600 ms of the last send from that app nothing is sent.
        post("com.whatsapp", "WhatsApp", "3 messages", lines = arrayOf("Bob: new"), after = 599)
        post("com.whatsapp", "WhatsApp", "3 messages", lines = arrayOf("Bob: new"), after = 1)
        // The same content again (spacing aside) is not sent again.
        post("com.skype.raider", "Ann", "hi there")
        post("com.skype.raider", "Ann", "hi  there")
        // Different content from the same app is sent.
        post("com.skype.raider", "Ann", "bye")
        assertSent("Team" to "Bob: hi all", "Bob" to "hi", "Bob" to "new", "Ann" to "hi there", "Ann" to "bye")
    }

    @Test
    fun appStartReEnablesAGrantedListenerThatIsNotRunning() {
        val pm = app.packageManager
        val component = ComponentName(app, MyNotificationListenerService::class.java)
        // Sets the component's enabled state to disabled in the package manager.
        MyNotificationListenerService.disableService(app)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(component))
        // Not granted: the app's start leaves the component alone.
        app.onCreate()
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(component))
        // Listing the component in enabled_notification_listeners is what the next app start
        // treats as granted.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", component.flattenToString())
        app.onCreate()
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(component))
    }
}
