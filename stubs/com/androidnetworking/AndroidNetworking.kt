// Stand-in for Fast Android Networking (com.androidnetworking, not served under this name): the
// request builder hands the HTTP work to OkHttp and parses the answer with Gson; the listener hears
// on the main thread.
package com.androidnetworking

import android.os.Handler
import android.os.Looper
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.androidnetworking.interfaces.StringRequestListener
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * Unlike Fast Android Networking, which is set up with AndroidNetworking.initialize and a context
 * before its first request, this stub has no such call and needs no setup.
 */
object AndroidNetworking {
    internal val client = OkHttpClient()
    internal val gson = Gson()

    @JvmStatic
    fun post(url: String) = ANRequest.Builder(url, "POST")

    @JvmStatic
    fun get(url: String) = ANRequest.Builder(url, "GET")
}

class ANRequest(private val request: Request) {

    class Builder(private val url: String, private val method: String) {
        private val form = FormBody.Builder()
        private val headers = Headers.Builder()
        private var json: String? = null
        private var tag: Any? = null

        fun addBodyParameter(params: Map<String, *>) = apply { params.forEach { (k, v) -> form.add(k, v?.toString() ?: "") } }

        fun addHeaders(headers: Map<String, String>) = apply { headers.forEach { (k, v) -> this.headers.add(k, v) } }

        fun addApplicationJsonBody(body: Any) = apply { json = AndroidNetworking.gson.toJson(body) }

        fun setTag(tag: Any) = apply { this.tag = tag }

        /** OkHttp sends requests as they come: the priority changes nothing here. */
        fun setPriority(priority: Priority) = this

        fun build(): ANRequest {
            val body = if (method == "GET") null else json?.toRequestBody("application/json".toMediaType()) ?: form.build()
            return ANRequest(Request.Builder().url(url).headers(headers.build()).method(method, body).tag(tag).build())
        }
    }

    fun <T> getAsParsed(typeToken: TypeToken<T>, listener: ParsedRequestListener<T>) =
        send({ AndroidNetworking.gson.fromJson<T>(it, typeToken.type) }, listener::onResponse, listener::onError)

    fun getAsString(listener: StringRequestListener) = send({ it }, listener::onResponse, listener::onError)

    /** Sends the request; its answer is parsed off the main thread and heard on it. */
    private fun <R> send(parse: (String) -> R, onResponse: (R) -> Unit, onError: (ANError) -> Unit) {
        val main = Handler(Looper.getMainLooper())
        AndroidNetworking.client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { onError(ANError(0, e.message)) }
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                val text = response.use { it.body!!.string() }
                val answer = try {
                    if (response.isSuccessful) parse(text) else ANError(response.code, text)
                } catch (e: JsonParseException) {
                    ANError(response.code, "parseError: ${e.message}")
                }
                @Suppress("UNCHECKED_CAST")
                main.post { if (answer is ANError) onError(answer) else onResponse(answer as R) }
            }
        })
    }
}
