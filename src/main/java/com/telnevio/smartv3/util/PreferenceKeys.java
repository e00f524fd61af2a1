/*
 * Collects the string names under which the app's preference values are stored and read, as public
 * constants so that every caller spells a key the same way. The class holds no state and no logic.
 * What is saved under a key is decided only by the code that reads and writes it. An entry is
 * found only by its exact text, so editing a constant's value orphans whatever was saved under the
 * old text on installed devices. Renaming the Java field alone changes nothing stored.
 */
package com.telnevio.smartv3.util;

/**
 * @description: Preference 保存Keys
 */
public final class PreferenceKeys {

    /**
     * Most values are the field name in upper snake case, but nothing derives them from the names.
     * The quoted text is the key, so always copy it as written.
     */
    public static final String appLastLocationInfo = "APP_LAST_LOCATION_INFO";
    public static final String showLocationPopupFlag = "SHOW_LOCATION_POPUP_FLAG";
    public static final String locationFunctionStatusStart = "LOCATION_FUNCTION_STATUS_START";
    public static final String locationFunctionStatusGoing = "LOCATION_FUNCTION_STATUS_GOING";
    public static final String locationFunctionStatusEnd = "LOCATION_FUNCTION_STATUS_END";
    public static final String locationLastPointSportMode = "LOCATION_LAST_POINT_SPORT_MODE";
    public static final String locationWhere = "LOCATION_WHERE";

    /**
     * Two constants with the same text would read and write the same entry, so a new key needs
     * text that no other constant here already uses.
     */
    public static final String apiBaseUrl = "API_BASE_URL";
    public static final String matchPro2Set = "MATCH_PRO2_SET";
    public static final String matchYouthSet = "MATCH_YOUTH_SET";
    public static final String matchPro1Set = "MATCH_PRO1_SET";
    public static final String homePlayers = "HOME_PLAYERS";
    public static final String guestPlayers = "GUEST_PLAYERS";
    public static final String isLoginQueryUser = "IS_LOGIN_QUERY_USER";
    public static final String googlePayToken = "GOOGLE_PAY_TOKEN";
    public static final String uploadedLogTime = "UPLOADED_LOG_TIME";
    public static final String dataSync = "DATA_SYNC";

    public static final String showPurchaseTip = "SHOW_PURCHASE_TIP";
    public static final String classicNotePopup = "CLASSIC_NOTE_POPUP";
    public static final String isStartSearch = "IS_START_SEARCH";

    public static final String developerSignalValue = "DEVELOPER_SIGNAL_VALUE";
    public static final String developerOtaFile = "DEVELOPER_OTA_FILE";
    public static final String developerAutoUpdate = "DEVELOPER_AUTO_UPDATE";
    public static final String developerUpdateBleName = "DEVELOPER_UPDATE_BLE_NAME";
    public static final String developerAutoShutdown = "DEVELOPER_AUTO_SHUTDOWN";
    public static final String watchfaceTime = "WATCHFACE_TIME";
    public static final String watchfaceUrl = "WATCHFACE_URL";
    public static final String watchfaceCategory = "WATCHFACE_CATEGORY";
    public static final String watchfaceTotal = "WATCHFACE_TOTAL";
    public static final String watchfaceList = "WATCHFACE_LIST";
    public static final String rawWeatherRealtime = "RAW_WEATHER_REALTIME";
    public static final String weatherRealtimeInterval = "WEATHER_REALTIME_INTERVAL";
    public static final String weatherForecastInterval = "WEATHER_FORECAST_INTERVAL";

    public static final String watchFacePurchaseHistory = "WATCH_FACE_PURCHASE_HISTORY";

    public static final String testModeOtaDeviceAddress = "TEST_MODE_OTA_DEVICE_ADDRESS";
    public static final String testModeSelectPlatform = "TEST_MODE_SELECT_PLATFORM";

    public static final String connectionTimeoutTime = "CONNECTION_TIMEOUT_TIME";
    public static final String serverName = "SERVER_NAME";
    public static final String evaluationPopUpTime = "EVALUATION_POP_UP_TIME";

    public static final String aiModel = "AI_MODEL";
    public static final String openaiKey = "OPENAI_KEY";
    /**
     * The text is AIGC_JOBID, with no underscore before ID, although the field name splits the
     * word.
     */
    public static final String aigcJobId = "AIGC_JOBID";
    public static final String aigcStyle = "AIGC_STYLE";
    public static final String lastClickDeviceData = "LAST_CLICK_DEVICE_DATA";
    public static final String userFreeMember = "USER_FREE_MEMBER";
    public static final String userIntegralDetails = "USER_INTEGRAL_DETAILS";
    /**
     * This value ends with an underscore, so appending a suffix gives a separate key for each
     * suffix. For example, suffix 42 yields USER_ORDER_LIST_42.
     */
    public static final String userOrderListPrefix = "USER_ORDER_LIST_";
    public static final String myCardCodeList = "MY_CARD_CODE_LIST";
    public static final String stockSyncTime = "STOCK_SYNC_TIME";
    public static final String stockColorType = "STOCK_COLOR_TYPE";
    public static final String weatherSyncTime = "WEATHER_SYNC_TIME";
    public static final String agpsSyncTime = "AGPS_SYNC_TIME";
    public static final String userMemberDataTime = "USER_MEMBER_DATA_TIME";
    public static final String receiptCodeList = "RECEIPT_CODE_LIST";

