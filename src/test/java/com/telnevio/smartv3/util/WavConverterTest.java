/*
 * Writes PCM bytes to a temporary file and converts them at 44100 Hz, 16-bit. It reads the result
 * back as a little-endian buffer, the byte order WAV header fields use, to check each header field
 * by its offset and that the samples follow unchanged.
 */
package com.telnevio.smartv3.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.media.AudioFormat;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PCM in, a WAV out whose 44-byte header carries the right lengths and format. */
@RunWith(RobolectricTestRunner.class)
public class WavConverterTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The rule's folder creates the input file and deletes both files after the test; out.wav is
     * only named, so the converter has to create it.
     */
    private ByteBuffer convert(int channelConfig, byte[] pcm) throws Exception {
        File in = tmp.newFile("in.pcm");
        File out = new File(tmp.getRoot(), "out.wav");
        Files.write(in.toPath(), pcm);
        new WavConverter(44100, channelConfig, AudioFormat.ENCODING_PCM_16BIT).pcmToWav(in.getPath(), out.getPath());
        return ByteBuffer.wrap(Files.readAllBytes(out.toPath())).order(ByteOrder.LITTLE_ENDIAN);
    }

    @Test
    public void monoPcmGetsHeaderWithLengthsThenTheSamples() throws Exception {
        byte[] pcm = new byte[1000];
        Arrays.fill(pcm, (byte) 7);
        ByteBuffer wav = convert(AudioFormat.CHANNEL_IN_MONO, pcm);

        // 1000 sample bytes plus the 44-byte header give 1044. The RIFF size at offset 4 counts
        // everything after its own 8 bytes: 1044 − 8 = 1036.
        assertEquals(1044, wav.limit());
        assertEquals("RIFF", new String(wav.array(), 0, 4, StandardCharsets.US_ASCII));
        assertEquals(1036, wav.getInt(4));
        assertEquals("WAVEfmt ", new String(wav.array(), 8, 8, StandardCharsets.US_ASCII));
        assertEquals(1, wav.getShort(22));         // channels
        assertEquals(44100, wav.getInt(24));
        // Byte rate is 44100 × 1 channel × 2 bytes = 88200, and block align is 1 × 2 = 2.
        assertEquals(88200, wav.getInt(28));        // byte rate
        assertEquals(2, wav.getShort(32));          // block align
        assertEquals(16, wav.getShort(34));         // bits per sample
        assertEquals("data", new String(wav.array(), 36, 4, StandardCharsets.US_ASCII));
        assertEquals(1000, wav.getInt(40));
        assertArrayEquals(pcm, Arrays.copyOfRange(wav.array(), 44, 1044));
    }

    @Test
    public void anyOtherChannelMaskIsStereo() throws Exception {
        ByteBuffer wav = convert(AudioFormat.CHANNEL_IN_STEREO, new byte[8]);
        // Two channels double both: 44100 × 2 × 2 = 176400 and a block align of 4.
        assertEquals(2, wav.getShort(22));
        assertEquals(176400, wav.getInt(28));
        assertEquals(4, wav.getShort(32));
    }
}
