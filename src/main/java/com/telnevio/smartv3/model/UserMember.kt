package com.telnevio.smartv3.model

/** The user's membership: when the server last changed it and when the app last saw a change. */
class UserMember(var latestDateTime: Long = 0, var serverDateTime: Long = 0)
