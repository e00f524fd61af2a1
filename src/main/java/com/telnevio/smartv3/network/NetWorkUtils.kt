/*
 * Sends every backend request through send, which builds the full URL, logs it and posts the body
 * as form parameters with AndroidNetworking. The answer is parsed as a Response envelope around
 * the type the callback declares, and the callback hears exactly one of onSuccess or onFailure.
 * post may show a loading popup, which both outcomes dismiss; postWithHeaders adds the identity
 * header and shows no popup. get skips the envelope and hands over the raw text.
 */
package com.telnevio.smartv3.network

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.ProgressBar
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.androidnetworking.interfaces.StringRequestListener
import com.google.gson.reflect.TypeToken
import com.telnevio.androidnetworklib.model.Response
import com.telnevio.smartv3.app.ProjectManager
import com.telnevio.smartv3.biz.DataCallback
import java.lang.reflect.ParameterizedType
import log.Logger

/** Posts to the backend chosen in the `API_BASE_URL` setting and hands its answers to a [DataCallback]. */
object NetWorkUtils {
    /**
     * The envelope's success code, compared with Response.code from the parsed body; failures at
     * the HTTP level arrive in onError instead.
     */
    private const val SUCCESS = 200

    /** Posts [body] to [url], a path on the backend; with an [activity] a loading popup shows meanwhile. */
    fun <T> post(url: String, body: Map<String, Any?>, cb: DataCallback<T>, activity: Activity? = null, view: View? = null) =
        send(url, body, emptyMap(), cb, loadPopup(activity, view))

    /** As [post], sending the user's headers too. */
    fun <T> postWithHeaders(url: String, body: Map<String, Any?>, cb: DataCallback<T>) = send(url, body, getHeadersMap(), cb, null)

    /**
     * cb must be an instance of a class that names T directly on DataCallback, such as object :
     * DataCallback<AppVersion>() {…}, because the cast of genericSuperclass to ParameterizedType
     * below depends on it.
     */
    private fun <T> send(path: String, body: Map<String, Any?>, headers: Map<String, String>, cb: DataCallback<T>, popup: PopupWindow?) {
        // Trailing slashes are stripped from the base and the path is appended as given, so a base
        // ending in /api/ and the path /x join as /api/x. The path must bring its own leading
        // slash.
        val url = convertBaseUrl(Api.BASE_URL, path) + path
        // Logs the body and headers as one map; on a shared key, such as identity, the header
        // value is the one shown.
        printParam(url, body + headers)
        // The answer's data type is the one the callback's class gives DataCallback.
        val dataType = (cb.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        // A DataCallback<FirmwareVersion> yields Response<FirmwareVersion>; the cast is unchecked
        // because getParameterized returns a TypeToken of unknown type.
        @Suppress("UNCHECKED_CAST")
        val type = TypeToken.getParameterized(Response::class.java, dataType) as TypeToken<Response<T>>
        AndroidNetworking.post(url)
            .addBodyParameter(body)
            .addHeaders(headers)
            .setTag(url)
            .setPriority(Priority.HIGH)
            .build()
            .getAsParsed(type, object : ParsedRequestListener<Response<T>> {
                override fun onResponse(response: Response<T>) {
                    popup?.dismiss()
                    val data = response.data
                    // Success needs both code 200 and non-null data, so an answer with code 200
                    // but no data goes to onFailure(200, message).
                    if (response.code == SUCCESS && data != null) cb.onSuccess(data) else cb.onFailure(response.code, response.message)
                }

                override fun onError(anError: ANError) {
                    popup?.dismiss()
                    // Network, HTTP and parse errors all arrive here with ANError's code and
                    // message.
                    cb.onFailure(anError.errorCode, anError.message)
                }
            })
    }

    /** Fetches the file at [url] (a full URL) as text, sending [option] as its headers. */
    fun get(url: String, cb: DataCallback<String>, option: Map<String, String>) {
        // Unlike send, this uses no base URL, envelope, popup or logging, and the text goes to
        // onSuccess as received.
        AndroidNetworking.get(url)
            .addHeaders(option)
            .setTag(url)
            .setPriority(Priority.HIGH)
            .build()
            .getAsString(object : StringRequestListener {
                override fun onResponse(response: String) = cb.onSuccess(response)

                override fun onError(anError: ANError) = cb.onFailure(anError.errorCode, anError.message)
            })
    }

    /** The signed-in user's headers. */
    fun getHeadersMap(): Map<String, String> = mapOf("identity" to ProjectManager.getIdentity())

    /** The base URL that serves [path]: the chosen backend serves every path. */
    fun convertBaseUrl(baseUrl: String, path: String): String = baseUrl.trimEnd('/')

    fun printParam(url: String, params: Map<String, *>) = Logger.logI("$url $params")

    /** A loading popup over [activity] (on [view] when given) until dismissed; none without an activity. */
    fun loadPopup(activity: Activity?, view: View?): PopupWindow? = activity?.let {
        PopupWindow(ProgressBar(it), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            showAtLocation(view ?: it.window.decorView, Gravity.CENTER, 0, 0)
        }
    }
}
