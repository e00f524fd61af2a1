package com.telnevio.smartv3.model

import com.szabh.smable3.entity.BleUserProfile

/** The signed-in user, stored as JSON under its class name; [identity] is empty until signed in. */
class AppUser(
    var identity: String = "",
    var gender: Int = 0,
    var bleUserProfile: BleUserProfile = BleUserProfile(),
    var settings: String? = null,
)
