/*
 * Process-wide generation state: readable anywhere, but written only through setState.
 */
package com.telnevio.smartv3.biz

/** The state of the AI watch-face generation (1: a job is being created). */
object AIWatchFaceState {
    var state = 0
        private set

    fun setState(state: Int) {
        this.state = state
    }
}
