/*
 * Checks that the device, user and default preference stores are separate files, and pins
 * HijrahDate's equality, hash and copy behaviour.
 */
package com.telnevio.smartv3.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** the stores keep their own files; HijrahDate's value rules. */
@RunWith(RobolectricTestRunner.class)
public class SmallValuesTest {
    @Test
    public void eachStoreKeepsItsOwnFile() {
        SpStores.INSTANCE.getDeviceSp().put("store_probe", "device");
        assertTrue(SpStores.INSTANCE.getDeviceSp().contains("store_probe"));
        assertFalse(SpStores.INSTANCE.getUserSp().contains("store_probe"));
        assertFalse(SpStores.INSTANCE.getDefaultSp().contains("store_probe"));
    }

    @Test
    public void hijrahDateEqualityHashAndCopyMask() {
        HijrahDate date = new HijrahDate(1, 2, 3);
        assertEquals(new HijrahDate(1, 2, 3), date);
        // 1026 = 31 × (31 × 1 + 2) + 3: the year, month and day are folded in turn.
        assertEquals(1026, date.hashCode());
        assertEquals(new HijrahDate(1, 2, 3).hashCode(), date.hashCode());
        assertNotEquals(new HijrahDate(1, 3, 2), date);
        assertNotEquals(new HijrahDate(1, 2, 4), date);
        // In the mask a set bit keeps the original field, bit 1 for month and bit 2 for day. So 6
        // keeps both, giving (1445, 2, 3), and 4 keeps only the day, giving (9, 9, 3).
        assertEquals(new HijrahDate(1445, 2, 3), HijrahDate.copy$default(date, 1445, 9, 9, 6, null));
        assertEquals(new HijrahDate(9, 9, 3), HijrahDate.copy$default(date, 9, 9, 9, 4, null));
    }
}
