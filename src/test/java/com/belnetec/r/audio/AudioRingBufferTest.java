/*
 * Checks AudioRingBuffer, which holds 16-bit PCM frames written as little-endian bytes and indexed
 * by absolute frame number. Frames are read out by position, either as a plain copy or mixed into
 * existing samples with a gain and clamping.
 */
package com.belnetec.r.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AudioRingBufferTest {

    /**
     * Packs each sample low byte first, so 0x1234 becomes 0x34 then 0x12.
     */
    private static byte[] littleEndian(short... samples) {
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            bytes[2 * i] = (byte) samples[i];
            bytes[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        return bytes;
    }

    @Test
    public void storesFramesAndReadsOrMixesThemByPosition() {
        // Stereo frames 100 to 103.
        AudioRingBuffer buffer = new AudioRingBuffer(16, 2, 100, 4);
        short[] samples = {0x1234, -1, 16, 32, 1000, -1000, 30000, 30000};
        byte[] bytes = littleEndian(samples);
        buffer.writeBytes(bytes, bytes.length);
        assertEquals(104, buffer.getEndIndex());

        short[] out = new short[8];
        // Counts are in samples, so four stereo frames from frame 100 give 8.
        assertEquals(8, buffer.readInto(out, 100, 4));
        assertArrayEquals(samples, out);
        // From frame 102 only frames 102 and 103 remain, so 4 samples are read and out[0] is frame
        // 102's first sample.
        assertEquals(4, buffer.readInto(out, 102, 4));
        assertEquals(1000, out[0]);
        assertEquals(30000, out[3]);
        // Reads that start after frame 103 or before frame 100 return 0.
        assertEquals(0, buffer.readInto(out, 105, 1));
        assertEquals(0, buffer.readInto(out, 90, 5));

        short[] mix = {100, 100, 20000, -32000};
        // Adds half of each buffered sample and clamps: 100 + 500 = 600, 100 − 500 = −400, 20000 +
        // 15000 clamps to 32767, and −32000 + 15000 = −17000.
        assertEquals(4, buffer.readIntoScaled(mix, 102, 2, 0.5f));
        assertArrayEquals(new short[]{600, -400, 32767, -17000}, mix);
        assertEquals(2, buffer.readIntoScaled(mix, 103, 1, 1f));
        assertEquals(30600, mix[0]);
        assertEquals(0, buffer.readIntoScaled(mix, 100, 1, 0f));
    }

    @Test
    public void aReadStartingJustBeforeTheRangeReadsNothing() {
        AudioRingBuffer buffer = new AudioRingBuffer(16, 2, 100, 4);
        assertEquals(0, buffer.readInto(new short[8], 98, 4));
    }
}
