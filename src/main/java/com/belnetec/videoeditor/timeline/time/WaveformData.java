/*
 * Holds one signed-byte peak per fixed number of milliseconds of a clip's audio, plus a pyramid of
 * coarser copies. buildLevels halves the data repeatedly, keeping the larger value of each pair;
 * selectLevel then picks a level for a display density, and getAmplitude reads a smoothed value
 * from it. save and load store the peaks in a file whose last two padding bytes carry the
 * interval.
 */
package com.belnetec.videoeditor.timeline.time;

import com.belnetec.r.k.common.FileUtils;
import com.belnetec.timeline.model.TimeValue;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class WaveformData {

    /**
     * Written directly by the generator, and carries 16 padding bytes after the sampleCount peaks.
     */
    public byte[]           samples;
    private int             sampleCount;
    private int             samplesPerPixel;

    private List<byte[]>    levels;
    private List<Integer>   levelSizes;
    private byte[]          currentLevel;
    private int             levelFactor;

    public WaveformData(TimeValue duration, int samplesPerPixel) {
        duration.copy();

        this.samplesPerPixel = samplesPerPixel;
        // A 10 s duration with interval 25 gives 400 peaks and a 416-byte array.
        this.sampleCount = Math.round(duration.toMillis() / samplesPerPixel);

        samples = new byte[sampleCount + 16];
        levels = new LinkedList<>();
        levelSizes = new LinkedList<>();
        currentLevel = samples;
        levelFactor = 1;
    }

    public void selectLevel(int samplesPerPixel) {
        // Needs levels built by buildLevels or load first. The index is the whole part of
        // ln(requested / stored + 1), clamped to the coarsest level: asking for 100 against 25
        // gives ln 5 ≈ 1.61, so index 1 and levelFactor 2.
        int index = (int) Math.log((float) samplesPerPixel / this.samplesPerPixel + 1);
        index = Math.min(index, levels.size() - 1);
        currentLevel = levels.get(index);
        levelFactor = (int) Math.round(Math.pow(2, index));
    }

    public float getNormalizedAmplitude(int x, int samplesPerPixel) {
        int a = getAmplitude(x, samplesPerPixel);
        // A peak of 64 maps to 0.5.
        return a / 128.0f;
    }

    public void save(String path) {
        // The last two bytes hold the sample interval while the file is written
        samples[samples.length - 1] = (byte) ((samplesPerPixel & 0xff));
        samples[samples.length - 2] = (byte) ((samplesPerPixel >> 8 & 0xff));
        try {
            FileUtils.writeByteArrayToFile(new File(path), samples);
            // The two bytes are zeroed again so the in-memory peaks stay as they were before save.
            samples[samples.length - 1] = 0;
            samples[samples.length - 2] = 0;
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.deletePath(path);
        }
    }

    public int getAmplitude(int x, int samplesPerPixel) {
        int size = currentLevel.length;

        // x is in the interval's units: x 1000 with interval 25 gives peak 40, which becomes entry
        // 20 when levelFactor is 2, averaged from entries 19, 20 and 20.
        int xScaled = x / this.samplesPerPixel;
        if (xScaled < 0 || xScaled > sampleCount) {
            return 0;
        }

        xScaled = xScaled / levelFactor;
        int x1 = Math.max(xScaled - 1, 0);
        int x2 = xScaled;
        int x3 = Math.min(xScaled, size - 1);

        return (currentLevel[x1] + currentLevel[x2] + currentLevel[x3]) / 3;
    }

    public void buildLevels() {
        levels = new LinkedList<>();
        levelSizes = new LinkedList<>();
        levels.add(samples);
        levelSizes.add(sampleCount);

        int newSize = sampleCount;
        byte[] oldSamples = samples;

        // Each level halves the previous one after rounding it down to an even count, and building
        // stops before any level under 10 entries: 400 peaks give levels of 400, 200, 100, 50, 25
        // and 12.
        newSize = (newSize >> 1) << 1;
        while (true) {
            int tmpSize = newSize / 2;
            if (tmpSize < 10) {
                break;
            }

            byte[] newSamples = new byte[tmpSize + 4];
            int i = 0;
            int i2 = 0;
            while (i < newSize) {
                newSamples[i2] = (byte) Math.max(oldSamples[i], oldSamples[i + 1]);
                i += 2;
                i2++;
            }

            levels.add(newSamples);
            levelSizes.add(tmpSize);

            newSize = (tmpSize >> 1) << 1;
            oldSamples = newSamples;
        }
    }

    /**
     * Restores sampleCount and the interval from the file trailer, and selects the full-detail
     * level. On a read failure the file is deleted and false is returned.
     */
    public boolean load(String path) {
        try {
            byte[] samples = FileUtils.readFileToByteArray(new File(path));
            this.samples = samples;
            sampleCount = samples.length - 16;
            samplesPerPixel = (samples[samples.length - 2] << 8 | samples[samples.length - 1] & 0xff);
            samples[samples.length - 1] = 0;
            samples[samples.length - 2] = 0;
            buildLevels();
            currentLevel = samples;
            levelFactor = 1;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.deletePath(path);
        }
        return false;
    }
}
