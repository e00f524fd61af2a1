/*
 * Collects the app's build-wide feature switches, stored defaults and screen-launch helpers in one
 * Kotlin object. Most feature checks return fixed values. The rest read preferences through
 * SpStores, SPUtils or BleCache, or ask ProductManager for product-specific answers. Each init
 * method writes its default only when the key is missing, so a value already stored survives
 * repeated calls. Launch helpers build Intents or help-page addresses from the app-name, dark-mode
 * and language helpers, and startWatchFace picks a watch-face screen from cached device data.
 */
package com.telnevio.smartv3.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.telnevio.smartv3.R
import com.telnevio.smartv3.ble.ProductManager
import com.telnevio.smartv3.biz.SyncManager
import com.telnevio.smartv3.model.AppUser
import com.telnevio.smartv3.model.DeviceLaseRecord
import com.telnevio.smartv3.model.UserMember
import com.telnevio.smartv3.model.WatchFaceCategory
import com.telnevio.smartv3.model.WatchFaceInfo
import com.telnevio.smartv3.network.Api
import com.telnevio.smartv3.ui.device.dial.DialActivity
import com.telnevio.smartv3.ui.device.dial.category.DialCategoryActivity
import com.telnevio.smartv3.ui.device.dialpay.WatchFaceDialPayActivity
import com.telnevio.smartv3.ui.device.watchface.WatchFaceActivity
import com.telnevio.smartv3.ui.login.EmailBindActivity
import com.telnevio.smartv3.ui.login.LoginActivity
import com.telnevio.smartv3.ui.login.PersonalInformationActivity
import com.telnevio.smartv3.ui.login.PrivacyActivity
import com.telnevio.smartv3.ui.login.ServerSelectActivity
import com.telnevio.smartv3.ui.login.StartActivity
import com.telnevio.smartv3.ui.login.StartGoogleActivity
import com.telnevio.smartv3.ui.main.MainActivity
import com.telnevio.smartv3.ui.me.AboutActivity
import com.telnevio.smartv3.ui.me.FeedbackActivity
import com.telnevio.smartv3.ui.me.ResetPasswordActivity
import com.telnevio.smartv3.ui.me.WebViewActivity
import com.telnevio.smartv3.ui.me.WebViewV2Activity
import com.telnevio.smartv3.util.DateTimeFormat
import com.telnevio.smartv3.util.SpStores
import com.telnevio.smartv3.util.isChinaRegion
import com.szabh.smable3.BleKey
import com.szabh.smable3.component.BleCache
import log.Logger as AppLog
import theme.ThemeManager
import web.WebLauncher

/**
 * A singleton, so its property initializers run once, on the first access to any member. The date
 * format is read from BleCache at that moment.
 */
object ProjectManager {

    @JvmField
    val isGoogleLogin = false

    /**
     * Built on first read and then reused. It holds the chat, mail and media packages but none of
     * the SMS or dialer entries that initNotificationDefaults adds.
     */
    val packages: Array<String> by lazy {
        arrayOf(
            "com.skype.raider", "com.facebook.orca", "com.facebook.mlite", "com.facebook.katana",
            "com.facebook.lite", "com.whatsapp", "jp.naver.line.android", "com.instagram.android", "com.kakao.talk",
            "com.google.android.gm", "com.twitter.android", "com.linkedin.android", "com.sina.weibo",
            "com.tencent.mobileqq", "com.tencent.mm", "com.microsoft.office.outlook", "park.outlook.sign.in.client",
            "com.yahoo.mobile.client.android.mail", "com.viber.voip", "com.nhn.android.band",
            "org.telegram.messenger", "kr.co.vcnc.android.couple", "com.nhn.android.navercafe",
            "com.google.android.youtube", "com.netflix.mediaclient", "com.google.android.apps.tachyon",
            "com.snapchat.android", "com.ss.android.ugc.trill", "com.nhn.android.search",
            "org.thoughtcrime.securesms", "Uxpp.UC", "com.vkontakte.android", "com.towneers.www",
            "com.kiwoom.heromts", "net.daum.android.cafe", "com.sankuai.meituan", "com.alibaba.android.rimet",
            "com.sankuai.meituan.takeoutnew"
        )
    }

