/*
 * Opens the watch app store screen under Robolectric and checks what its two tabs show. Each test
 * resets the shared connector state, sets the answers the connector will hand back, then opens the
 * activity and idles the main looper before reading the views. Rows are compared as text plus
 * their left icon's resource id, so both the grouping and the icon choice are checked. The command
 * log pins which reads the screen sends on open.
 */
package com.telnevio.smartv3.ui.device

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.szabh.smable3.BleKey
import com.szabh.smable3.BleKeyFlag
import com.szabh.smable3.component.BleCache
import com.szabh.smable3.component.BleCommand
import com.szabh.smable3.component.BleConnector
import com.szabh.smable3.entity.BleAppInfo
import com.szabh.smable3.entity.BleAppInfoList
import com.szabh.smable3.entity.BleDeviceInfo
import com.szabh.smable3.entity.BleSDCardInfo
import com.telnevio.smartv3.R
import com.telnevio.smartv3.ui.device.fragment.AppStoreFragment
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The watch app store screen, as a user opens it, with the stand-in watch answering. */
@RunWith(RobolectricTestRunner::class)
class AppStoreActivityTest {

    /**
     * The connector's answers, stream and command log live on one shared object, and the
     * preferences file outlives the activity, so without this reset a cached SD card or leftover
     * command from one test would change the next.
     */
    @Before
    fun forgetTheWatch() {
        SPUtils.getInstance("ble_cache").clear()
        BleConnector.appInfoList = null
        BleConnector.sdCardInfo = null
        BleConnector.stopStream()
        BleConnector.clearCommands()
    }

    private fun open(): AppStoreActivity {
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs what those steps queued, so the views are filled before the test reads them.
        val activity = Robolectric.buildActivity(AppStoreActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * compoundDrawables[0] is each row's left icon, and its source resource id is appended, so a
     * header without an icon reads as its text alone, e.g. "Games", and an app row reads as "2048
     * <drawable id>".
     */
    private fun AppStoreFragment.rows() = view!!.findViewById<LinearLayout>(R.id.app_store_list).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.map { row ->
            val icon = row.compoundDrawables[0]
            row.text.toString() + (if (icon == null) "" else " " + shadowOf(icon).createdFromResId)
        }
    }

    private fun AppStoreFragment.line(id: Int) = view!!.findViewById<TextView>(id)

    @Test
    fun opensAndShowsTheWatchAppsGamesFirst() {
        // Device info listing the SDCARD_INFO key makes the screen also read the SD card on open,
        // as asserted below; the log is cleared after connecting so only the screen's own commands
        // remain.
        BleConnector.connect(BleDeviceInfo(mDataKeys = listOf(BleKey.SDCARD_INFO.mKey)))
        ShadowLooper.idleMainLooper()
        BleConnector.clearCommands()
        BleConnector.appInfoList = BleAppInfoList(listOf(
            BleAppInfo(0, "built-in.navigation", "Navigation"),
            BleAppInfo(1, "built-in.game_2048", "2048"),
            BleAppInfo(1, "built-in.other", "Other game")))
        val activity = open()

        assertEquals("App store", activity.findViewById<TextView>(R.id.abh_title_center).text.toString())
        assertEquals(listOf("All apps", "My apps"), (0..1).map { activity.table.getTabAt(it)!!.text.toString() })
        assertEquals(listOf(BleCommand(BleKey.APP_OP, BleKeyFlag.READ, null), BleCommand(BleKey.SDCARD_INFO, BleKeyFlag.READ, null)),
            BleConnector.commands)
        // Type 1 apps come under Games ahead of type 0 under Tools, in the order given, and both
        // tabs show the same list.
        val shown = listOf("Games", "2048 ${R.drawable.app_store_game03}", "Other game ${R.drawable.app_store_game02}",
            "Tools", "Navigation ${R.drawable.app_store_tool02}")
        assertEquals(shown, activity.mAllAppStoreFragment.rows())
        assertEquals(shown, activity.mMyAppStoreFragment.rows())

        // A second answer replaces the first.
        BleConnector.appInfoList = BleAppInfoList(listOf(BleAppInfo(0, "built-in.alipay", "Pay")))
        activity.getAppStoreList()
        ShadowLooper.idleMainLooper()
        // The Games header stays with no games under it, and the new answer's row replaces every
        // earlier one.
        val again = listOf("Games", "Tools", "Pay ${R.drawable.app_store_tool01}")
        assertEquals(again, activity.mAllAppStoreFragment.rows())
        assertEquals(again, activity.mMyAppStoreFragment.rows())
    }

    @Test
    fun showsTheStorageInTiersStartingFromTheCache() {
        // A watch without an SD card is not asked; the cached info shows at once.
        BleCache.putObject(BleKey.SDCARD_INFO, BleSDCardInfo(256 * 1024, 1024))
        val activity = open()
        assertEquals(listOf(BleCommand(BleKey.APP_OP, BleKeyFlag.READ, null)), BleConnector.commands)
        // distinct().single() fails unless both tabs show the same storage text.
        fun storage() = listOf(activity.mAllAppStoreFragment, activity.mMyAppStoreFragment)
            .map { it.line(R.id.app_store_storage).text.toString() }.distinct().single()
        // Sizes are in KB, since 1024 shows as 1MB; a 256 × 1024 KB total (256 MB) is shown as the
        // 512MB tier, and the bracket gives that tier in gigabits, 512 MB × 8 = 4 Gb.
        assertEquals("Storage 512MB(4Gb), free 1MB", storage())

        BleConnector.updateSDCardInfo(BleSDCardInfo(1024 * 1024, 512 * 1024))
        ShadowLooper.idleMainLooper()
        assertEquals("Storage 1GB(8Gb), free 512MB", storage())

        // 1536 × 1024 KB is 1.5 GB, shown as the 2GB tier (16 Gb); the free 2 × 1024 KB shows as
        // 2MB.
        BleConnector.updateSDCardInfo(BleSDCardInfo(1536 * 1024, 2 * 1024))
        ShadowLooper.idleMainLooper()
        assertEquals("Storage 2GB(16Gb), free 2MB", storage())
    }

    @Test
    fun showsStreamProgressOnTheAllTabAndRefusesBackWhileSyncing() {
        val activity = open()
        val all = activity.mAllAppStoreFragment
        BleConnector.sendStream(BleKey.WATCH_FACE, ByteArray(4))
        // The last two arguments, 4 and 1, give the 25% shown: a quarter of the 4-byte stream.
        BleConnector.streamProgress(true, 0, 4, 1)
        ShadowLooper.idleMainLooper()
        assertEquals("Syncing with the watch… 25%", all.line(R.id.app_store_sync).text.toString())
        assertTrue(all.line(R.id.app_store_sync).isShown)
        assertFalse(activity.mMyAppStoreFragment.line(R.id.app_store_sync).isShown)

        // Back (the title bar's control) is refused while syncing.
        val back = (activity.findViewById<TextView>(R.id.abh_title_center).parent as ViewGroup).getChildAt(0)
        back.performClick()
        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.syncing),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())

        // The watch takes the rest by itself: the line closes, the tab no longer syncs, and Back leaves.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertFalse(all.line(R.id.app_store_sync).isShown)
        // Only once isSync() is false does the next click finish the activity.
        assertFalse(all.isSync())
        back.performClick()
        assertTrue(activity.isFinishing)
    }
}
