/*
 * Gives the backend and watch-face host URLs, read from the user preferences on every access, so a
 * changed setting applies to the next request without a restart.
 */
package com.telnevio.smartv3.network

import com.telnevio.smartv3.util.SpStores

object Api {
    const val DEFAULT_BASE_URL = "https://api.service.example/kotlinweb"

    /** The server chosen in the `API_BASE_URL` setting, which ProjectManager.initApiBaseUrl writes. */
    val BASE_URL: String get() = SpStores.userSp.getString("API_BASE_URL", DEFAULT_BASE_URL)

    /** The default watch-face file host; the `OSS_BASE_URL` setting may point elsewhere. */
    val OSS_BASE_URL: String get() = SpStores.userSp.getString("OSS_BASE_URL", "https://api-oss.vendor-b.example")
}
