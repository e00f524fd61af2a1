/*
 * Receives notifications posted on the phone, runs each one through user settings and a long chain
 * of per-package and per-text filters, and forwards the ones that pass to the connected watch as a
 * BleNotification through BleConnector. onNotificationPosted is the only entry point, and every
 * filter returns early, so the order of checks decides what is sent. In product mode the
 * per-package maps hold the last sent content, send time and joined text lines, and are used to
 * drop repeats and bursts. Otherwise, while phone mirroring is on, a single 500 ms same-package
 * throttle applies. The companion object checks the listener permission, opens the settings screen
 * and toggles the component so the system can bind the listener again.
 */
package com.telnevio.smartv3.ble

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.provider.Settings
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.Utils
import com.telnevio.smartv3.R
import com.telnevio.smartv3.app.ProjectManager
import com.telnevio.smartv3.initializer.BleInitializer
import com.telnevio.smartv3.util.SpStores
import com.telnevio.smartv3.util.TimeFormatHelper
import com.telnevio.smartv3.util.convertText
import com.szabh.smable3.BleKey
import com.szabh.smable3.BleKeyFlag
import com.szabh.smable3.component.BleConnector
import com.szabh.smable3.entity.BleNotification
import com.szabh.smable3.music.MusicControllerCompat
import log.Logger as AppLog
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * Instance fields are only touched from the listener callbacks, and none of the de-duplication
 * state is persisted, so it resets whenever the service is recreated.
 */
class MyNotificationListenerService : NotificationListenerService() {
    /**
     * Stays null if launch throws in onCreate; onDestroy uses a safe call for that reason.
     */
    private var musicController: MusicControllerCompat? = null
    /**
     * postTime of the last accepted notification from the mail package checked in
     * onNotificationPosted; only used when product mode is off.
     */
    private var lastGmailTime = 0L
    /**
     * Together with lastNotificationTime drives the 500 ms throttle; a lastNotificationTime of 0
     * means nothing has been accepted yet.
     */
    private var lastPackageName: String = ""
    private var lastNotificationTime = 0L
    /**
     * Title and content of the last dialer notification, compared to drop an identical repeat on
     * the missed-call channel.
     */
    private var lastDialerTitle: String = ""
    private var lastDialerContent: String = ""
    /**
     * Keyed by package: the title plus whitespace-stripped content of the last notification
     * actually sent, read by isRepeated.
     */
    private val lastPushContents = mutableMapOf<String, String>()
    /**
     * Keyed by package: when the last notification was sent, or when a repeated text-lines
     * notification was last seen; read by isInPushInterval.
     */
    private val lastPushTimes = mutableMapOf<String, Long>()
    /**
     * Keyed by package: all EXTRA_TEXT_LINES concatenated, so a reposted inbox-style notification
     * with unchanged lines is recognised.
     */
    private val lastTextLines = mutableMapOf<String, String>()

    /**
     * Returns true only when content equals the last sent content for this package; the three
     * listed packages always return false, so they are never dropped here. A package with no entry
     * compares null to content and returns false.
     */
    private fun isRepeated(packageName: String?, content: String): Boolean {
        return when (packageName) {
            "com.facebook.katana",
            "com.smile.gifmaker",
            "com.snapchat.android" -> false
            else -> lastPushContents[packageName] == content
        }
    }

