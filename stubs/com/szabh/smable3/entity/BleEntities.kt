// Stand-in for the watch BLE SDK's other entities (com.szabh.smable3, not served by any
// registry): what the watch reports about itself and what the app sends or reads besides settings.
package com.szabh.smable3.entity

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** The watch's identity, as it reports it when it connects. */
data class BleDeviceInfo(
    var mBleName: String = "", var mBleAddress: String = "", var mPlatform: String = "",
    var mPrototype: String = "", var mFirmwareFlag: String = "", var mAGpsType: Int = 0,
    var mWatchFaceType: Int = 0, var mDataKeys: List<Int> = listOf(),
)

data class BleLanguagePackVersion(var mVersion: Int = 0, var mLanguageCode: Int = 0)

data class BleNotification(
    var mCategory: Int = 0, var mTime: Long = 0, var mPackage: String = "", var mTitle: String = "",
    var mContent: String = "",
) {
    companion object {
        const val CATEGORY_INCOMING_CALL = 1
        const val CATEGORY_MESSAGE = 127
        private val EMAIL_PACKAGES = setOf(
            "com.google.android.gm", "com.microsoft.office.outlook", "park.outlook.sign.in.client",
            "com.yahoo.mobile.client.android.mail", "com.android.email", "com.samsung.android.email.provider",
        )

        @JvmStatic
        fun isEmail(packageName: String): Boolean = packageName in EMAIL_PACKAGES
    }
}

data class BleVoice(var mType: Int = 0, var mTime: Long = 0, var mText: String = "")

data class BleTime(
    var mYear: Int = 0, var mMonth: Int = 0, var mDay: Int = 0, var mHour: Int = 0, var mMinute: Int = 0, var mSecond: Int = 0,
) {
    companion object {
        /** The phone's clock now. */
        @JvmStatic
        fun local(): BleTime = Calendar.getInstance().run {
            BleTime(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH),
                get(Calendar.HOUR_OF_DAY), get(Calendar.MINUTE), get(Calendar.SECOND))
        }
    }
}

/** The phone's time zone: its offset from UTC now, in seconds. */
data class BleTimeZone(var mOffset: Int = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000)

/** The watch's language codes, by the phone's language. */
object Languages {
    private val LANGUAGES = listOf("zh", "en", "de", "es", "fr", "it", "ja", "ko", "pl", "pt", "ru", "ar", "tr", "nl", "th", "vi")
    const val DEFAULT_CODE = 1

    @JvmStatic
    fun languageToCode(): Int = LANGUAGES.indexOf(Locale.getDefault().language).takeIf { it >= 0 } ?: DEFAULT_CODE
}

/** One app installed on the watch; [mIsGame] is 1 for a game. */
data class BleAppInfo(var mIsGame: Int = 0, var mPackage: String = "", var mName: String = "")

data class BleAppInfoList(var mList: List<BleAppInfo> = listOf())

/** An install or uninstall on the watch. */
data class BleAppOp(var mType: Int = 0, var mPackage: String = "")

/** The watch's SD card, sizes in KiB. */
data class BleSDCardInfo(var mTotalSize: Long = 0, var mFreeSize: Long = 0)