    /**
     * Holds the value read when the object was created. A format the device reports later only
     * takes effect after refreshProjectSettings runs the same lookup again.
     */
    var dateFormat = DateTimeFormat.fromType(
        BleCache.getInt(
            BleKey.DATE_FORMAT,
            getProductDateFormat().type,
        )
    )

    /**
     * Because isPrivacyAcceptedSecond ends in "&& false", this is false whatever the product.
     * getSyncInterval therefore never takes its 3000 branch.
     */
    fun isBasicSyncEnabled() = isPrivacyAcceptedSecond() && ProductManager.isProductB()

    fun isTestServer(): Boolean {
        // Only an exact match of the whole base address against one of the three listed strings
        // counts. A trailing slash or a different scheme falls to false.
        return when (Api.BASE_URL) {
            "https://api.c.service.example/kotlinweb", "https://ceshi.backend.example/kotlinweb", "https://dev.service.example/kotlinweb" -> true
            else -> false
        }
    }

    fun isMessageEnabled(): Boolean {
        return false
    }

    fun isHeartEnabled() = false

    fun isSwitchEnabled(): Boolean = true
    fun isBgEnabled() = false
    fun isPushEnabled(): Boolean {
        return true
    }

    /**
     * Evaluates to false in every case: isLiveEnabled returns false, and the right operand is
     * false as well.
     */
    fun isCompatDevice() = isLiveEnabled() && false

    fun isProductA(): Boolean = ProductManager.isProductA()

    fun isStockEnabled(): Boolean = true

    /**
     * Like the other privacy-gated checks, this cannot be true while isPrivacyAcceptedSecond ends
     * in "&& false". ProductManager is not consulted, because && stops at the false left side.
     */
    fun isSyncEnabled(): Boolean = isPrivacyAcceptedSecond() && ProductManager.isProductSupportedB()

    fun isDeviceEnabled(): Boolean = isPrivacyAccepted() && ProductManager.isProductB()

    fun isReminderEnabled(): Boolean = true

    fun isGoogleLoginEnabled(): Boolean = isGoogleLogin

    fun isTimeFormatEnabled(): Boolean = true

    fun isStepEnabled(): Boolean = true

    fun isSportEnabled(): Boolean = true

    fun isAutoConnectEnabled(): Boolean = true

    fun getProductDateFormat(): DateTimeFormat = ProductManager.getDateFormat()

    /** Takes the date format cached from the device again (see [dateFormat]). */
    fun refreshProjectSettings() {
        // When the device has cached no DATE_FORMAT, the product's default type is used, so the
        // result is never left unset.
        dateFormat = DateTimeFormat.fromType(BleCache.getInt(BleKey.DATE_FORMAT, getProductDateFormat().type))
    }

    fun initApiBaseUrl() {
        // Writes the default server address only on first run. A base address already stored, for
        // example one picked on another screen, is kept.
        if (!SpStores.userSp.contains("API_BASE_URL")) {
            SpStores.userSp.put("API_BASE_URL", "https://api.service.example/kotlinweb")
        }
    }

    fun containsNotificationPackage(pkg: String?): Boolean {
        // Compares ignoring case, so "COM.X" matches "com.x". A null pkg never equals a non-null
        // entry. With notificationPackages empty, every call returns false.
        return notificationPackages.find { it.equals(pkg, true) } != null
    }

    fun isLegacyProduct(): Boolean {
        return false
    }

    fun isLegacyProductA(): Boolean {
        return ProductManager.isLegacyProductA()
    }

    fun isDetailEnabled(): Boolean = false
    fun isAccountEnabled(): Boolean = false


    /**
     * Declared after the functions that read it but initialized with the object. Because it is an
     * empty set, containsNotificationPackage finds nothing.
     */
    val notificationPackages: Set<String> = setOf()

    fun isDisplayEnabled() = true

    fun isProductSupported(): Boolean {
        return ProductManager.isProductSupported()
    }

    fun navigateStart(activity: Activity) {
        // isGoogleLogin is a constant false, so this branch always opens StartActivity.
        if (isGoogleLogin) {
            activity.startActivity(Intent(activity, StartGoogleActivity::class.java))
        } else {
            activity.startActivity(Intent(activity, StartActivity::class.java))
        }
    }

