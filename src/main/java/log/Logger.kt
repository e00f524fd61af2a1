/*
 * All output goes to Logcat under the tag SmartV3; log and logI are aliases for d and i, and
 * @JvmStatic lets Java call them statically.
 */
package log

import android.util.Log

/** The app's one logger; callers of `log.AppLog`, `logging.AppLog` and `logging.Logger` import it under those names. */
object Logger {
    private const val TAG = "SmartV3"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    @JvmStatic
    fun log(msg: String) = d(msg)

    @JvmStatic
    fun logI(msg: String) = i(msg)
}
