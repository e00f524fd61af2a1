/*
 * Checks that conversions round before splitting, so a remainder that rounds up carries into the
 * whole part instead of reaching twelve inches or ten tenths.
 */
package com.telnevio.smartv3.pop

import org.junit.Assert.assertArrayEquals
import org.junit.Test
import units.UnitConverter
import util.WeightUtils

class PickerConversionsTest {
    @Test
    fun roundingCarriesIntoTheWholePart() {
        // 71.85 inches round to 72: 6′0″, not 5′12″
        assertArrayEquals(intArrayOf(6, 0), UnitConverter.cmToFeetInches(182.5f))
        // kg round to whole tenths: 72.96 kg is 73.0, not 72 and ten tenths
        assertArrayEquals(intArrayOf(73, 0), WeightUtils.splitWeight(72.96f, 0))
    }
}
