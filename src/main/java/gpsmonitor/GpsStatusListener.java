/*
 * GpsStatusManager calls these on the main thread, from its GNSS callback, for every registered
 * listener in turn.
 */
package gpsmonitor;

/** What {@link GpsStatusManager} tells the GPS status views. */
public interface GpsStatusListener {

    void onStart();

    void onStop();

    void onFixLost();

    void onFixed();

    /** rssi: satellites used in the fix; snr: their mean carrier-to-noise density in dB-Hz. */
    void onSignalUpdate(int rssi, int snr);
}
