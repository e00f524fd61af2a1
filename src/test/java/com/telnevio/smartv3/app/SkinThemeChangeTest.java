/*
 * Shows that the skin manager made at application start is the one later lookups return. It also
 * shows that one skin update from the compat manager reaches the event hub as exactly one
 * THEME_CHANGE carrying EMPTY_DATA.
 */
package com.telnevio.smartv3.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.skin.SkinManager;
import com.telnevio.smartv3.util.BusEvents;
import events.EventHub;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import skincompat.SkinCompatManager;

/** the app's start creates SkinManager, whose observer hands a skin change on as THEME_CHANGE. */
@RunWith(RobolectricTestRunner.class)
public class SkinThemeChangeTest {
    @Test
    public void skinChangeAfterStartIsPostedOnceAsThemeChange() {
        SkinManager started = SkinManager.peekInstance();
        // peekInstance creates nothing, so sameness proves getInstance returned the start's
        // instance instead of making another.
        assertSame(started, SkinManager.getInstance(RuntimeEnvironment.getApplication()));

        List<Object> got = new ArrayList<>();
        EventHub.getInstance().subscribe(this, BusEvents.THEME_CHANGE, got::add);
        try {
            SkinCompatManager.getInstance(RuntimeEnvironment.getApplication()).notifyUpdateSkin();
        } finally {
            // The hub is a singleton, so the subscriber is dropped even if the update throws.
            EventHub.getInstance().unregister(this);
        }
        assertEquals(1, got.size());
        assertSame(BusEvents.EMPTY_DATA, got.get(0));
    }
}
