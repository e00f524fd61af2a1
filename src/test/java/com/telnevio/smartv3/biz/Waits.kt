/*
 * Test wait helpers: await idles the Robolectric main looper every 10 ms until its condition holds
 * and fails after ten seconds, and settle reuses await with a 300 ms deadline.
 */
package com.telnevio.smartv3.biz

import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper

/** Runs the main looper until [done] holds: network answers and Glide loads arrive on it. */
internal fun await(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (!done()) {
        assertTrue("not in time", System.currentTimeMillis() < end)
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
}

/** Lets what is under way arrive, for checks that nothing more comes. */
internal fun settle() {
    val end = System.currentTimeMillis() + 300
    await { System.currentTimeMillis() > end }
}
