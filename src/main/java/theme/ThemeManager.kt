/*
 * isDarkMode reads the stored choice on every call, so a changed setting applies at the next call;
 * values other than 0 and 1 follow the phone's night mode, and the mask keeps only the night bits
 * of uiMode.
 */
package theme

import android.content.res.Configuration
import com.blankj.utilcode.util.Utils
import com.telnevio.smartv3.util.SpStores

/** The app's theme, from the stored `SELECT_THEME` (0 light, 1 dark, 2 as the phone). */
class ThemeManager private constructor() {

    fun isDarkMode(): Boolean = when (SpStores.defaultSp.getInt("SELECT_THEME", 2)) {
        0 -> false
        1 -> true
        else -> Utils.getApp().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
    }

    companion object {
        private val INSTANCE by lazy { ThemeManager() }

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