    public static final String musicControlAppTarget = "MUSIC_CONTROL_APP_TARGET";
    public static final String musicControlAppList = "MUSIC_CONTROL_APP_LIST";
    public static final String onlineDeviceList = "ONLINE_DEVICE_LIST";
    public static final String onlineDeviceListObject = "ONLINE_DEVICE_LIST_OBJECT";
    /**
     * The text differs from onlineDeviceList and onlineDeviceListObject, so the three entries are
     * stored, read and removed independently of one another.
     */
    public static final String onlineDeviceListObjectV2 = "ONLINE_DEVICE_LIST_OBJECT_V2";
    public static final String lastBindDeviceData = "LAST_BIND_DEVICE_DATA";
    public static final String watchfaceListV2 = "WATCHFACE_LIST_V2";
    public static final String watchfaceListBanner = "WATCHFACE_LIST_BANNER";
    public static final String noLoginUserInfo = "NO_LOGIN_USER_INFO";
    public static final String courseListData = "COURSE_LIST_DATA";
    /**
     * Unlike most keys here, this value is lower snake case. Keys are case-sensitive, so
     * PHONE_SPORT_SHOW_DATA would be a different entry.
     */
    public static final String phoneSportShowData = "phone_sport_show_data";
    public static final String selectTheme = "SELECT_THEME";
    /**
     * The value is IS_SHOW_ALLDAYSLEEP, not IS_SHOW_ALL_DAY_SLEEP, so it cannot be rebuilt from
     * the field name by inserting underscores.
     */
    public static final String isShowAllDaySleep = "IS_SHOW_ALLDAYSLEEP";
    public static final String sportDetailScrollBtn = "SPORT_DETAIL_SCROLL_BTN";
    public static final String dialSynchronousFailureTime = "DIAL_SYNCHRONOUS_FAILURE_TIME";
    public static final String otaSynchronousFailureTime = "OTA_SYNCHRONOUS_FAILURE_TIME";
    public static final String switchLanguageCode = "SWITCH_LANGUAGE_CODE";
    public static final String callNotificationReceiveTime = "CALL_NOTIFICATION_RECEIVE_TIME";
    public static final String notificationBar = "NOTIFICATION_BAR";
    public static final String mainStepTransverse = "MAIN_STEP_TRANSVERSE";
    /**
     * The stored text is SPORT_SCREEN_ALWAY_ON, which is spelled differently from the field name.
     * Changing it to match would lose any values already saved under this text.
     */
    public static final String sportScreenAlwaysOn = "SPORT_SCREEN_ALWAY_ON";
    public static final String vipFreeWatchFace = "VIP_FREE_WATCH_FACE";
    public static final String isSelectLogin = "IS_SELECT_LOGIN";
    public static final String deviceDataSyncStatus = "DEVICE_DATA_SYNC_STATUS";
    public static final String permissionCheckPopup = "PERMISSION_CHECK_POPUP";
    /**
     * These three values are lower case, unlike their neighbours. Each must be matched exactly,
     * including case.
     */
    public static final String upgradeFailedDeviceList = "upgrade_failed_device_list";
    public static final String firmwareUpgradeFailed = "firmware_upgrade_failed";
    public static final String gpsFirmwareUpgradeFailed = "gps_firmware_upgrade_failed";
    public static final String isUploadZewaFit = "IS_UPLOAD_ZEWA_FIT";
    public static final String uploadZewaFitList = "UPLOAD_ZEWA_FIT_LIST";
    public static final String uploadZewaFitFirstUploadDate = "UPLOAD_ZEWA_FIT_FIRST_UPLOAD_DATE";
    public static final String checkFirmwareVersion = "CHECK_FIRMWARE_VERSION";
    public static final String teraBoxAccessToken = "TERA_BOX_ACCESS_TOKEN";
    public static final String teraBoxRefreshToken = "TERA_BOX_REFRESH_TOKEN";
    public static final String teraBoxCheckListId = "TERA_BOX_CHECK_LIST_ID";
    public static final String teraBoxShareUrl = "TERA_BOX_SHARE_URL";
    public static final String teraBoxRefreshTokenTime = "TERA_BOX_REFRESH_TOKEN_TIME";
    public static final String notificationSms = "notification_sms";
    public static final String deviceDataAutoSync = "DEVICE_DATA_AUTO_SYNC";
    public static final String bloodPressureSystolic = "BLOOD_PRESSURE_SYSTOLIC";
    public static final String bloodPressureDiastolic = "BLOOD_PRESSURE_DIASTOLIC";
    public static final String notificationCall = "notification_call";
    /**
     * This text is also the start of notificationSms, notificationCall and
     * notificationMirrorPhone. Appending "call" to it gives notification_call, which is the same
     * entry as notificationCall. Suffixes joined to this prefix therefore share the key space with
     * those three fixed keys.
     */
    public static final String notificationPrefix = "notification_";
    public static final String notificationMirrorPhone = "notification_mirror_phone";
    public static final String curBoundJlDevice = "CUR_BOUND_JL_DEVICE";
    public static final String isAdmobPrivacyOptions = "IS_ADMOB_PRIVACY_OPTIONS";
    public static final String privacyAgree = "privacy_agree";
    public static final String lastSmsId = "last_sms_id";
    public static final String bindDeviceList = "bind_device_list";
    public static final String googleFitSync = "GOOGLE_FIT_SYNC";
    public static final String isSkipSetPhone = "IS_SKIP_SET_PHONE";
    public static final String devicePower = "DEVICE_POWER";
    public static final String isSkipSetEmail = "IS_SKIP_SET_EMAIL";
    public static final String statusCardOrder = "STATUS_CARD_ORDER";
    public static final String isCallNotificationReceive = "IS_CALL_NOTIFICATION_RECEIVE";

    public static final String isOpenDebugMode = "IS_OPEN_DEBUG_MODE";

    public static final String isLoginUserinfoError = "IS_LOGIN_USERINFO_ERROR";

}
