/*
 * Registers one GnssStatus.Callback on the main looper and fans each event out to a
 * CopyOnWriteArrayList of listeners, so a listener may add or remove itself while being called.
 * Nothing happens until start is called; it needs the fine-location permission and does nothing on
 * later calls once registration has succeeded. The fixed flag turns per-update satellite counts
 * into single onFixed and onFixLost transitions.
 */
package gpsmonitor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The GPS status views' engine, one per application: hears the phone's GNSS status through
 * LocationManager and tells its listeners of start, stop, fix, fix lost and the signal.
 */
public class GpsStatusManager {

    private static GpsStatusManager instance;

    private final Context context;
    private final CopyOnWriteArrayList<GpsStatusListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * started is set only from a successful registration, so a refused start can be retried; fixed
     * holds the last state reported to listeners.
     */
    private boolean started, fixed;

    private final GnssStatus.Callback callback = new GnssStatus.Callback() {
        @Override
        public void onStarted() {
            // Reset without notifying, so the first fix after a restart still reports onFixed.
            fixed = false;
            for (GpsStatusListener l : listeners) l.onStart();
        }

        @Override
        public void onStopped() {
            fixed = false;
            for (GpsStatusListener l : listeners) l.onStop();
        }

        @Override
        public void onFirstFix(int ttffMillis) {
            setFixed(true);
        }

        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            // The views call up to 4 satellites in the fix weak, up to 7 medium, more strong.
            int used = 0;
            float cn0 = 0;
            for (int i = 0; i < status.getSatelliteCount(); i++) {
                if (status.usedInFix(i)) {
                    used++;
                    cn0 += status.getCn0DbHz(i);
                }
            }
            // The mean is rounded: 3 satellites summing 100.5 dB-Hz give 33.5, reported as 34, and
            // no satellites in the fix report 0.
            for (GpsStatusListener l : listeners) l.onSignalUpdate(used, used == 0 ? 0 : Math.round(cn0 / used));
            // No satellite left in the fix: the fix is lost; satellites back in it: fixed again.
            setFixed(used > 0);
        }
    };

    private GpsStatusManager(Context appContext) {
        context = appContext;
    }

    /** The application's manager (a new application gets a new one). */
    public static synchronized GpsStatusManager getInstance(Context appContext) {
        // The context is compared by reference, so another Context object gets a fresh manager
        // with no listeners and started false.
        if (instance == null || instance.context != appContext) instance = new GpsStatusManager(appContext);
        return instance;
    }

    /** Adds the listener once: a view adds itself when made and again on each attach. */
    public void addListener(GpsStatusListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(GpsStatusListener listener) {
        listeners.remove(listener);
    }

    /** Starts hearing GNSS status, once, when the app holds the location permission. */
    public void start() {
        if (started || context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) return;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        started = lm.registerGnssStatusCallback(callback, new Handler(Looper.getMainLooper()));
    }

    private void setFixed(boolean now) {
        // Only changes are reported: many updates with satellites in the fix give one onFixed.
        if (now == fixed) return;
        fixed = now;
        for (GpsStatusListener l : listeners) {
            if (now) l.onFixed(); else l.onFixLost();
        }
    }
}
