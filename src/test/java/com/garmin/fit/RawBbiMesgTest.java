/*
 * Round-trips one RawBbiMesg through BufferEncoder and MesgBroadcaster. It checks the timestamp,
 * the milliseconds and the three arrays unpacked from its two data words.
 */
package com.garmin.fit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** the app's RawBbiMesg goes through the SDK's encoder and decoder; each data word splits into time, quality, gap. */
public class RawBbiMesgTest {
    @Test
    public void encodesAndDecodesWithTheBitSplit() {
        FileIdMesg fileId = new FileIdMesg();
        fileId.setType(File.ACTIVITY);
        RawBbiMesg bbi = new RawBbiMesg();
        bbi.setTimestamp(new DateTime(1000000000L));
        bbi.setTimestampMs(250);
        // Bit 15 is gap, bit 14 quality and bits 0-13 time, so time can reach 16383.
        bbi.setData(0, 0b1_0_00000001100100);   // gap 1, quality 0, time 100
        bbi.setData(1, 0b0_1_00001111101000);   // gap 0, quality 1, time 1000

        BufferEncoder encoder = new BufferEncoder(Fit.ProtocolVersion.V2_0);
        encoder.write(fileId);
        encoder.write(bbi);
        // close() returns the bytes of the whole file, which Decode reads starting from its
        // header.
        byte[] fit = encoder.close();

        List<RawBbiMesg> decoded = new ArrayList<>();
        MesgBroadcaster broadcaster = new MesgBroadcaster(new Decode());
        // Only RawBbi messages reach this listener, so the file id message is not in decoded.
        broadcaster.addListener((RawBbiMesgListener) decoded::add);
        broadcaster.run(new ByteArrayInputStream(fit));

        assertEquals(1, decoded.size());
        RawBbiMesg back = decoded.get(0);
        assertEquals(1000000000L, (long) back.getTimestamp().getTimestamp());
        assertEquals(250, (int) back.getTimestampMs());
        // Two data words give two times, two qualities and two gaps.
        assertEquals(2, back.getTimeCount());
        assertArrayEquals(new Integer[] {100, 1000}, back.getTimes());
        assertArrayEquals(new Short[] {0, 1}, back.getQualities());
        assertArrayEquals(new Short[] {1, 0}, back.getGaps());
    }
}
