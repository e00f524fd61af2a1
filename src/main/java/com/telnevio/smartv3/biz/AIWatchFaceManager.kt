/*
 * Runs one AI watch face job from prompt to watch and reports its progress on the watch and in a
 * notification. start marks the run as running and sends a create request. On the first backend
 * the server returns a job id, which is saved and polled through findJob; on the V2 backend the
 * image URLs come back at once. handleJobResult downloads the first image with Glide, and
 * syncWatchFace turns it into a watch face stream sent over BLE, whose progress, timeouts and
 * disconnects arrive in bleCallback and end the run through stop or fail. init must run before
 * anything else, because announce and the default argument of fail read mApp.
 */
package com.telnevio.smartv3.biz

import android.app.Application
import android.app.PendingIntent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.reflect.TypeToken
import com.telnevio.androidnetworklib.model.Response
import com.telnevio.smartv3.R
import com.telnevio.smartv3.ble.ProductManager
import com.telnevio.smartv3.initializer.BleInitializer
import com.telnevio.smartv3.model.JobDetail
import com.telnevio.smartv3.model.JobDetailV2
import com.telnevio.smartv3.model.JobInfo
import com.telnevio.smartv3.model.JobV2Extra
import com.telnevio.smartv3.network.Api
import com.telnevio.smartv3.network.NetWorkUtils
import com.telnevio.smartv3.network.aigcCreateJobBody
import com.telnevio.smartv3.network.aigcCreateJobBodyV2
import com.telnevio.smartv3.network.aigcFindJobBody
import com.telnevio.smartv3.ui.device.watchface.WatchFaceEditor
import com.telnevio.smartv3.util.SpStores
import com.szabh.smable3.BleKey
import com.szabh.smable3.BleKeyFlag
import com.szabh.smable3.component.BleConnector
import com.szabh.smable3.component.BleHandleCallback
import com.szabh.smable3.entity.BleVoice

import log.Logger

object AIWatchFaceManager {
    private val TAG = "AIWatchFaceManager"

    /**
     * Set only by init; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mApp: Application

    /**
     * Read from user preferences when the object is first used, so an id saved in an earlier
     * session is what poll uses until createJob stores a new one.
     */
    private var savedJobId = SpStores.userSp.getString("AIGC_JOBID")

    /**
     * Set true only by start and false only by stop and fail; the network, Glide and BLE callbacks
     * check it so that they ignore results once the run has ended.
     */
    var running = false

    /**
     * Kept as one instance so that removeCallbacks in stop can find and cancel a check that is
     * still waiting; a new lambda on each post could not be removed.
     */
    private val poll = Runnable { findJob(savedJobId) }

    /**
     * Registers bleCallback, so the stream progress and disconnect events of any later run reach
     * this object.
     */
    fun init(app: Application) {
        Logger.log("$TAG -> init")
        mApp = app
        BleConnector.addHandleCallback(bleCallback)
    }

    /**
     * Stops first, so the stream and a waiting poll are cancelled while the callback is still
     * registered.
     */
    fun destroy() {
        stop()
        BleConnector.removeHandleCallback(bleCallback)
    }

    /**
     * Unlike fail, this runs whether or not a run is active, and it removes the notification
     * instead of showing a message; it ends both a completed sync and a disconnected one.
     */
    fun stop() {
        Logger.log("$TAG -> stop")
        BleConnector.stopStream();
        ThreadUtils.getMainHandler().removeCallbacks(poll)
        BleInitializer.setAIWatchFaceRunning(false)
        running = false
        NotificationUtils.cancel(R.string.ai_watchface)
    }

    /**
     * The running check makes the first failure win: when a network error, a Glide failure and a
     * BLE timeout all report, only one message is sent. The failure notification can be swiped
     * away and closes on tap.
     */
    fun fail(error: String = mApp.getString(R.string.generate_failed)) {
        if (!running) {
            return
        }
        BleInitializer.setAIWatchFaceRunning(false)
        running = false
        announce(error, true)
    }

