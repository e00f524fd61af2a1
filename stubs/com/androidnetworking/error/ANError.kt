// Stand-in for Fast Android Networking's error (com.androidnetworking, not served under this name):
// the HTTP status (0 when no answer came) and what went wrong.
package com.androidnetworking.error

/**
 * This stub has no errorBody or errorDetail, unlike the library's ANError; the response body or
 * failure text is the exception message instead.
 */
class ANError(val errorCode: Int, message: String?) : Exception(message)
