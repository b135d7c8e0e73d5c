/*
 * Checks the AudioUtils conversions from times to sample counts and 16-bit PCM channel conversion,
 * which returns the number of output bytes or -1. It also checks that created tracks are capped at
 * stereo.
 */
package com.belnetec.r.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.media.AudioTrack;

import com.belnetec.timeline.model.TimeValue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioUtilsTest {

    @Test
    public void convertsTimesToSamples() {
        // 0.5 s at 44100 Hz is 22050 samples, and 1500000 µs, which is 1.5 s, at 48000 Hz is
        // 72000.
        assertEquals(22050, AudioUtils.toSampleCount(TimeValue.ofSeconds(0.5f), 44100));
        assertEquals(72000, AudioUtils.microsToSamples(1500000L, 48000));
        assertEquals(3f, AudioUtils.fromRatio(90, 30).toSeconds(), 0f);
    }

    @Test
    public void downmixesAveragesAndSpreadsPcm() {
        // Stereo 1000 and -2001, then a partial frame that is dropped.
        byte[] stereo = {(byte) 0xe8, 0x03, 0x2f, (byte) 0xf8, 0x01, 0x02};
        byte[] out = new byte[8];
        // One whole stereo frame becomes one mono sample of 2 bytes, and (1000 − 2001) / 2 =
        // −500.5 is stored as −500.
        assertEquals(2, AudioUtils.downmixPcm(out, 1, stereo, stereo.length, 2));
        assertEquals(-500, (short) ((out[0] & 0xff) | (out[1] << 8)));

        byte[] mono = {0x10, 0x00};
        assertEquals(4, AudioUtils.downmixPcm(out, 2, mono, 2, 1));
        assertArrayEquals(new byte[]{0x10, 0, 0x10, 0}, Arrays.copyOf(out, 4));
        // With equal channel counts all 6 bytes come back, the partial frame included.
        assertEquals(6, AudioUtils.downmixPcm(out, 2, stereo, 6, 2));
        assertEquals(-1, AudioUtils.downmixPcm(null, 1, stereo, 6, 2));
        assertEquals(-1, AudioUtils.downmixPcm(out, 1, stereo, 0, 2));
    }

    @Test
    public void tracksPlayStereoForMoreThanOneChannel() {
        // Six channels still give a two-channel track.
        AudioTrack track = AudioUtils.createAudioTrack(44100, 6, 0);
        assertEquals(2, track.getChannelCount());
        assertEquals(44100, track.getSampleRate());
        AudioUtils.stopTrack(track);
        assertEquals(1, AudioUtils.createAudioTrack(22050, 1, 2).getChannelCount());
    }
}