    /**
     * Sends the text to the watch as a BleVoice and shows it in a notification with the fixed id
     * R.string.ai_watchface, so each call replaces the previous message. With dismissable false
     * the notification stays ongoing and does not close on tap.
     */
    fun announce(msg: String, dismissable: Boolean = false) {
        val voice = BleVoice(1, System.currentTimeMillis(), msg)
        BleConnector.sendObject(BleKey.AUDIO_TEXT, BleKeyFlag.UPDATE, voice)

        val title = mApp.getString(R.string.ai_watchface)
        // Low channel importance, and below it sound, vibration and lights are all switched
        // off, so progress updates stay silent.
        val channelConfig = NotificationUtils.ChannelConfig(title, title, NotificationManagerCompat.IMPORTANCE_LOW)
        NotificationUtils.notify(R.string.ai_watchface, channelConfig) {
            it.setSmallIcon(R.mipmap.ic_launcher)
            it.setContentTitle(title)
            it.setContentText(msg)
            // A tap opens the app's launch activity; FLAG_IMMUTABLE is required for PendingIntents
            // on recent Android versions.
            it.setContentIntent(
                PendingIntent.getActivity(
                    mApp, 0, IntentUtils.getLaunchAppIntent(mApp.packageName),
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
            it.setAutoCancel(dismissable)
            it.setOngoing(!dismissable)
            it.setSound(null)
            it.setVibrate(null)
            it.setLights(0, 0, 0)
            it.priority = NotificationCompat.PRIORITY_MIN
        }
    }

    /**
     * A second call during a run is ignored. The stored style index defaults to 0, so with no
     * saved choice the first entry of getStyles is used; an index past the end of the list throws.
     */
    fun start(query: String) {
        Logger.log("$TAG -> start $running, $query")
        if (running) {
            return
        }

        val msg = mApp.getString(R.string.generating)
        announce(msg)
        BleInitializer.setAIWatchFaceRunning(true)
        running = true

        val styleIndex = SpStores.userSp.getInt("AIGC_STYLE", 0)

        // The V2 backend answers with the finished image in one response, while the older backend
        // returns a job that findJob must poll.
        if (ProductManager.isAigcV2()) {
            createJobV2(query, AIWatchFaceStyles.getStyles()[styleIndex], 1)
        } else {
            createJob(query, AIWatchFaceStyles.getStyles()[styleIndex], 1)
        }
    }

    /**
     * Works on a new thread, away from Glide's main thread callback. Any exception while building
     * or sending the stream ends the run through fail, and success is reported later through
     * onStreamProgress.
     */
    fun syncWatchFace(bg: Bitmap) {
        Logger.log("$TAG sycnWatchFace")
        Thread {
            try {
                announce(mApp.getString(R.string.syncing))

                val app = Utils.getApp()
                val editor = object : WatchFaceEditor(app) {}
                editor.setBackground(bg)
                BleConnector.sendStream(BleKey.WATCH_FACE, editor.buildStream())
            } catch (e: Exception) {
                e.printStackTrace()
                fail()
            }
        }.start()
    }

    /**
     * Asks the server about one job with a form encoded body and parses the reply as
     * Response<JobDetail>. A reply with no data or a network error fails the run, and a finished
     * job passes its image URLs and extraProp to handleJobResult.
     */
    fun findJob(jobId: String) {
        Logger.log("$TAG findJob -> $jobId, $running")
        val body = aigcFindJobBody(jobId)
        val popup = NetWorkUtils.loadPopup(null, null)
        // The same full URL is used as the request tag.
        val baseUrl = NetWorkUtils.convertBaseUrl(Api.BASE_URL, "/baiduDuer/aigc_find_job")
        NetWorkUtils.printParam(baseUrl + "/baiduDuer/aigc_find_job", body)
        val url = baseUrl + "/baiduDuer/aigc_find_job"
        AndroidNetworking.post(url)
            .addBodyParameter(body)
            .setTag(url)
            .setPriority(Priority.HIGH)
            .build()
            .getAsParsed(
                TypeToken.getParameterized(Response::class.java, JobDetail::class.java) as TypeToken<Response<JobDetail>>,
                object : ParsedRequestListener<Response<JobDetail>> {
                    override fun onResponse(response: Response<JobDetail>) {
                        popup?.dismiss()
                        val job = response.data
                        if (job != null) {
                            // A job that is not finished yet is polled again every 5000 ms for as
                            // long as running stays true. The poll re-reads savedJobId, so it
                            // always follows the id stored most recently by createJob. Once stop
                            // or fail clears running, polling ends without any further message;
                            // stop also drops a check still waiting.
                            if (job.isSuccess) {
                                handleJobResult(job.imgs, job.extraProp)
                            } else if (running) {
                                // the job is not finished yet, ask again later
                                ThreadUtils.runOnUiThreadDelayed(poll, 5000)
                            }
                        } else {
                            fail()
                        }
                    }

                    override fun onError(anError: ANError) {
                        popup?.dismiss()
                        fail()
                    }
                })
    }

    /**
     * Sends the prompt, style and image count as a form body. A reply with data keeps its data
     * field as the job id, and the first status check is scheduled 5000 ms later.
     */
    fun createJob(query: String, style: String, count: Int) {
        Logger.log("$TAG createJob -> $query, $style, $count")

        AIWatchFaceState.setState(1)

        val body = aigcCreateJobBody(query, style, count)
        val popup = NetWorkUtils.loadPopup(null, null)
        val baseUrl = NetWorkUtils.convertBaseUrl(Api.BASE_URL, "/baiduDuer/aigc_create_job")
        NetWorkUtils.printParam(baseUrl + "/baiduDuer/aigc_create_job", body)
        val url = baseUrl + "/baiduDuer/aigc_create_job"
        AndroidNetworking.post(url)
            .addBodyParameter(body)
            .setTag(url)
            .setPriority(Priority.HIGH)
            .build()
            .getAsParsed(
                TypeToken.getParameterized(Response::class.java, JobInfo::class.java) as TypeToken<Response<JobInfo>>,
                object : ParsedRequestListener<Response<JobInfo>> {
                    override fun onResponse(response: Response<JobInfo>) {
                        popup?.dismiss()
                        val jobInfo = response.data
                        if (jobInfo != null) {
                            // Kept in memory for poll and in preferences for the next launch,
                            // where the field initializer reads it back.
                            savedJobId = jobInfo.data
                            SpStores.userSp.put("AIGC_JOBID", savedJobId)
                            ThreadUtils.runOnUiThreadDelayed(poll, 5000)
                        } else {
                            fail()
                        }
                    }

                    override fun onError(anError: ANError) {
                        popup?.dismiss()
                        fail()
                    }
                })
    }

    /**
     * Sends a JSON body built from the prompt, the token from AIManager and a JobV2Extra, with the
     * headers from NetWorkUtils. A reply with data goes straight to handleJobResult with imgUrl
     * and extra, so this path schedules no poll.
     */
    fun createJobV2(query: String, style: String, count: Int) {
        Logger.log("$TAG createJobV2 -> $query, style = 601, $count")

        val token = com.telnevio.smartv3.biz.AIManager.getToken()

        val body = aigcCreateJobBodyV2(query, token, JobV2Extra("601", count.toString()))
        val headers = NetWorkUtils.getHeadersMap()
        val popup = NetWorkUtils.loadPopup(null, null)
        val baseUrl = NetWorkUtils.convertBaseUrl(Api.BASE_URL, "/ai/generateImg")
        NetWorkUtils.printParam(baseUrl + "/ai/generateImg", body + headers)
        val url = baseUrl + "/ai/generateImg"
        AndroidNetworking.post(url)
            .addHeaders(headers)
            .addApplicationJsonBody(body)
            .setTag(url)
            .setPriority(Priority.HIGH)
            .build()
            .getAsParsed(
                TypeToken.getParameterized(Response::class.java, JobDetailV2::class.java) as TypeToken<Response<JobDetailV2>>,
                object : ParsedRequestListener<Response<JobDetailV2>> {
                    override fun onResponse(response: Response<JobDetailV2>) {
                        popup?.dismiss()
                        val jobInfo = response.data
                        if (jobInfo != null) {
                            handleJobResult(jobInfo.imgUrl, jobInfo.extra)
                        } else {
                            fail()
                        }
                    }

                    override fun onError(anError: ANError) {
                        popup?.dismiss()
                        fail()
                    }
                })
    }

    /**
     * Only the first URL is downloaded, and an empty array fails the run. The signature becomes
     * the Authorization header: V2 sends it unchanged, while the older backend prefixes it, so a
     * sign of abc is sent as Bearer abc.
     */
    fun handleJobResult(urls: Array<String>, imageSign: String) {
        Logger.log("$TAG doJobResult -> $urls")
        if (urls.isEmpty()) {
            fail()
            return
        }

        val authToken = if (ProductManager.isAigcV2()) {
            imageSign
        } else {
            "Bearer $imageSign"
        }
        val url = GlideUrl(urls[0], LazyHeaders.Builder().addHeader("Authorization", authToken).build())
        Glide.with(mApp).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            // Belongs to this one target, and each retry passes the same target to into, so the
            // count carries over from one retry to the next.
            var tryCount = 0

            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                Logger.log("$TAG -> onResourceReady")
                // A bitmap that arrives after stop or fail is dropped, so nothing is sent to the
                // watch.
                if (running) syncWatchFace(bitmap)
            }

            // A load is attempted 20 times in all: the first try plus 19 retries. After the
            // twentieth failure the counter is reset and the run fails. Glide starts no load from
            // its own callback, so each retry is posted, signed like the first try.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                Logger.log("$TAG -> onLoadFailed $tryCount, $errorDrawable")
                tryCount++
                if (tryCount < 20) {
                    ThreadUtils.getMainHandler().post { Glide.with(mApp).asBitmap().load(url).into(this) }
                } else {
                    tryCount = 0
                    fail()
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                Logger.log("$TAG -> onLoadCleared")
            }
        })
    }

    /**
     * Active once init registers it and until destroy removes it; every handler that acts on an
     * event checks running first, so events outside a run do nothing.
     */
    private val bleCallback = object : BleHandleCallback {
        // Only a timeout on the WATCH_FACE command ends the run; timeouts on other keys are
        // ignored.
        override fun onCommandSendTimeout(bleKey: BleKey, bleKeyFlag: BleKeyFlag) {
            if (!running) {
                return
            }
            if (bleKey == BleKey.WATCH_FACE) {
                fail()
            }
        }

        // A disconnect during a run calls stop, which clears the notification without sending a
        // failure message.
        override fun onSessionStateChange(connected: Boolean) {
            Logger.log("$TAG -> onSessionStateChange $connected $running")
            if(!connected && running) {
                stop()
            }
        }

        override fun onStreamProgress(
            ok: Boolean,
            errorCode: Int,
            total: Int,
            completed: Int,
            bleKey: BleKey
        ) {
            if (!running) {
                return
            }
            if (ok) {
                // A stream counts as finished only when completed equals total. A progress report
                // with ok set to false fails the run.
                if (completed == total) {
                    Logger.log("$TAG -> onStreamProgress synced")
                    stop()
                }
            } else {
                fail()
            }
        }
    }
}
