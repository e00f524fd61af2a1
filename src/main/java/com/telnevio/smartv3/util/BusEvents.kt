/*
 * Wraps the shared EventHub singleton in two top-level posting functions and defines the string
 * tags that name each event, so that senders and subscribers meet on the same tag. A caller picks
 * a tag constant and an optional payload, then calls post or postSticky. Both functions fetch
 * EventHub.getInstance() on every call and pass the payload first and the tag second. The
 * file-level JvmName lets Java code reach these members as static members of BusEvents.
 */
@file:JvmName("BusEvents")

package com.telnevio.smartv3.util

import events.EventHub

/**
 * This is the sticky variant of post and hands the pair to EventHub.postSticky. When data is
 * omitted, the shared EMPTY_DATA object is sent, so a subscriber can check for a data-less event
 * by identity (data === EMPTY_DATA). Java callers get no default value and must pass both
 * arguments, because there is no JvmOverloads.
 */
fun postSticky(tag:String, data: Any=EMPTY_DATA){
    EventHub.getInstance().postSticky(data,tag)
}

/**
 * The argument order matches postSticky: the Kotlin signature takes the tag first, while
 * EventHub.post receives data and then tag.
 */
fun post(tag:String, data: Any=EMPTY_DATA){
    EventHub.getInstance().post(data,tag)
}

// Placeholder payload for events that carry no data
@JvmField
val EMPTY_DATA = Any()


/**
 * Each tag is a plain string, and the values mix lower snake case, upper case and mixed case, so
 * senders and subscribers need the constant rather than retyped text. Because each value is const,
 * it is inlined into the calling code at compile time.
 */
const val DRINK_WATER_CHANGE = "drink_water_change"
const val SLEEP_CHANGE = "sleep_change"
const val REBIND="REBIND"
const val ALIPAY_BIND_INFO_CHANGE = "alipaybindinfo_change"
const val FIRMWARE_UPGRADE_DONE="FRIMWARE_UPGRADE_DONE"
const val HEART_RATE_CHANGE = "heart_rate_change"
const val AVATAR_CHANGE ="avatar_change"
const val AD_STATE_CHANGE = "AD_STATE_CHANGE"

const val SHOW_LOCATION_POPUP = "show_location_popup"
const val BLOOD_OXYGEN_CHANGE = "blood_oxygen_change"
const val UNIT_CHANGE ="UNIT_CHANGE"
const val NICKNAME_CHANGE ="nickname_change"
const val UNBIND="unbind"
const val MEASURE_WEIGHT_CHANGE = "measure_weight_change"
const val BIND_STAGE_CHANGE ="bind_stage_change"
const val NO_DISTURB_CHANGE = "no_disturb_change"
const val ALREADY_LOGIN = "ALREADY_LOGIN"
const val AI_SUPPORT_COMMENT = "AI_SUPPORT_COMMENT"
const val AI_ANSWER_STOP_PLAYER = "AI_Answer_stop_player"
const val USER_MEMBER = "USER_MEMBER"
const val FIRMWARE_REPAIR = "firmware_repair"
const val SEDENTARINESS_CHANGE = "sedentariness_change"
const val STAT_NAV = "STAT_NAV"
const val WATCH_FACE_PAY_LIST_CHANGE = "WATCH_FACE_PAY_LIST_CHANGE"
const val WORKOUT_CHANGE = "workout_change"
const val FACE_DIAL_INDEX = "FACE_DIAL_INDEX"
const val UPDATE_RECEIVE_PHONE_NUMBER = "UPDATE_RECEIVE_PHONE_NUMBER"
const val SHOW_SPORT_DETAIL = "show_sport_detail"
const val BLOOD_OXYGEN_SET_CHANGE = "blood_oxygen_set_change"
const val WEIGHT_CHANGE = "weight_change"
const val GENDER_CHANGE = "gender_change"
const val TO_NAV = "TO_NAV"
const val SEND_VOICE_START_AUTO_REFRESH = "SEND_VOICE_START_AUTO_REFRESH"
/**
 * This holds the same string as SEDENTARINESS_CHANGE, so the two constants are equal values and
 * name one tag.
 */
