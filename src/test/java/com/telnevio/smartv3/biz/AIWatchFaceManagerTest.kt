/*
 * Drives AIWatchFaceManager through whole runs. A query goes to the backend, the job is polled or
 * answered at once, the image is fetched and turned into a 240 by 240 face, and the face streams
 * to the watch while a notification and spoken texts report progress. Each test starts with a
 * fresh user, a local backend on a free port and an empty record of BLE commands. The helpers read
 * the outcome back from the backend's request log, the recorded voice and watch-face commands, and
 * the notification shown under the ai_watchface id.
 */
package com.telnevio.smartv3.biz

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import backend.StandInBackend
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.sun.net.httpserver.HttpServer
import com.szabh.smable3.BleKey
import com.szabh.smable3.BleKeyFlag
import com.szabh.smable3.component.BleConnector
import com.szabh.smable3.entity.BleVoice
import com.telnevio.smartv3.R
import com.telnevio.smartv3.app.SmartApp
import com.telnevio.smartv3.ble.ProductManager
import com.telnevio.smartv3.initializer.BleInitializer
import com.telnevio.smartv3.util.SpStores
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.file.Paths
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** A new user makes an AI watch face, with the stand-in backend and the stand-in watch. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AIWatchFaceManagerTest {
    private lateinit var backend: StandInBackend
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun newUser() {
        // The stores and the manager are singletons that outlive one test's application.
        listOf(SpStores.defaultSp, SpStores.userSp, SpStores.deviceSp, SPUtils.getInstance("ble_cache")).forEach { it.clear() }
        (app as SmartApp).onCreate()
        // The manager is a singleton too; stopping it ends any run an earlier test left before the
        // command record is cleared.
        AIWatchFaceManager.stop()
        BleConnector.clearCommands()
        // Drops Glide's instance and caches, so images are loaded again from this test's backend.
        Glide.tearDown()
        // Port 0 lets the system pick a free port, which baseUrl then reports.
        backend = StandInBackend.start(0, Paths.get("stubs/backend/data.txt"))
        SpStores.userSp.put("API_BASE_URL", backend.baseUrl())
    }

    @After
    fun stopBackend() {
        backend.stop()
        // The one-call flag lives on a shared object, so a test that sets it must not leak it.
        ProductManager.aigcV2 = false
    }

    /** Answers and images arrive on the main thread: idle it until [done]. */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Logged requests read "METHOD path {params}", so the second space-separated word is the path
     * without its query.
     */
    private fun asked(path: String) = backend.requests().filter { it.split(" ")[1] == path }

    private fun voices() = BleConnector.commands.filter { it.key == BleKey.AUDIO_TEXT }.map { (it.payload as BleVoice).mText }

    private fun streams() = BleConnector.commands.filter { it.key == BleKey.WATCH_FACE }.map { it.payload as ByteArray }

    private fun notification(): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(R.string.ai_watchface)

    private fun text(n: Notification?) = n!!.extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    private val generating get() = app.getString(R.string.generating)
    private val failed get() = app.getString(R.string.generate_failed)

    @Test
    fun aJobIsPolledEvery5sUntilDoneThenItsImageIsStreamedToTheWatch() {
        AIWatchFaceManager.start("a red fox")
        AIWatchFaceManager.start("a blue whale")
        // The second start, made while the first runs, is ignored: there is one spoken text, and
        // only the first query reaches the backend.
        assertEquals(listOf(generating), voices())
        assertEquals(generating, text(notification()))
        assertTrue(notification()!!.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertTrue(BleInitializer.isSyncing())

        await { SpStores.userSp.getString("AIGC_JOBID") == "job-1" }
        assertEquals(listOf("POST /baiduDuer/aigc_create_job {count=1, query=a red fox, style=realistic}"), backend.requests())
        // The poll is due 5000 ms after the job is created: nothing is asked at 4999 ms, and one
        // request follows 1 ms later.
        idleFor(4999)
        settle()
        assertEquals(listOf<String>(), asked("/baiduDuer/aigc_find_job"))
        idleFor(1)
        await { asked("/baiduDuer/aigc_find_job").size == 1 }
        // Found pending: asked again later, then done.
        await { idleFor(500); asked("/aigc/image.png").isNotEmpty() }
        await { streams().isNotEmpty() }
        assertEquals(listOf("POST /baiduDuer/aigc_find_job {jobId=job-1}"), asked("/baiduDuer/aigc_find_job").distinct())
        assertEquals(listOf("GET /aigc/image.png {query=a red fox}"), asked("/aigc/image.png"))
        assertEquals(listOf(generating, app.getString(R.string.syncing)), voices())

        // The face is the drawn image: 240 x 240 pixels of the query's colour.
        val face = ByteBuffer.wrap(streams()[0]).order(ByteOrder.LITTLE_ENDIAN)
        val rgb = "a red fox".hashCode()
        // Packs the hash's low 24 bits, read as RGB, into RGB565: the top 5 bits of red, the top 6
        // of green and the top 5 of blue.
        val rgb565 = (rgb shr 8 and 0xF800 or (rgb shr 5 and 0x07E0) or (rgb shr 3 and 0x1F)).toShort()
        // The face starts with a little-endian width and height, 240 and 240, then 2 bytes per
        // pixel: 4 + 240 * 240 * 2 = 115204 bytes.
        assertEquals(listOf(240, 240, 4 + 240 * 240 * 2), listOf(face.short.toInt(), face.short.toInt(), face.capacity()))
        // The centre pixel, at row 120 and column 120, sits at byte 4 + 2 * (120 * 240 + 120) =
        // 57844.
        assertEquals(rgb565, face.getShort(4 + 2 * (120 * 240 + 120)))

        // The watch takes the face by itself, a packet at a time; the run ends with the stream.
        idleFor(100)
        // At 100 ms the watch is still taking packets. After 3000 ms more the run has ended, sync
        // is off, the notification is gone and no third text was spoken.
        assertTrue(AIWatchFaceManager.running)
        idleFor(3000)
        assertFalse(AIWatchFaceManager.running)
        assertFalse(BleInitializer.isSyncing())
        assertNull(notification())
        assertEquals(2, voices().size)
    }

    @Test
    fun theOneCallGenerationGivesItsImageAtOnce() {
        ProductManager.aigcV2 = true
        AIWatchFaceManager.start("cat's garden")
        await { streams().isNotEmpty() }
        // The one-call path makes no job and no poll, and a new user sends an empty token.
        assertEquals(listOf("POST /ai/generateImg {count=1, query=cat's garden, style=601, token=}",
            "GET /aigc/image.png {query=cat's garden}"), backend.requests())
    }

    /**
     * A failed run leaves a notification the user can swipe away: auto-cancel is on and ongoing is
     * off. Its text and the last spoken text are both the failure message.
     */
    private fun assertFailed() {
        assertFalse(AIWatchFaceManager.running)
        assertEquals(failed, voices().last())
        assertEquals(failed, text(notification()))
        assertTrue(notification()!!.flags and Notification.FLAG_AUTO_CANCEL != 0)
        assertTrue(notification()!!.flags and Notification.FLAG_ONGOING_EVENT == 0)
    }

    @Test
    fun aJobWithoutImagesOrAFailedRequestFailsTheRunWithADismissableMessage() {
        ProductManager.aigcV2 = true
        // A blank query yields a job without images, and stopping the backend below makes the
        // request itself fail. Both end the same way, and sync is released.
        AIWatchFaceManager.start(" ")
        await { !AIWatchFaceManager.running }
        assertFailed()
        assertEquals(listOf(generating, failed), voices())

        ProductManager.aigcV2 = false
        backend.stop()
        AIWatchFaceManager.start("a red fox")
        await { !AIWatchFaceManager.running }
        assertFailed()
        assertFalse(BleInitializer.isSyncing())
        assertEquals(listOf(generating, failed, generating, failed), voices())
    }

    @Test
    fun anImageRefusedTwentyTimesFailsTheRun() {
        // Marks a run as under way, so handleJobResult is entered as if the backend had just
        // returned this image and sign.
        AIWatchFaceManager.running = true
        AIWatchFaceManager.handleJobResult(arrayOf("${backend.baseUrl()}/aigc/image.png?query=x"), "wrong sign")
        await { !AIWatchFaceManager.running }
        // The first load and 19 retries, each with the sign.
        assertEquals(20, asked("/aigc/image.png").size)
        assertFailed()
    }

    @Test
    fun aRetriedImageIsSignedLikeTheFirstTry() {
        // A file host that fails the first download, then hands each on with its Authorization.
        val host = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val tries = AtomicInteger()
        host.createContext("/") { ex ->
            val c = URL(backend.baseUrl() + ex.requestURI).openConnection() as HttpURLConnection
            ex.requestHeaders.getFirst("Authorization")?.let { c.setRequestProperty("Authorization", it) }
            val code = if (tries.getAndIncrement() == 0) 503 else c.responseCode
            val bytes = if (code == 200) c.inputStream.readBytes() else ByteArray(0)
            ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        host.start()
        try {
            AIWatchFaceManager.running = true
            // The sign comes from the query's hash. A single stream arrives only if the retry
            // still sends it.
            val sign = "sign-" + Integer.toHexString("x".hashCode())
            AIWatchFaceManager.handleJobResult(arrayOf("http://127.0.0.1:${host.address.port}/aigc/image.png?query=x"), sign)
            await { streams().isNotEmpty() || !AIWatchFaceManager.running }
            assertEquals(1, streams().size)
        } finally {
            host.stop(0)
        }
    }

    @Test
    fun aRunStoppedWhileItsImageLoadsSendsNothingMore() {
        ProductManager.aigcV2 = true
        AIWatchFaceManager.start("a red fox")
        await { asked("/aigc/image.png").isNotEmpty() }
        // The run is stopped while the image downloads: the later result is dropped, with no
        // stream, no second spoken text and no notification.
        AIWatchFaceManager.stop()
        settle()
        assertEquals(listOf(generating), voices())
        assertEquals(0, streams().size)
        assertNull(notification())
    }

    /** Starts a one-call run and waits until its face streams to the watch. */
    private fun streaming() {
        ProductManager.aigcV2 = true
        val before = streams().size
        AIWatchFaceManager.start("a red fox")
        await { streams().size > before }
    }

    @Test
    fun theWatchEndsTheRun() {
        streaming()
        BleConnector.streamProgress(false, 1, 100, 10)
        ShadowLooper.idleMainLooper()
        assertFailed()

        streaming()
        // A timeout on another key leaves the run going; only the watch-face update timeout fails
        // it.
        BleConnector.timeout(BleKey.APP_OP, BleKeyFlag.READ)
        ShadowLooper.idleMainLooper()
        assertTrue(AIWatchFaceManager.running)
        BleConnector.timeout(BleKey.WATCH_FACE, BleKeyFlag.UPDATE)
        ShadowLooper.idleMainLooper()
        assertFailed()

        streaming()
        val told = voices().size
        // A disconnect ends the run quietly: unlike a failure, the notification is removed and
        // nothing more is spoken.
        BleConnector.disconnect()
        ShadowLooper.idleMainLooper()
        assertFalse(AIWatchFaceManager.running)
        assertNull(notification())
        assertEquals(told, voices().size)
    }
}
