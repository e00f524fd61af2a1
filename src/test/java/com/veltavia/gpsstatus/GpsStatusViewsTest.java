/*
 * Inflates the GPS status views into a plain activity and feeds them GNSS events through
 * Robolectric's LocationManager shadow, idling the main looper so queued updates apply. The text
 * colour follows the session: yellow when started, green with a fix, red when stopped. The two
 * image views turn the count of satellites used in the fix into a signal level, the tuned one by
 * thresholds set in its layout. Fixed screen qualifiers keep the screenshot the same size on every
 * run.
 */
package com.veltavia.gpsstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

/** The GPS status views inflated from a layout, fed GNSS status through the phone's LocationManager. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GpsStatusViewsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowLocationManager gnss;
    private Activity activity;
    private GpsStatusImageView image, tuned;
    private GpsStatusTextView text;

    @Before
    public void inflate() {
        // The platform delivers GNSS status callbacks only to apps holding fine location
        // permission, so it is granted before anything registers.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gnss = shadowOf((LocationManager) app.getSystemService(LocationManager.class));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.gps_status_views);
        image = activity.findViewById(R.id.gps_image);
        tuned = activity.findViewById(R.id.gps_image_tuned);
        text = activity.findViewById(R.id.gps_text);
    }

    @Test
    public void viewsFollowStartFixSignalAndStop() throws Exception {
        assertSame(image.gpsManager, text.gpsManager);
        gnss.simulateGnssStatusStarted();
        assertColour(R.color.gps_icon_yellow);
        signal(3);
        // Three satellites in the fix rate weak by default but medium with the tuned view's layout
        // thresholds.
        assertLevels(image.LEVEL_WEAK, image.LEVEL_MEDIUM);
        gnss.simulateGnssStatusFirstFix(1200);
        assertColour(R.color.gps_icon_green);
        signal(6);
        assertLevels(image.LEVEL_MEDIUM, image.LEVEL_STRONG);
        screenshot();
        signal(8);
        assertLevels(image.LEVEL_STRONG, image.LEVEL_STRONG);
        gnss.simulateGnssStatusStopped();
        ShadowLooper.idleMainLooper();
        assertColour(R.color.gps_icon_red);
        assertLevels(image.LEVEL_NONE, image.LEVEL_NONE);
    }

    @Test
    public void noSatelliteInTheFixLosesItAndSatellitesBackFixAgain() {
        gnss.simulateGnssStatusStarted();
        // With the session started, zero used satellites keep it yellow. Five turn it green
        // without any first-fix event, and dropping back to zero returns yellow while the levels
        // stay weak rather than none.
        signal(0);
        assertColour(R.color.gps_icon_yellow);
        signal(5);
        assertColour(R.color.gps_icon_green);
        signal(0);
        assertColour(R.color.gps_icon_yellow);
        assertLevels(image.LEVEL_WEAK, image.LEVEL_WEAK);
    }

    @Test
    public void detachedViewStopsHearingUntilAttachedAgain() {
        signal(3);
        android.view.ViewGroup parent = (android.view.ViewGroup) image.getParent();
        // Only image and text are detached while tuned stays attached, so the signal of 8 moves
        // tuned to strong and image keeps its earlier weak level.
        parent.removeView(image);
        parent.removeView(text);
        signal(8);
        assertLevels(image.LEVEL_WEAK, image.LEVEL_STRONG);

        parent.addView(image);
        parent.addView(text);
        signal(6);
        assertLevels(image.LEVEL_MEDIUM, image.LEVEL_STRONG);
        gnss.simulateGnssStatusStopped();
        assertColour(R.color.gps_icon_red);
    }

    private void signal(int usedInFix) {
        // Satellite 99 is visible but not used in the fix (eighth argument false), so the level
        // must come from the used count alone; satellites 1 to usedInFix are marked used.
        GnssStatus.Builder status = new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 99, 20, 45, 90, true, true, false, false, 0, false, 0);
        for (int i = 1; i <= usedInFix; i++) {
            status.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30, 45, 90, true, true, true, false, 0, false, 0);
        }
        gnss.simulateGnssStatus(status.build());
        ShadowLooper.idleMainLooper();
    }

    private void assertColour(int colour) {
        ShadowLooper.idleMainLooper();
        assertEquals(app.getColor(colour), text.getCurrentTextColor());
    }

    private void assertLevels(int byDefault, int byLayout) {
        assertEquals(byDefault, image.getSignalStrength());
        assertEquals(byLayout, tuned.getSignalStrength());
    }

    private void screenshot() throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The PNG is written under target/screens, relative to the working directory, for a person
        // to look at; nothing compares it.
        File out = new File("target/screens/GpsStatusViews.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