const val SEDENTARINESS_CHANGE_SECOND = "sedentariness_change"
const val PRESSURE_CHANGE = "pressure_change"
const val GAME_SET_CHANGE = "game_set_change"
const val THEME_CHANGE = "THEME_CHANGE"
const val ACTIVITY_CHANGE = "activity_change"
const val TEMPERATURE_CHANGE = "temperature_change"
const val DATETIME_FORMAT_CHANGE = "datetime_format_change"
const val LOCATION_CHANGE = "location_change"
const val WATCH_PASSWORD_CHANGE = "watch_password_change"
const val BLOOD_GLUCOSE_CHANGE = "bloodglucose_change"
const val GIRL_CARE_CHANGE = "girl_care_change"
const val MATCH_RECORD_CHANGE = "match_record_change"

const val SHOW_DEVICE_UNBIND_POPUP = "show_device_unbind_popup"
const val EMPTY_DATA_KEY_CHANGE_AI_MODEL = "CHANGE_AI_MODEL"
const val CODE_PAIR_CHANGE = "code_pair_change"
const val SYNC_DELETE_SPORT = "sync_delete_sport"
const val PACKAGE_STATUS = "package_status"
const val SYNC_AGPS = "sync_agps"
const val SEND_VOICE = "SEND_VOICE"
const val FIND_PHONE = "find_Phone"
const val THIRD_PARTY_LOGIN_RESPONSE = "third_party_login_response"
const val QIBLA_SET_CHANGE = "qibla_set_change"
const val NOTIFY_USER_PRESENT = "notify_user_present"
const val WASH_SET_CHANGE = "wash_set_change"

const val ORDER_PAY_SUCCESS = "ORDER_PAY_SUCCESS"
const val STANDBY_WATCHFACE_CHANGE = "standby_watchface_change"

const val SYNC_SPORT_DETAIL_EXPERIENCE = "SYNC_SPORT_DETAIL_Experience"
const val BLOOD_PRESSURE_CHANGE = "blood_pressure_change"
const val REFRESH_MAIN = "refresh_main"
const val SYNC_DIAL ="sync_dial"
const val CLASSIC_CONNECT_FLAG = "CLASSIC_CONNECT_FLAG"
const val SHOW_SYNC_AGPS_POPUP = "show_sync_agps_popup"
const val NEW_VERSION = "new_version"
const val NO_LOGIN = "NO_LOGIN"
const val BLOOD_PRESSURE_SET_CHANGE = "blood_pressure_set_change"
const val ECG_MONITORING_CHANGE = "ecg_monitoring_change"
const val AVATAR_CHANGE_OVER = "avatar_change_over"
const val SEARCH_TOP_CHANGE = "search_top_change"
const val VOICE_QUERY = "VOICE_QUERY"
const val SEARCH_CLEAR_RECORDS = "search_clear_records"
const val USER_FREE_POINTS = "USER_FREE_POINTS"
const val SOS_SCREEN = "sos_screen"
const val UPDATE_CHECK = "UPDATE_CHECK"
const val HR_MONITORING_CHANGE = "hr_monitoring_change"
const val PRESSURE_SET_CHANGE = "pressure_set_change"
const val HRV_CHANGE = "hrv_change"
 const val FIRMWARE_UPGRADE_GPS_DONE="FRIMWARE_UPGRADE_GPS_DONE"
const val FIRMWARE_VERSION_CHANGED = "firmware_version_changed"
const val CHECK_DEBUG_VERSION ="check_debug_version"
const val DOUBLE_CLICK_SCREEN = "double_click_screen"
const val TEMP_MONITORING_CHANGE = "temp_monitoring_change"
const val WEATHER_REALTIME_CHANGE = "weather_realtime_change"
const val STOP_VOICE = "STOP_VOICE"
const val PAIR_IMAGE_CHANGE = "pair_image_change"
const val GOAL_CHANGE = "goal_change"
const val UPDATE_PHONE_NUMBER = "UPDATE_PHONE_NUMBER"
const val UPDATE_EMAIL_ADDRESS = "UPDATE_EMAIL_ADDRESS"
/**
 * This is a separate tag from SHOW_SYNC_AGPS_POPUP, and the two values differ in both wording and
 * case.
 */
const val SHOW_SYNC_AGPS_POPUP_TIME = "SHOW_SYNC_AGPS_POPUP_TIME"
const val USER_POINTS = "USER_POINTS"
