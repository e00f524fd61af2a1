// Stand-in for Fast Android Networking's listeners (com.androidnetworking, not served under this
// name); both hear on the main thread.
package com.androidnetworking.interfaces

import com.androidnetworking.error.ANError

interface ParsedRequestListener<T> {
    fun onResponse(response: T)
    fun onError(anError: ANError)
}

interface StringRequestListener {
    fun onResponse(response: String)
    fun onError(anError: ANError)
}
