/*
 * Wraps a raw PCM recording in a 44-byte WAV header so the result can be read as a WAV file. The
 * constructor stores the sample rate and channel mask and asks AudioRecord for its minimum buffer
 * size, which pcmToWav reuses as its copy buffer. pcmToWav works out the channel count and byte
 * rate, measures the input file, writes the header through writeWavHeader, then copies the PCM
 * bytes unchanged after it. Byte rate and frame size are computed for 16-bit samples, whatever
 * audioFormat was passed.
 */
package com.telnevio.smartv3.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class WavConverter {
    public int bufferSize;
    public int channelConfig;
    public int sampleRate;

    public WavConverter(int sampleRate, int channelConfig, int audioFormat) {
        this.sampleRate = sampleRate;
        // Holds the channel mask passed in, not a count; pcmToWav turns it into 1 or 2.
        this.channelConfig = channelConfig;
        // If AudioRecord rejects the arguments, this holds a negative error value. The buffer
        // allocation in pcmToWav then throws NegativeArraySizeException instead of returning
        // false.
        this.bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
    }

    /**
     * Each length and rate is written as four bytes, lowest byte first, by masking after shifts of
     * 0, 8, 16 and 24. Values wider than 32 bits keep only their low 32 bits.
     */
    public final void writeWavHeader(FileOutputStream fileOutputStream, long totalAudioLen, long totalDataLen,
            long longSampleRate, int channelCount, long byteRate) throws IOException {
        Log.e("ddx", "writeWaveFileHeader()");
        byte[] header = new byte[44];
        header[0] = 82;
        header[1] = 73;
        header[2] = 70;
        header[3] = 70;
        // pcmToWav passes the PCM size plus 36 here. For example, 1000 PCM bytes are written as
        // 1036.
        header[4] = (byte) (totalDataLen & 255);
        header[5] = (byte) ((totalDataLen >> 8) & 255);
        header[6] = (byte) ((totalDataLen >> 16) & 255);
        header[7] = (byte) ((totalDataLen >> 24) & 255);
        header[8] = 87;
        header[9] = 65;
        header[10] = 86;
        header[11] = 69;
        header[12] = 102;
        header[13] = 109;
        header[14] = 116;
        header[15] = 32;
        header[16] = 16;
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = 1;
        header[21] = 0;
        // Only the low byte of channelCount is stored. pcmToWav only ever passes 1 or 2.
        header[22] = (byte) channelCount;
        header[23] = 0;
        header[24] = (byte) (longSampleRate & 255);
        header[25] = (byte) ((longSampleRate >> 8) & 255);
        header[26] = (byte) ((longSampleRate >> 16) & 255);
        header[27] = (byte) ((longSampleRate >> 24) & 255);
        header[28] = (byte) (byteRate & 255);
        header[29] = (byte) ((byteRate >> 8) & 255);
        header[30] = (byte) ((byteRate >> 16) & 255);
        header[31] = (byte) ((byteRate >> 24) & 255);
        // Bytes per frame for 16-bit samples: 2 for mono and 4 for stereo.
        header[32] = (byte) (channelCount * 16 / 8);
        header[33] = 0;
        header[34] = 16;
        header[35] = 0;
        header[36] = 100;
        header[37] = 97;
        header[38] = 116;
        header[39] = 97;
        // This field holds the raw PCM length, so the bytes copied after the header must be
        // exactly this many.
        header[40] = (byte) (totalAudioLen & 255);
        header[41] = (byte) ((totalAudioLen >> 8) & 255);
        header[42] = (byte) ((totalAudioLen >> 16) & 255);
        header[43] = (byte) ((totalAudioLen >> 24) & 255);
        fileOutputStream.write(header, 0, 44);
    }

    /** Returns false when the WAV could not be written whole. */
    public boolean pcmToWav(String inFilename, String outFilename) {
        int channelCount;
        long longSampleRate = this.sampleRate;
        // Any mask other than CHANNEL_IN_MONO is treated as two channels.
        if (this.channelConfig == AudioFormat.CHANNEL_IN_MONO) {
            channelCount = 1;
        } else {
            channelCount = 2;
        }
        // For 16000 Hz mono this gives 16000 * 16 * 1 / 8 = 32000 bytes per second.
        long byteRate = this.sampleRate * 16 * channelCount / 8;
        byte[] buffer = new byte[this.bufferSize];
        Log.e("ddx", "pcmToWav()");
        try (FileInputStream fileInputStream = new FileInputStream(inFilename);
             FileOutputStream fileOutputStream = new FileOutputStream(outFilename)) {
            // Measuring the input before copying lets the header be written first, with no need to
            // seek back and patch it afterwards.
            long size = fileInputStream.getChannel().size();
            writeWavHeader(fileOutputStream, size, size + 36, longSampleRate, channelCount, byteRate);
            int length;
            // Copies in chunks of up to the buffer size. A read may return fewer bytes, so only
            // length bytes are written each time.
            while ((length = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