    fun needsDeviceBind(): Boolean {
        // isAccountEnabled returns false, so && stops there. No preferences are read, and the
        // result is false.
        return isAccountEnabled() && hasIdentity() && hasLastBindDevice()
    }

    fun hasLastBindDevice(): Boolean {
        // The key joins a fixed prefix with the class's full name, so renaming or moving
        // DeviceLaseRecord changes the key and earlier records are no longer found.
        val json = SpStores.defaultSp.getString("LAST_BIND_DEVICE_DATA_" + DeviceLaseRecord::class.java.name)
        // If the stored JSON yields null, a blank record is built by reflection, which needs a
        // no-argument constructor. Its bleVersion then decides the result.
        val record = Gson().fromJson(json, DeviceLaseRecord::class.java) ?: DeviceLaseRecord::class.java.newInstance()
        // A device counts as previously bound only when its record carries a non-empty BLE
        // version.
        return record.bleVersion.length > 0
    }


    fun isVersionEnabled(): Boolean = false
    fun isFirmwareUpdateAvailable(): Boolean = false
    fun isFirmwareCheckEnabled(): Boolean = true


    fun isBackgroundEnabled(): Boolean = true

    fun isDialEnabled(): Boolean = false
    fun isWatchFacePay(): Boolean = false


    fun setWeatherInterval(){
        // Unlike the other setters, this overwrites any existing value on every call.
        SpStores.userSp.put("WEATHER_REALTIME_INTERVAL",1)
    }

    fun initAutoSyncSetting() {
            // Enables auto sync by default only when the user has never set it, so a user's "off"
            // is preserved.
            SpStores.userSp.let { sp ->
                if (!sp.contains("DEVICE_DATA_AUTO_SYNC")) {
                    sp.put("DEVICE_DATA_AUTO_SYNC", true)
                }
            }
    }

    fun isCalendarEnabled(): Boolean = true
    fun isAddContactEnabled(): Boolean = true
    fun initLocationSetting(context: Context) {
        // Stores false on first run only. The passed context is not read.
        if (!SpStores.defaultSp.contains("LOCATION_WHERE")) {
            SpStores.defaultSp.put("LOCATION_WHERE", false)
        }
    }
    fun isFaceSyncEnabled() = false
    fun isSkinEnabled() = false
    fun isSecureEnabled() = false
    fun isPwdEnabled() = false


    fun initStockColorType() {
        // The code is chosen once by region at first run: 0 for China, 1 elsewhere. A stored value
        // is never revised when the region later changes.
        if(!SpStores.defaultSp.contains("STOCK_COLOR_TYPE")){
            if(isChinaRegion(Utils.getApp())){
                SpStores.defaultSp.put("STOCK_COLOR_TYPE",0)
            }else{
                SpStores.defaultSp.put("STOCK_COLOR_TYPE",1)
            }
        }
    }

    fun isChinaUser(): Boolean = isChinaRegion(Utils.getApp())

    fun getSyncInterval(): Long {
        // With every isPrivacyAccepted variant ending in "&& false", none of these checks can
        // pass. This function therefore returns 1000 under the current settings.
        return if(isBasicSyncEnabled()){
            3000
        } else if(isDeviceEnabled() || isSyncAllowed() || isAltSyncAllowed()){
            6000
        }else {
            1000
        }
    }

    fun isLanguageSwitchEnabled(): Boolean {
        return true
    }

