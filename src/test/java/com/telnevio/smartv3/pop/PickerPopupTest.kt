/*
 * Robolectric tests of the picker popups shown over MainActivity on a 360 by 640 dp screen. Each
 * test shows a popup, drags its wheels with synthetic touch events, clicks the confirm or cancel
 * action and checks what the listener received. The listener's return value decides whether
 * confirming closes the popup: false keeps it open, true lets it close. WeightPicker is tested as
 * a bare view whose listener fires on every wheel change.
 */
package com.telnevio.smartv3.pop

import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telnevio.smartv3.R
import com.telnevio.smartv3.app.ProjectManager
import com.telnevio.smartv3.ui.main.MainActivity
import com.telnevio.smartv3.util.DateTimeFormat
import com.telnevio.smartv3.view.picker.DateTimePicker
import com.telnevio.smartv3.view.picker.WeightPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import popup.ScaleSlideUpToShow

/** The popups as a user meets them over the app's launcher activity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PickerPopupTest {
    /**
     * setup drives the activity to the resumed state, so it can host the popups' dialogs.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun show(popup: ScaleSlideUpToShow) {
        popup.show()
        // Idling runs what show posted to the main looper before the test reads the popup's views.
        idle()
    }

    private fun showing() = ShadowDialog.getLatestDialog().isShowing

    private fun click(popup: ScaleSlideUpToShow, id: Int) = popup.contentView.findViewById<View>(id).performClick()

    /** Drags a wheel of 3 visible rows by [rows]; positive brings later items to the middle. */
    private fun scroll(wheel: View, rows: Int) {
        val x = wheel.width / 2f
        val y = wheel.height / 2f
        // Each row is a third of the wheel's height; for 2 rows on a 300 px wheel the finger ends
        // 200 px above the centre.
        val to = y - rows * wheel.height / 3f
        // Down at the centre, then a move and an up at the target, all with time 0.
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to y, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, at, 0))
        }
    }

    @Test
    fun durationPopupHandsTheScrolledDurationAndFalseKeepsItOpen() {
        val popup = DurationPickerPopup(activity)
        popup.title = R.string.app_name
        popup.setDuration(90)
        show(popup)
        assertEquals("SmartV3", popup.contentView.findViewById<TextView>(R.id.tv_title).text.toString())
        val got = mutableListOf<Int>()
        popup.listener = { got += it; got.size > 1 }
        // Two rows later on wv2 moves 90 to 92, so that wheel steps by one.
        scroll(popup.contentView.findViewById(R.id.wv2), 2)
        // The first confirm returns false because only one value has arrived, so the dialog stays
        // open.
        click(popup, R.id.action2)
        assertTrue(showing())
        click(popup, R.id.action2)
        assertEquals(listOf(92, 92), got)
        assertFalse(showing())
    }

    @Test
    fun intValuePopupHonoursRangeAndZeroAndCancelDismisses() {
        val popup = IntValuePickerPopup(activity)
        popup.setValue(7)
        // Range 5 to 10 with zero shown as Off: 9 rows forward stops at 10, 9 rows back stops at
        // 0, so zero sits before 5.
        popup.setRange(5, 10)
        popup.setUseZero(true)
        popup.setZeroText("Off")
        show(popup)
        var got = -1
        popup.listener = { got = it; false }
        val wheel = popup.contentView.findViewById<View>(R.id.wv1)
        scroll(wheel, 9)
        click(popup, R.id.action2)
        assertEquals(10, got)
        scroll(wheel, -9)
        click(popup, R.id.action2)
        assertEquals(0, got)
        got = -1
        // Cancel closes the popup without calling the listener, so got stays -1.
        click(popup, R.id.action1)
        assertEquals(-1, got)
        assertFalse(showing())
    }

    @Test
    fun weightPickerSelectsKgAndCarriesLbsTenths() {
        val picker = WeightPicker(activity)
        // Three visible rows, which matches the row height scroll assumes.
        picker.setVisibleCount(3)
        activity.setContentView(picker)
        var kg = 0f
        picker.mListener = { kg = it }
        picker.setUnit(0)
        picker.setWeight(72f)
        idle()
        val tenths = picker.findViewById<View>(R.id.wv2)
        // One row on the tenths wheel takes 72.0 to 72.1 kg.
        scroll(tenths, 1)
        assertEquals(72.1f, kg, 0.001f)
        // 158.96 lbs: the tenths round to 10 and carry into 159
        picker.setUnit(1)
        picker.setWeight(72.1035f)
        scroll(tenths, 1)
        // One tenth more gives 159.1 lbs, which the listener reports converted back to kg.
        assertEquals(159.1f / 2.2046226f, kg, 0.001f)
    }

    @Test
    fun heightPopupGivesCmInCmAndInFeetAndInches() {
        val popup = HeightPickerPopup(activity)
        // Unit 1 shows feet and inches: 170 cm is about 66.9 in, which rounds to 67, shown as
        // 5′7″.
        popup.setUnit(1)
        popup.setHeight(170f)
        show(popup)
        var cm = 0f
        popup.listener = { cm = it; false }
        // 5′7″ sits at indices 2 and 7; one inch more is 5′8″
        scroll(popup.contentView.findViewById(R.id.wv2), 1)
        click(popup, R.id.action2)
        // 68 inches converted back at 2.54 cm each.
        assertEquals(68 * 2.54f, cm, 0.001f)
        // Unit 0 is centimetres; one row on wv1 takes 170 to 171.
        popup.setUnit(0)
        popup.setHeight(170f)
        scroll(popup.contentView.findViewById(R.id.wv1), 1)
        click(popup, R.id.action2)
        assertEquals(171f, cm, 0f)
    }

    @Test
    fun dateTimePopupFollowsDateOrderAndHourSystem() {
        // Day-first format puts the day wheel first, and the 12-hour setting adds an AM/PM wheel.
        ProjectManager.dateFormat = DateTimeFormat.ddMMyyyy
        Settings.System.putString(activity.contentResolver, Settings.System.TIME_12_24, "12")
        val popup = DateTimePickerPopup(activity)
        // Month 1 is January: one row on the month wheel yields 2.
        popup.setDateTime(2024, 1, 31, 13, 5)
        show(popup)
        val picker = popup.contentView.findViewById<DateTimePicker>(R.id.date_time_picker)
        assertEquals(R.id.wv_day, picker.getChildAt(0).id)
        var got = listOf<Int>()
        popup.listener = { y, mo, d, h, mi -> got = listOf(y, mo, d, h, mi); false }
        // February 2024 has 29 days; 1 PM becomes 1 AM
        scroll(picker.findViewById(R.id.wv_month), 1)
        scroll(picker.findViewById(R.id.wv_am_pm), -1)
        click(popup, R.id.action2)
        // 31 January moved on one month becomes 29, the last day of February 2024.
        assertEquals(listOf(2024, 2, 29, 1, 5), got)
        // Calling the picker's listener directly with month and day 0 changes only the year, hour
        // and minute; confirm still reports 2 and 29.
        picker.mListener!!(2025, 0, 0, 9, 0)
        click(popup, R.id.action2)
        assertEquals(listOf(2025, 2, 29, 9, 0), got)
    }
}
