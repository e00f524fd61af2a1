package com.telnevio.smartv3.model

/** The last bound watch; an empty [bleVersion] means none was bound. */
class DeviceLaseRecord(var bleVersion: String = "")