    /**
     * This list also holds SMS, dialer and in-call packages, so it differs from
     * packages. Each "notification_<pkg>" key is written only when absent, so a
     * package the user turned off stays off.
     */
    fun initNotificationDefaults() {
        // The entries are written to deviceSp, not userSp, so these defaults belong to the device
        // preference store.
        arrayOf(
            "com.skype.raider", "com.facebook.orca", "com.facebook.mlite", "com.facebook.katana",
            "com.facebook.lite", "com.whatsapp", "jp.naver.line.android", "com.instagram.android", "com.kakao.talk",
            "com.google.android.gm", "com.twitter.android", "com.linkedin.android", "com.sina.weibo",
            "com.tencent.mobileqq", "com.tencent.mm", "com.microsoft.office.outlook", "park.outlook.sign.in.client",
            "com.yahoo.mobile.client.android.mail", "com.viber.voip", "com.android.mms",
            "com.google.android.apps.messaging", "com.samsung.android.messaging", "com.android.incallui",
            "com.android.server.telecom", "com.google.android.dialer", "com.samsung.android.dialer",
            "com.samsung.android.incallui", "com.nhn.android.band", "org.telegram.messenger",
            "kr.co.vcnc.android.couple", "com.nhn.android.navercafe", "com.google.android.youtube",
            "com.netflix.mediaclient", "com.google.android.apps.tachyon", "com.snapchat.android",
            "com.ss.android.ugc.trill", "com.nhn.android.search", "org.thoughtcrime.securesms", "Uxpp.UC",
            "com.towneers.www", "com.kiwoom.heromts", "net.daum.android.cafe", "com.vkontakte.android",
            "com.sankuai.meituan", "com.alibaba.android.rimet", "com.sankuai.meituan.takeoutnew"
        ).forEach {
            // The key is "notification_" plus the package name, e.g. "notification_com.whatsapp",
            // and the same form is expected wherever the switches are read.
            if (!SpStores.deviceSp.contains("notification_$it")) {
                SpStores.deviceSp.put("notification_$it", true)
            }
        }
    }

    /**
     * All four variants here depend on a privacy check that is switched off. Each one is false
     * before ProductManager is asked.
     */
    fun isSyncAllowed(): Boolean = isPrivacyAcceptedThird() && ProductManager.isProductB()

    fun isAltSyncAllowed(): Boolean = isPrivacyAcceptedAlt() && ProductManager.isProductB()

    fun isBackupEnabled(): Boolean = isPrivacyAccepted() && ProductManager.isProductSupportedB()

    fun isAltBackupEnabled(): Boolean = isPrivacyAcceptedAlt() && ProductManager.isProductSupportedB()

    fun isWidgetEnabled(): Boolean {
        return true
    }

    fun isCallNotifyEnabled(): Boolean = false

    fun isSmsNotifyEnabled(): Boolean = false

    fun isBleSupported(): Boolean = true

    fun isFollowEnabled(): Boolean = false

    fun isDebugEnabled(): Boolean = false

    fun isSmartWatchEnabled(): Boolean = true

    fun isTrafficEnabled(): Boolean = true

    fun isNewUi(): Boolean = false

    /**
     * Only the exact cached type value 99 selects list mode. startWatchFace uses this as one of
     * its reasons to open DialActivity.
     */
    fun isWatchFaceListType(): Boolean = BleCache.mWatchFaceType == 99

    fun initSelectTheme() {
        // Writes theme selection 2 on first run only. A theme the user picks afterwards is not
        // overwritten.
        if(!SpStores.defaultSp.contains("SELECT_THEME")){
            SpStores.defaultSp.put("SELECT_THEME",2)
        }
    }



    /**
     * app的名字
     * @param activity Activity
     * @return String
     */
    fun getAppNameForUrl(activity: Activity) = activity.getString(R.string.app_name).replace(" ", "%20")

    /**
     * app的暗黑模式参数，url地址用到
     * @return String
     */
    fun getDarkModeParam() = "isDarkMode=${ThemeManager.getInstance().isDarkMode()}"

    fun getDefaultNickname(): String = ""

    /**
     * 是否有身份state标识
     * @return Boolean
     */
    fun hasIdentity() = getIdentity().isNotEmpty()

    /**
     * 身份state标识
     * @return String
     */
    fun getIdentity(): String {
        // User data is stored as JSON under the full name of AppUser. If that yields null, a
        // default AppUser supplies the identity, so hasIdentity reports false.
        val json = SpStores.userSp.getString(AppUser::class.java.name)
        return (Gson().fromJson(json, AppUser::class.java) ?: AppUser()).identity
    }

    fun isHomeEnabled(): Boolean {
        return true
    }

    fun isLoginRestricted(): Boolean {
        val json = SpStores.userSp.getString(AppUser::class.java.name)
        val user = Gson().fromJson(json, AppUser::class.java) ?: AppUser()
        // A user with gender 1 on a product that ProductManager marks exempt is never restricted.
        // Every other user gets the product's restriction setting.
        if (user.gender == 1 && ProductManager.isGenderExempt()) return false
        return ProductManager.isLoginRestricted()
    }



    fun isMapEnabled(): Boolean {
        return true
    }

