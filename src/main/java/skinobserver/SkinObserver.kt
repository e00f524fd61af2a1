/*
 * Subclasses that override updateSkin without calling super no longer post THEME_CHANGE.
 */
package skinobserver

import com.telnevio.smartv3.util.THEME_CHANGE
import com.telnevio.smartv3.util.post

/** The app's skin observer: a skin change is handed on as the app's THEME_CHANGE event. */
open class SkinObserver {
    open fun updateSkin() {
        post(THEME_CHANGE)
    }
}
