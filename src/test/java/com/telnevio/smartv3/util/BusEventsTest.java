/*
 * Checks that BusEvents hands each post only to the EventHub subscribers of that tag, that a plain
 * post is gone once delivered, and that sticky posts also reach whoever subscribes later.
 */
package com.telnevio.smartv3.util;

import static org.junit.Assert.assertEquals;

import events.EventHub;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

/** BusEvents posts reach the tag's subscribers through EventHub; sticky data reaches later ones. */
public class BusEventsTest {
    private final List<Object> unbind = new ArrayList<>();
    private final List<Object> rebind = new ArrayList<>();

    @After
    public void tearDown() {
        // EventHub is one shared instance, so this test's subscriptions are dropped after each
        // test; otherwise a finished test's lists would keep receiving posts.
        EventHub.getInstance().unregister(this);
    }

    @Test
    public void postReachesOnlyCurrentSubscribersOfTheTag() {
        EventHub.getInstance().subscribe(this, BusEvents.UNBIND, unbind::add);
        EventHub.getInstance().subscribe(this, BusEvents.NO_LOGIN, rebind::add);
        BusEvents.post(BusEvents.UNBIND, "AA:BB");
        assertEquals(List.of("AA:BB"), unbind);
        assertEquals(List.of(), rebind);

        EventHub.getInstance().subscribe(this, BusEvents.UNBIND, rebind::add);
        assertEquals("a plain post is not kept for later subscribers", List.of(), rebind);
    }

    @Test
    public void stickyDataReachesCurrentAndLaterSubscribers() {
        EventHub.getInstance().subscribe(this, BusEvents.REBIND, unbind::add);
        BusEvents.postSticky(BusEvents.REBIND, 1);
        BusEvents.postSticky(BusEvents.REBIND, 2);
        assertEquals(List.of(1, 2), unbind);

        EventHub.getInstance().subscribe(this, BusEvents.REBIND, rebind::add);
        // The late subscriber is handed only the newest sticky value, 2, not every value posted.
        assertEquals(List.of(2), rebind);
    }
}