    fun isDeviceFindEnabled(): Boolean {
        return true
    }
    fun isWeatherApiEnabled(): Boolean {
        return false
    }

    fun isVipEnabled(): Boolean {
        return false
    }

    fun isTrialAvailable(): Boolean {
        return isPrivacyAcceptedThird() && ProductManager.isProductSupportedB()
    }

    fun isAnyPrivacyAccepted(): Boolean {
        // Each operand ends in "&& false", so this is false even when "privacy_agree" is stored as
        // true.
        return isPrivacyAcceptedSecond() || isPrivacyAccepted() || isPrivacyAcceptedAlt() || isPrivacyAcceptedThird()
    }

    // The stored agreement is read, but these checks are switched off
    fun isPrivacyAccepted(): Boolean = SpStores.defaultSp.getBoolean("privacy_agree", false) && false

    fun isPrivacyAcceptedSecond(): Boolean = SpStores.defaultSp.getBoolean("privacy_agree", false) && false

    fun isPrivacyAcceptedThird(): Boolean = SpStores.defaultSp.getBoolean("privacy_agree", false) && false

    fun isPrivacyAcceptedAlt(): Boolean = SpStores.defaultSp.getBoolean("privacy_agree", false) && false

    fun onLaunch() {}

    fun checkEmailBind(activity: Activity) {
        // Once the skip flag is saved in userSp, the email-binding screen is never opened again by
        // this helper.
        if (SpStores.userSp.getBoolean("IS_SKIP_SET_EMAIL", false)) return
        activity.startActivity(Intent(activity, EmailBindActivity::class.java))
    }

    fun isEmailVerified(): Boolean = false

    fun isNewProduct(): Boolean {
        return ProductManager.isNewProduct()
    }


    fun setPortraitOrientation() {
        // Writes through SPUtils' default store rather than SpStores, so the flag lives in a
        // different preference file from the other settings here.
        SPUtils.getInstance().put("screen_orientation_portrait", true)
    }

    fun setViewsVisibility(
        hint: View?,
        tips: View?,
        configLayout: View?,
        trackLayout: View?,
        scanLayout: View?,
        phoneLayout: View?
    ) {
        // Null views are skipped by the safe calls, so callers may pass only the views their
        // layout has. The phone layout is the only one made visible.
        hint?.visibility = View.GONE
        tips?.visibility = View.GONE
        configLayout?.visibility = View.GONE
        trackLayout?.visibility = View.GONE
        scanLayout?.visibility = View.GONE
        phoneLayout?.visibility = View.VISIBLE
    }

    fun isTempUnitEnabled() = false

    fun hasBloodPressure(): Boolean {
        // Checks the key list the device reported in BleCache, so the result can change after the
        // cached key list changes.
        return BleCache.mDataKeys.contains(BleKey.BLOOD_PRESSURE.mKey)
    }
    fun getFacebookUrl(): String = "https://www.facebook.com/"
    fun getWhatsAppUrl(): String = "https://www.whatsapp.com/"
    fun getLineUrl(): String = "https://line.me"

    fun startMainActivity(context: Activity) {
        context.startActivity(Intent(context, MainActivity::class.java))
    }

    fun startServerSelect(activity: Activity) {
        activity.startActivity(Intent(activity, ServerSelectActivity::class.java))
    }

    fun startPersonalInfo(activity: Activity) {
        activity.startActivity(Intent(activity, PersonalInformationActivity::class.java))
    }

    fun startResetPassword(activity: Activity) {
        activity.startActivity(Intent(activity, ResetPasswordActivity::class.java))
    }

    fun startAboutActivity(activity: Activity) {
        activity.startActivity(Intent(activity, AboutActivity::class.java))
    }

    fun startLogin(activity: Activity) {
        activity.startActivity(Intent(activity, LoginActivity::class.java))
    }

