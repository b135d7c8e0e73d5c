/*
 * Exercises WaveformData's peak samples: building and selecting levels of detail, reading
 * amplitudes by time and interval, and saving peaks to a file and loading them into an object
 * built with another duration and interval.
 */
package com.belnetec.videoeditor.timeline.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnetec.timeline.model.TimeValue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WaveformDataTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void levelsKeepPairPeaksAndAmplitudesAverageNeighbours() {
        WaveformData wave = new WaveformData(TimeValue.ofSeconds(10f), 25);
        assertEquals(416, wave.samples.length);
        wave.samples[40] = 30;
        wave.samples[41] = 90;
        wave.buildLevels();
        wave.selectLevel(25);
        // Time 1000 at interval 25 reads index 1000 / 25 = 40; the expected 20 rather than the raw
        // peak 30 shows neighbouring samples are mixed in, and normalising divides by 128.
        assertEquals(20, wave.getAmplitude(1000, 25));
        assertEquals(20f / 128f, wave.getNormalizedAmplitude(1000, 25), 0f);
        // A negative time and a time at index 401 both read as 0 instead of failing.
        assertEquals(0, wave.getAmplitude(-25, 25));
        assertEquals(0, wave.getAmplitude(401 * 25, 25));
        // Level 1 holds the larger of each pair and is read at half the index.
        wave.selectLevel(100);
        assertEquals(60, wave.getAmplitude(1000, 100));
    }

    @Test
    public void saveAndLoadKeepPeaksAndInterval() {
        WaveformData wave = new WaveformData(TimeValue.ofSeconds(6f), 300);
        wave.samples[10] = 99;
        wave.samples[11] = 99;
        String path = new File(folder.getRoot(), "wave/clip.wfm").getPath();
        wave.save(path);
        assertEquals(0, wave.samples[wave.samples.length - 2]);

        // Built with a different duration and interval, so the read at interval 300 only matches
        // if load restores the saved values.
        WaveformData loaded = new WaveformData(TimeValue.ofSeconds(1f), 25);
        assertTrue(loaded.load(path));
        loaded.selectLevel(300);
        assertEquals(99, loaded.getAmplitude(11 * 300, 300));
        assertFalse(loaded.load(new File(folder.getRoot(), "missing.wfm").getPath()));
    }

    @Test
    public void loadedPeaksReadWithoutSelectLevel() {
        WaveformData wave = new WaveformData(TimeValue.ofSeconds(6f), 300);
        wave.samples[11] = 99;
        String path = new File(folder.getRoot(), "clip.wfm").getPath();
        wave.save(path);

        WaveformData loaded = new WaveformData(TimeValue.ofSeconds(1f), 25);
        assertTrue(loaded.load(path));
        assertEquals(66, loaded.getAmplitude(11 * 300, 300));
    }
}