    /**
     * Returns null when extras are missing or EXTRA_TEXT_LINES is absent or empty; otherwise picks
     * one line, passed through convertText, and logs the result.
     */
    private fun getTextLines(notification: Notification, packageName: String): String? {
        return notification.extras?.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)
            ?.takeIf { it.isNotEmpty() }
            ?.run {
                // The two listed packages use the last line of the array, every other package the
                // first.
                when (packageName) {
                    "com.whatsapp",
                    "com.twitter.android" -> last().convertText()
                    else -> first().convertText()
                }
            }.also { AppLog.d("getTextlines -> $it") }
    }

    override fun onCreate() {
        super.onCreate()
        AppLog.i("MyNotificationListenerService onCreate")
        // A failure to launch the music controller is only logged, so the listener itself still
        // starts.
        try {
            musicController = MusicControllerCompat.newInstance().apply {
                launch(this@MyNotificationListenerService)
            }
        } catch (e: Exception) {
            AppLog.i("MyNotificationListenerService MusicController launch error:${e.message}")
        }
    }

    override fun onDestroy() {
        AppLog.i("MyNotificationListenerService onDestroy")
        // Released before super.onDestroy so the controller stops while the service is still
        // alive.
        musicController?.exit()
        super.onDestroy()
    }

    /**
     * requestRebind exists only from API 24, hence the annotation; asking for a rebind keeps
     * notifications arriving after the system disconnects the listener.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onListenerDisconnected() {
        AppLog.i("MyNotificationListenerService onListenerDisconnected")
        requestRebind(ComponentName(this, MyNotificationListenerService::class.java))
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        super.onNotificationPosted(sbn)
        try {
            // Looked up before any filtering; extractTitleAndContent later compares the title to
            // it to spot titles that only repeat the app name.
            val appName = AppUtils.getAppName(sbn.packageName)
            AppLog.i("MyNotificationListenerService onNotificationPosted -> ${isProductEnabled()} $packageName, ${sbn.packageName}, ${appName}")

            // Nothing is processed while BleConnector is not bound, so notifications arriving then
            // are not queued.
            if (!BleConnector.isBound()) return

            // Declared var because one messaging package is renamed to com.android.mms further
            // down so it shares the SMS setting.
            var packageName = sbn.packageName ?: return
            if (packageName.contains("shadowsocks")) {
                return
            }
            // Packages in ProjectManager.packages need their own notification_<package> switch.
            // Any other package passes when either the mirror-all switch or its own switch is on;
            // with mirror on, an unknown package passes even if its own key is false.
            if (ProjectManager.packages.contains(packageName)) {
                if (!SpStores.deviceSp
                        .getBoolean("notification_$packageName")
                ) return
            } else {
                if (!SpStores.deviceSp
                        .getBoolean("notification_mirror_phone", false)
                    && !SpStores.deviceSp
                        .getBoolean("notification_$packageName")
                ) return
            }

            val postTime = sbn.postTime
            val whenTime = sbn.notification.`when`
            AppLog.i("MyNotificationListenerService onNotificationPosted -> postTime:${TimeFormatHelper.formatter.format(
                    postTime
                )} when:${TimeFormatHelper.formatter.format(whenTime)} sbn: $sbn, notification.extras: ${sbn.notification.extras}")
            // Dumps every extras key and value for logging only; it has no effect on filtering.
            if (sbn.notification.extras != null) {
                var buffer = java.lang.StringBuffer()
                for (key in sbn.notification.extras!!.keySet()) {
                    buffer.append(
                        "Key = " + key + " Value = " + sbn.notification.extras!!.get(key)
                    )
                }
                AppLog.i("MyNotificationListenerService onNotificationPosted notification.extras -> $buffer")
            }

            if (!isProductEnabled()) {
                //Gmail只处理id不为0且时间更新的通知
                if (packageName == "com.google.android.gm") {
                    // On Android O and above an id of 0 is dropped. postTime must then strictly
                    // increase: with lastGmailTime 1000, a postTime of 1000 is dropped and 1001 is
                    // accepted and stored.
                    if (SDK_INT >= Build.VERSION_CODES.O && sbn.id == 0) return
                    if (postTime <= lastGmailTime) return
                    lastGmailTime = postTime
                }
            }

            //Outlook只处理id为1的通知
            if (packageName == "com.microsoft.office.outlook") {
                // Only id 1 passes on Android O and above; below O every id passes.
                if (SDK_INT >= Build.VERSION_CODES.O && sbn.id != 1) return
            }

            if (packageName == "com.yahoo.mobile.client.android.mail") {
                // A null tag returns before contains is called; only tags containing "summary"
                // continue.
                sbn.tag ?: return
                if (!sbn.tag.contains("summary")) return
            }

            // Untagged notifications from this package are dropped below O, and on O and above
            // they are kept only when the channel id contains voip_notification. Tagged ones
            // always continue.
            if ("com.whatsapp" == packageName && TextUtils.isEmpty(sbn.tag)) {
                if (SDK_INT < Build.VERSION_CODES.O) {
                    return
                } else if (!sbn.notification.channelId.contains("voip_notification")) {
                    return
                }
            }

            if ("com.facebook.orca" == packageName) {
                // A null category throws inside this try and is ignored, so such notifications
                // continue instead of being dropped.
                try {
                    val category = sbn.notification.category.lowercase(Locale.getDefault())
                    if (category.contains("service")) {
                        return
                    }
                } catch (ignored: Exception) {
                }
            }


            //镜像手机通知时，过滤掉华为系统管家
            if (SpStores.deviceSp
                    .getBoolean("notification_mirror_phone", false)
            ) {
                if (packageName == "com.huawei.systemmanager")
                    return
            }

            val extras = sbn.notification.extras
            val titleString = extras.getCharSequence(Notification.EXTRA_TITLE)

            if (packageName == "com.android.email" && titleString == null) {
                return
            }

            // var because a blank title is replaced with "Messages" for one messaging package
            // further down.
            var titleCS: CharSequence = titleString ?: ""

            // In product mode content comes from the text lines first; isLines records that, which
            // later enables text-line de-duplication and title and content splitting.
            var contentCS: CharSequence =
                if (isProductEnabled()) {
                    getTextLines(sbn.notification, packageName) ?: ""
                } else {
                    ""
                }
            val isLines = contentCS.isNotEmpty()

            if (contentCS.isEmpty()) {
                // Email packages, as judged by BleNotification.isEmail, try big text, then text,
                // then sub text, stopping at the first non-empty one; other packages use
                // EXTRA_TEXT only.
                contentCS = if (BleNotification.isEmail(packageName)) {
                    extras.getCharSequence(Notification.EXTRA_BIG_TEXT, "")
                        .ifEmpty { extras.getCharSequence(Notification.EXTRA_TEXT, "") }
                        .ifEmpty { extras.getCharSequence(Notification.EXTRA_SUB_TEXT, "") }
                } else {
                    extras.getCharSequence(Notification.EXTRA_TEXT, "")
                }
            }

            // A notification with neither title nor content is dropped, as is one whose title is
            // literally "null" in any case and whose content is empty.
            if (titleCS.isEmpty() && contentCS.isEmpty()) return
            if (titleCS.toString().equals("null", ignoreCase = true) && contentCS.isEmpty()) return
            // 过滤标题含“正在运行”的短信和酷狗音乐通知
            if (titleCS.contains("正在运行") && (titleCS.contains("短信") || titleCS.contains(
                    "酷狗音乐"
                ))
            ) return
            // 过滤QQ后台运行通知
            if (contentCS.contains("QQ正在后台运行")
            ) return
            // 当viber在打电话连续接收到该几条信息时过滤不显示
            if (packageName == "com.viber.voip"
                &&
                (
                        contentCS.contains("Выполняется вызов")
                                || contentCS.contains("Call in progress")
                                || contentCS.contains("正在通话中")
                                || contentCS.contains("Probíhá hovor")
                                || contentCS.contains("A hívás folyamatban")
                                || contentCS.contains("Prebieha hovor")
                                || contentCS.contains("Laufendes Gespräch")
                                || contentCS.contains("Oproep gaande")
                                || contentCS.contains("Puhelu käynnissä")
                                || contentCS.contains("Samtal pågår")
                                || contentCS.contains("Opkald i gang")
                                || contentCS.contains("Appel en cours")
                                || contentCS.contains("Samtale pågår")
                                || contentCS.contains("Arama sürüyor")
                                || contentCS.contains("通話中")
                                || contentCS.contains("Chamada em curso")
                                || contentCS.contains("Llamada en curso")
                                || contentCS.contains("Chiamata in corso")
                                || contentCS.contains("통화 진행 중")
                                || contentCS.contains("Persediaan sedang dijalankan")
                        )
            ) return

            // WeChat 语音通话中的通知过滤
            if (packageName == "com.tencent.mm"
                &&
                (
                        contentCS.contains("語音通話中，輕觸以繼續")
                                || contentCS.contains("语音通话中, 轻击以继续")
                                || contentCS.contains("Tap to continue as voice call in progress")
                                || contentCS.contains("Ketuk untuk lanjut selama panggilan suara berlangsung")
                                || contentCS.contains("Ketik untuk teruskan sebagai panggilan suara dalam perkembangan")
                                || contentCS.contains("Toque para continuar mientras la llamada de voz está en curso")
                                || contentCS.contains("진행 중인 음성 통화를 계속하려면 누르십시오")
                                || contentCS.contains("Tocca per continuare quando è in corso una chiamata voce")
                                || contentCS.contains("音声呼び出し中にタップして継続")
                                || contentCS.contains("Toque para continuar enquanto a chamada de voz está em progresso")
                                || contentCS.contains("Нажмите, чтобы продолжить, пока идет голосовой вызов")
                                || contentCS.contains("\u0e41\u0e15\u0e30\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e17\u0e33\u0e15\u0e48\u0e2d\u0e44\u0e1b \u0e02\u0e13\u0e30\u0e17\u0e35\u0e48\u0e42\u0e17\u0e23\u0e2a\u0e32\u0e22\u0e40\u0e2a\u0e35\u0e22\u0e07\u0e22\u0e31\u0e07\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19\u0e2d\u0e22\u0e39\u0e48")
                                || contentCS.contains("Nh\u1ea5p \u0111\u1ec3 ti\u1ebfp t\u1ee5c v\u00ec cu\u1ed9c g\u1ecdi tho\u1ea1i \u0111ang di\u1ec5n ra")
                                || contentCS.contains("\u0627\u0644\u0645\u0633 \u0644\u0644\u0645\u062a\u0627\u0628\u0639\u0629 \u062d\u064a\u062b \u0625\u0646 \u0627\u0644\u0645\u0643\u0627\u0644\u0645\u0629 \u0627\u0644\u0635\u0648\u062a\u064a\u0629 \u062c\u0627\u0631\u064a\u0629")
                                || contentCS.contains("Sesli arama sürdüğünden devam etmek için dokunun")
                                || contentCS.contains("Tippen, um während einem Sprachanruf fortzufahren")
                                || contentCS.contains("Touchez pour continuer pendant l'appel vocal")
                                || contentCS.contains("\u101c\u102f\u1015\u1039\u1031\u1006\u102c\u1004\u1039\u1031\u1014\u1005\u1025\u1039 \u1021\u101e\u1036\u1031\u1001\u105a\u1006\u102d\u102f\u1019\u1088\u1000\u1032\u1037\u101e\u102d\u102f\u1094\u1006\u1000\u1039\u101c\u102f\u1015\u1039\u101b\u1014\u1039\u108f\u103d\u102d\u1015\u1039\u1015\u102b")
                                || contentCS.contains("\u0ec1\u0e95\u0eb0\u200b\u0ec0\u0e9e\u0eb7\u0ec8\u0ead\u200b\u0eaa\u0eb7\u0e9a\u200b\u0e95\u0ecd\u0ec8\u0ec0\u0e9b\u0eb1\u0e99\u200b\u0e81\u0eb2\u0e99\u200b\u0ec2\u0e97\u200b\u0e94\u0ec9\u0ea7\u0e8d\u200b\u0eaa\u0ebd\u0e87\u200b\u0e9e\u0ea7\u0ea1\u200b\u0e94\u0eb3\u200b\u0ec0\u0e99\u0eb5\u0e99\u200b\u0ea2\u0eb9\u0ec8")

                        )
            ) return

            // google gmail同步中的通知不显示
            if (packageName == "com.google.android.gm"
                &&
                (
                        contentCS.contains("メールの同期中")
                        )
            ) return

            // android email发送中的通知不显示
            if (packageName == "com.android.email" &&
                (
                        titleCS.contains("正在发送邮件...")
                                || titleCS.contains("Sending email…")
                                || titleCS.contains("メールを送信中...")
                        )
            ) return

            // whatsapp发送视频或文件的通知不显示
            if (packageName == "com.whatsapp"
                &&
                (
                        contentCS.contains("正在将视频发送给")
                                || contentCS.contains("正在发送文件给")
                                || contentCS.contains("正在发送音频文件给")
                                || contentCS.contains("Sending video to")
                                || contentCS.contains("Sending file to")
                                || contentCS.contains("Sending audio to")
                                || contentCS.contains("正在傳送音訊檔給")
                                || contentCS.contains("正在傳送文件給")
                                || contentCS.contains("正在傳送影片給")
                                || contentCS.contains("にファイルを送信中")
                                || contentCS.contains("ビデオを送信中")
                                || contentCS.contains("に音声を送信中")
                                || contentCS.contains("Envoi du fichier à")
                                || contentCS.contains("Envoi du fichier audio à")
                                || contentCS.contains("Envoi de la vidéo à")
                        )
            ) return

            // 过滤小米音乐播放通知
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && sbn.notification.channelId == "com.miui.player:remote-notification") return

            //如果不是产品，且弹出手机通知，500毫秒内同一应用的通知只处理一次
            if (!isProductEnabled() && ProductManager.isPhoneMirrorEnabled) {
                // A notification dropped here does not refresh the timer: accepted at 10000, a
                // post at 10400 is dropped and one at 10600 passes because 600 > 500.
                if (lastPackageName == packageName && lastNotificationTime != 0L && System.currentTimeMillis() - lastNotificationTime <= 500L) {
                    return
                }
                lastPackageName = packageName
                lastNotificationTime = System.currentTimeMillis()
            }

            // 来电推送状态下只处理Duo来电
            if (SpStores.deviceSp
                    .getBoolean("IS_CALL_NOTIFICATION_RECEIVE", false)
            ) {
                // While IS_CALL_NOTIFICATION_RECEIVE is set, every package returns at the end of
                // this block. Only the listed call package with notification_call enabled produces
                // an incoming-call notification, titled from the notification and with the
                // incoming_call string as content.
                if (packageName == "com.google.android.apps.tachyon") {
                    if (SpStores.deviceSp
                            .getBoolean("notification_call")
                    ) {
                        // Stamped with the current time rather than postTime.
                        val notification =
                            BleNotification(
                                BleNotification.CATEGORY_INCOMING_CALL,
                                Date().time,
                                mTitle = titleCS.toString(),
                                mContent = Utils.getApp().getString(R.string.incoming_call)
                            )
                                .also { n ->
                                    AppLog.i("onNotificationPosted handleIncomingCall -> Send Notification = $n")
                                    // Sent straight to the device without the package, then handed
                                    // to BleInitializer with the package added by copy.
                                    BleConnector.sendObject(
                                        BleKey.NOTIFICATION,
                                        BleKeyFlag.UPDATE,
                                        n
                                    )
                                    BleInitializer.sendNotification(n.copy(mPackage = packageName))
                                }

                    }
                }
                return
            }

            //Duo来电通知
            if (packageName == "com.google.android.apps.tachyon") {
                // Call-channel notifications go to BleInitializer as messages only when
                // getIncomingCall() returns null, and return either way; missed-call channel
                // notifications are dropped; other channels continue below.
                if (sbn.notification.channelId.contains("call_notifications")) {
                    if (BleInitializer.getIncomingCall() == null) {
                        BleInitializer.sendNotification(
                            BleNotification(
                                BleNotification.CATEGORY_MESSAGE,
                                Date().time,
                                packageName,
                                titleCS.toString(),
                                contentCS.toString()
                            )
                        )
                    }
                    return
                } else if (sbn.notification.channelId.contains("missed_calls")) {
                    return
                }
            }

            AppLog.d("MyNotificationListenerService onNotificationPosted ->packageName = $packageName , isSendMissedCall = ${BleInitializer.isSendMissedCall()} , isSmsNotificationReceive = ${BleInitializer.isSmsNotificationReceive()} , title = $titleCS , content = $contentCS")

            // Empty content is dropped except for the one listed messaging package, which may be
            // sent with a title only.
            if (contentCS.isEmpty() && packageName != "org.telegram.messenger") return

            // System UI, platform, SIM activation, SMS extra and clock packages are never
            // forwarded.
            if (packageName == "android" || packageName == "com.android.systemui" || packageName == "com.xiaomi.simactivate.service" || packageName == "com.miui.smsextra" || packageName == "com.android.deskclock") return

            val time = System.currentTimeMillis()
            // Milliseconds elapsed since the timestamp returned by getSmsInterval, compared with
            // 10 s in the SMS block.
            val smsTimeInterval = time - BleInitializer.getSmsInterval()
            //短信通知
            if (packageName == "com.android.mms" || packageName == "com.android.mms.service" || packageName == "com.google.android.apps.messaging" || packageName == "com.oneplus.mms" || packageName == "com.samsung.android.messaging") {
                // The app-running notice posted by messaging apps is dropped here.
                if (contentCS.contains("Tap for more information or to stop the app")) return
                // While isSmsNotificationReceive is true and fewer than 10000 ms have passed, the
                // SMS is dropped; for example 5000 ms after the stored time it is skipped.
                if (BleInitializer.isSmsNotificationReceive() && smsTimeInterval < 10000) return
                // Once an SMS gets through, the flag is cleared and now is recorded as the last
                // SMS time.
                BleInitializer.setSmsNotificationReceive(false)
                BleInitializer.setLastSmsTime(System.currentTimeMillis())
            }

            //来电和未接来电
            if (packageName == "com.android.incallui"
                || packageName == "com.android.server.telecom"
                || packageName == "com.google.android.dialer"
                || packageName == "com.samsung.android.incallui"
                || packageName == "com.samsung.android.dialer"
                || packageName == "com.oneplus.dialer"
            ) {
                // When isSendMissedCall is set, this dialer notification is recorded and consumed
                // without being sent, and the flag is cleared so the next one is handled normally.
                if (BleInitializer.isSendMissedCall()) {
                    lastDialerTitle = titleCS.toString()
                    lastDialerContent = contentCS.toString()
                    BleInitializer.setSendMissedCall(false)
                    return
                } else if (SDK_INT >= Build.VERSION_CODES.O && sbn.notification.channelId.contains("MiuiTelecomMissedCalls") && titleCS.toString() == lastDialerTitle && contentCS.toString() == lastDialerContent) {//过滤与上次相同的小米未接来电通知
                    return
                }
                // Recorded for every dialer notification that gets past the checks above, so the
                // next duplicate check compares against it.
                lastDialerTitle = titleCS.toString()
                lastDialerContent = contentCS.toString()
            }

            // 三星短信按系统短信"com.android.mms"处理
            if (packageName == "com.samsung.android.messaging") {
                // Renamed before the SMS setting check and before building the BleNotification, so
                // the device sees the system SMS package.
                packageName = "com.android.mms"
            }

            // With notification_sms off or unset, every SMS, including renamed ones, is dropped.
            if (packageName == "com.android.mms"
                && !SpStores.deviceSp
                    .getBoolean("notification_sms", false)
            ) {
                AppLog.d("MyNotificationListenerService  NOTIFICATION_SMS = ${SpStores.deviceSp
                    .getBoolean("notification_sms", false)}")
                return
            }

            if (packageName == "com.google.android.apps.messaging" &&
                (titleCS.toString().isEmpty() || titleCS.toString() == "null")
            ) {
                // A blank or "null" title is replaced so the device always shows a sender line.
                titleCS = "Messages"
            }


            // Uses postTime as the timestamp, unlike the call notifications above that use the
            // current time.
            val notification = BleNotification(
                BleNotification.CATEGORY_MESSAGE,
                postTime,
                packageName,
                titleCS.toString(),
                contentCS.toString()
            )
            if (isProductEnabled()) {
                // Any notification within 600 ms of the last recorded time for the same package is
                // dropped.
                if (isInPushInterval(packageName)) {
                    AppLog.d("MyNotificationListenerService onNotificationPosted -> in interval time")
                    return
                }

                /**
                 * isLines表示内容取自通知的TextLines属性。
                 * */
                if (isLines) {
                    // If the joined lines equal the previous join, nothing is sent, but
                    // lastPushTimes is refreshed so the 600 ms window restarts from this repeat.
                    val joinTextLines = joinTextLines(extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES))
                    if (lastTextLines[packageName] == joinTextLines) {
                        AppLog.d("MyNotificationListenerService onNotificationPosted -> repeat textline")
                        lastPushTimes[packageName] = System.currentTimeMillis()
                        return
                    }
                    // Stored before the split so the next comparison uses the raw joined lines.
                    lastTextLines[packageName] = joinTextLines
                    //从TextLines内容中拆出标题和内容
                    val newContent = extractTitleAndContent(
                        notification.mTitle,
                        notification.mContent,
                        packageName,
                        appName
                    )
                    // The BleNotification is changed in place, so the split title and content are
                    // what get sent and compared below.
                    notification.mTitle = newContent.first
                    notification.mContent = newContent.second
                    AppLog.d("MyNotificationListenerService onNotificationPosted -> new content $newContent")
                }
                // Title plus content with every whitespace character removed, so posts differing
                // only in spacing count as repeats; title "A" and content "hi there" give
                // "Ahithere".
                val finalPostContent: String =
                    notification.mTitle + Pattern.compile("[\\s]").matcher(notification.mContent)
                        .replaceAll("")

                // Send time and content are only recorded after a real send; a repeated post
                // leaves both unchanged.
                if (!isRepeated(packageName, finalPostContent)) {
                    AppLog.d("MyNotificationListenerService onNotificationPosted -> $isLines Send Notification = $notification")
                    BleConnector.sendObject(BleKey.NOTIFICATION, BleKeyFlag.UPDATE, notification)
                    lastPushContents[packageName] = finalPostContent
                    lastPushTimes[packageName] = System.currentTimeMillis()
                } else {
                    AppLog.d("MyNotificationListenerService onNotificationPosted -> isRepeated")
                }
            } else {
                AppLog.d("MyNotificationListenerService onNotificationPosted -> $isLines Send Notification = $notification")
                // Outside product mode nothing is de-duplicated here; only the earlier 500 ms
                // throttle applies.
                BleConnector.sendObject(BleKey.NOTIFICATION, BleKeyFlag.UPDATE, notification)
            }

        } catch (e: Exception) {
            // Any exception ends processing of this notification only; the listener keeps running.
            e.printStackTrace()
        }
    }

    /**
     * Read on every call, so the mode can differ between checks made for the same notification.
     */
    private fun isProductEnabled(): Boolean {
        return ProductManager.isProductEnabled
    }

    /**
     * Splits at the first colon only: "Bob: hello" gives ("Bob", "hello"). With " @ " in the
     * prefix, "Bob @ Team: hi" gives ("Team", "Bob: hi"), so the group becomes the title. Without
     * a colon the inputs are returned trimmed.
     */
    private fun splitSenderText(senderOrTitle: String, textOrMessage: String): Pair<String, String> {
        var sender = senderOrTitle
        var content = textOrMessage
        if (content.contains(":")) {
            sender = content.split(":")[0]
            val text = content.substring(content.indexOf(":"))
            if (sender.contains(" @ ")) {
                val group = sender.split(" @ ")[1]
                sender = sender.split(" @ ")[0]
                content = sender + text
                sender = group
            } else {
                content = text.substring(1)
            }
        }
        return Pair(sender.trim(), content.trim())
    }

    /**
     * Lines are joined with no separator; a null array gives an empty string.
     */
    private fun joinTextLines(textLines: Array<CharSequence>?): String {
        val sb = StringBuffer()
        textLines?.forEach { sb.append(it) }
        return sb.toString()
    }

    /**
     * For the mail package the title is the text before the first non-breaking space, else before
     * the first double space, and the content starts at that separator before trimming; "Alice
     * Meeting" gives ("Alice", "Meeting"). Another listed package, and any package whose title
     * equals the app name, use splitSenderText.
     */
    private fun extractTitleAndContent(title: String, textLine: String, packageName: String, appName: String): Pair<String, String> {
        var newTitle = title
        var newTextLine = textLine
        when (packageName) {
            "com.google.android.gm" -> {
                if (textLine.contains("\u00a0")) {
                    newTitle = textLine.split("\u00a0")[0]
                    newTextLine = textLine.substring(textLine.indexOf("\u00a0"))
                } else if (textLine.contains("  ")) {
                    newTitle = textLine.split("  ")[0]
                    newTextLine = textLine.substring(textLine.indexOf("  "))
                }
            }
            "com.whatsapp" -> return splitSenderText(title, textLine)
            else -> {
                if (title == appName) {
                    return splitSenderText(title, textLine)
                }
            }
        }
        return Pair(newTitle.trim(), newTextLine.trim())
    }

    /**
     * Removals are ignored, so nothing is sent to the device when a notification is cleared.
     */
    override fun onNotificationRemoved(sbn: StatusBarNotification?) {

    }

    /**
     * Null means nothing has been sent yet and gives false. After a send at 1000, a check at 1500
     * returns true and one at 1600 returns false.
     */
    private fun isInPushInterval(packageName: String): Boolean {
        val lastPushTime = lastPushTimes[packageName]
        AppLog.d("Last push time: $lastPushTime")
        return lastPushTime != null && System.currentTimeMillis() - lastPushTime < 600
    }

    companion object {
        /**
         * Log prefix used by the companion helpers.
         */
        const val TAG = "MyNotificationListenerService"

        /**
         * True when this app is among the packages the user has granted notification access.
         */
        fun isListenerEnabled(context: Context): Boolean {
            return NotificationManagerCompat.getEnabledListenerPackages(context)
                .contains(context.packageName)
                .also {
                    AppLog.i("$TAG isEnabled=$it")
                }
        }

        fun openListenerSettings(context: Context) {
            // Opens the system screen where the user grants notification access.
            context.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
        }

        fun enableService(context: Context) {
            // DONT_KILL_APP keeps the app process alive while the component state changes.
            context.packageManager.setComponentEnabledSetting(
                ComponentName(context, MyNotificationListenerService::class.java),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        }

        fun disableService(context: Context) {
            context.packageManager.setComponentEnabledSetting(
                ComponentName(
                    context,
                    MyNotificationListenerService::class.java
                ),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        }

        /**
         * Disabling then enabling the component changes its state twice, so the system can bind
         * the listener again.
         */
        fun reEnable(context: Context) {
            AppLog.i("$TAG reEnable")
            disableService(context)
            enableService(context)
        }

        fun isServiceRunning(): Boolean {
            return ServiceUtils.isServiceRunning(MyNotificationListenerService::class.java)
        }

        /**
         * Only acts when access is granted but the service is not running, so a running listener
         * is never toggled.
         */
        fun restartServiceIfStopped(context: Context) {
            if (isListenerEnabled(context) && !isServiceRunning()) {
                reEnable(context)
            }
        }

        /**
         * Linear scan with string equality; an empty filter returns false.
         */
        fun containsPackage(packageName: String, filter: Array<String>): Boolean {
            filter.forEach {
                if (it == packageName) {
                    return true
                }
            }
            return false
        }

    }
}