    fun startWatchFace(context: Activity) {
        // Sync guard — can't switch watchface during sync
        if (SyncManager.isSyncing()) {
            // Returns before any other check runs, so no watch-face screen opens mid-sync and
            // nothing is written to preferences.
            ToastUtils.showLong(R.string.watchface_sycning_tip)
            return
        }

        // Online products get the paid or free online screen, chosen by isWatchFacePay. Since that
        // returns false, WatchFaceActivity opens.
        if (ProductManager.isOnlineWatchFace()) {
            AppLog.d("Online WatchFace ${isWatchFacePay()}")
            if (isWatchFacePay()) {
                context.startActivity(Intent(context, WatchFaceDialPayActivity::class.java))
            } else {
                context.startActivity(Intent(context, WatchFaceActivity::class.java))
            }
            return
        }

        // The category list is looked up in deviceSp under a key built from the array class name.
        // Gson returns null when nothing usable is stored.
        val categories = Gson().fromJson(
            SpStores.deviceSp.getString("WATCHFACE_CATEGORY_" + Array<WatchFaceCategory>::class.java.name),
            Array<WatchFaceCategory>::class.java
        )
        // The checks run in order: stored categories open DialCategoryActivity. A stored total or
        // list-type mode without categories opens DialActivity.
        if (categories != null || SpStores.deviceSp.contains("WATCHFACE_TOTAL") || isWatchFaceListType()) {
            if (categories != null) {
                AppLog.d("Category WatchFace")
                context.startActivity(Intent(context, DialCategoryActivity::class.java))
            } else {
                AppLog.d("List WatchFace")
                context.startActivity(Intent(context, DialActivity::class.java))
            }
            return
        }

        AppLog.d("Old WatchFace")
        // This fallback saves ProductManager's built-in face list as JSON first, so DialActivity
        // can find a list to show.
        SpStores.deviceSp.put("WATCHFACE_LIST_${Array<WatchFaceInfo>::class.java.name}", Gson().toJson(ProductManager.getFaceList().toTypedArray()))
        context.startActivity(Intent(context, DialActivity::class.java))
    }

    fun isDebugToastEnabled(): Boolean = false

    fun isPromoEnabled() = true

    fun getUserMember(): UserMember {
        val json = SpStores.userSp.getString("USER_MEMBER_" + UserMember::class.java.name)
        // Returns a fresh instance built by reflection when nothing is stored, so callers never
        // see null. Its date fields then use the class defaults.
        return Gson().fromJson(json, UserMember::class.java) ?: UserMember::class.java.newInstance()
    }

    /**
     * getUserMember parses the stored JSON on each of its four calls here. Example: latest 200,
     * server 150 and an identity present gives true, while a server value of 0 gives false.
     */
    fun shouldRefreshMember() = getUserMember().latestDateTime > 0 && getUserMember().serverDateTime > 0 &&
        getUserMember().serverDateTime < getUserMember().latestDateTime && hasIdentity()

    fun isMultiLanguageEnabled(): Boolean {
        return ProductManager.isMultiLanguageEnabled()
    }
    fun getZeroValue(): Int = 0
    fun isMessageHelpEnabled(): Boolean {
        return false
    }
    fun showNoFunction(activity: Activity) {
        ToastUtils.showLong("no function")
    }
    fun openPrivacyPage(activity: Activity) {
        activity.startActivity(Intent(activity, PrivacyActivity::class.java))
    }
    fun isNotificationEnabled(): Boolean {
        return true
    }
    fun isBindGuideEnabled(): Boolean {
        return true
    }
    fun getThirdPartyTipResId() = R.string.alt_trirdparty_tip
    fun isAlarmEnabled(): Boolean {
        return true
    }
    fun isAppUpdateEnabled(): Boolean = false
    fun isOtaEnabled(): Boolean = false

    fun isSleepMonitorEnabled(): Boolean = false

    fun isUnitEnabled(): Boolean {
        return true
    }

    /** The height picker's lowest height, in cm. */
    fun getMinHeight(): Int = 100

    fun isAboutVisible() = true

    fun isStatusEnabled() = false
    fun isScreenEnabled(): Boolean {
        return false
    }

    fun getPollInterval(): Long {
        return 60000
    }

    fun getProjectCode(): Int = 108

    fun getDefaultDelay(): Int = 3000

    fun isSpecialDeviceName(name: String?): Boolean = false

    fun isLiveEnabled(): Boolean = false

