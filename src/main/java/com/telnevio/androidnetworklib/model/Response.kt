package com.telnevio.androidnetworklib.model

/** The backend's answer: [code] 200 means success, [message] tells what went wrong, [data] the payload. */
class Response<T>(val code: Int = 0, val message: String? = null, val data: T? = null)
