/*
 * The URL travels as the string extra mArg0, a key WebViewActivity has to read under that exact
 * name.
 */
package web

import android.app.Activity
import android.content.Intent
import com.telnevio.smartv3.ui.me.WebViewActivity

/** Opens a web page in the app's own web screen. */
object WebLauncher {

    @JvmStatic
    fun open(activity: Activity, url: String) {
        activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra("mArg0", url))
    }
}