    fun isVideoEnabled(): Boolean = false
    fun isMusicEnabled(): Boolean = false
    fun isCameraEnabled(): Boolean = false
    fun isGameEnabled(): Boolean = false
    fun isWorldClockEnabled(): Boolean = false
    fun isStressEnabled(): Boolean = false
    fun isBreathEnabled(): Boolean = false
    fun isPeriodEnabled(): Boolean = false
    /**
     * A getter with no backing field, so it re-evaluates isPeriodEnabled on every read.
     */
    val isGirlCareEnabled get() = isPeriodEnabled()
    val isUserSettingsEnabled = false
    fun isQrCodeEnabled(): Boolean = false
    fun isPaymentEnabled(): Boolean = false
    fun isEcgEnabled(): Boolean = false
    fun isGroupEnabled(): Boolean = false
    fun isRankEnabled(): Boolean = false
    fun isShareEnabled(): Boolean = false
    fun isAdEnabled(): Boolean = false
    fun isCoachEnabled(): Boolean = false
    fun isMedalEnabled(): Boolean = false
    fun isNfcEnabled(): Boolean = false

    fun isContactsEnabled(): Boolean = true
    fun isHeartRateEnabled(): Boolean = true
    fun isGoalEnabled(): Boolean = true
    fun isDrinkEnabled(): Boolean = true

    fun openDeviceBindHelp(activity: Activity) {
        // The page gets the app name with encoded spaces, "isDarkMode=true" or "false", and a
        // language code from getLanguageCode, joined as query parameters.
        WebLauncher.open(activity, "https://api.c.service.example/web/help/webs/device_bind.html?app=${getAppNameForUrl(activity)}&${getDarkModeParam()}&lang=${getLanguageCode(activity)}")
    }

    fun openMessageHelp(activity: Activity) {
        WebLauncher.open(activity, "https://api.c.service.example/web/help/webs/message_help.html?app=${getAppNameForUrl(activity)}&${getDarkModeParam()}&lang=${getLanguageCode(activity)}")
    }

    fun openFeedback(activity: Activity) {
        if (isVipEnabled()) {
            // isVipEnabled returns false, so FeedbackActivity opens. The web branch would pick the
            // dev feedback page only when the base address equals the dev server exactly.
            val url = if (Api.BASE_URL == "https://dev.service.example/kotlinweb") {
                "https://dev.service.example/feedback/"
            } else {
                "https://api.service.example/feedback/"
            }
            // The web screen reads its address from "mArg0". Both "mArg2" and "mArg3" are put in
            // explicitly as null.
            val bundle = Bundle()
            bundle.putString("mArg0", url)
            bundle.putParcelable("mArg2", null)
            bundle.putSerializable("mArg3", null)
            val intent = Intent(activity, WebViewV2Activity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        } else {
            activity.startActivity(Intent(activity, FeedbackActivity::class.java))
        }
    }

    fun openFaq(activity: Activity) {
        WebLauncher.open(activity,
             "https://api.c.service.example/web/help/webs/FAQ.html?app=${getAppNameForUrl(activity)}&${getDarkModeParam()}&lang=${getLanguageCode(activity)}"
        )
    }

    fun openContactUs(activity: Activity) {
        WebLauncher.open(activity, "https://www.brand.example/pages/contactus")
    }

    fun openPrivacy(activity: Activity) {
        val url = "https://api.c.service.example/web/help/webs/privacy.html?app=${getAppNameForUrl(activity)}&${getDarkModeParam()}&lang=${getLanguageCode(activity)}"
        val bundle = Bundle()
        bundle.putString("mArg0", url)
        bundle.putParcelable("mArg2", null)
        bundle.putSerializable("mArg3", null)
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    fun openContactUsPage(context: Activity) {
        WebLauncher.open(context, "https://www.brand.example/pages/contactus")
    }

    fun onActivityPrepare(activity: Activity) {
    }

    fun getLanguageCode(activity: Activity): String {
        // The region is appended only for Taiwan. Examples: Taiwan Chinese gives "zh-TW" and then
        // "zh_TW", mainland Chinese gives "zh" and then "zh_CN", and French or any unlisted
        // language gives "en".
        return when (activity.resources.configuration.locale.run { if (country == "TW") "$language-$country" else language }) {
            "zh-TW" -> "zh_TW"
            "zh-CN", "zh" -> "zh_CN"
            "es" -> "es"
            "ja" -> "ja"
            "ko" -> "ko"
            "pl" -> "pl"
            "pt" -> "pt"
            else -> "en"
        }
    }
}
