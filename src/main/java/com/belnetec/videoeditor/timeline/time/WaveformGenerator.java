/*
 * Builds WaveformData for one media file by splitting its duration into between one and six time
 * slices, each decoded on its own thread by its own AudioReader. prepare must succeed before
 * start: it picks the slice count and creates one AudioMediaItem, one reader and one ring buffer
 * per slice, plus the output WaveformData. Each slice thread feeds decoded PCM through
 * BufferListener into addPcmBytes, which downmixes it into that slice's ring buffer, while
 * processSlice reads 25 ms windows back out and stores one peak byte for each. The slice that
 * finishes last triggers checkCompletion, which builds the levels and calls onFinished, or calls
 * onCancelled and reset when cancelled.
 */
package com.belnetec.videoeditor.timeline.time;

import android.util.Log;

import com.belnetec.r.audio.AudioRingBuffer;
import com.belnetec.r.audio.AudioUtils;
import com.belnetec.media.engine.codec.audio.AudioReader;
import com.belnetec.r.k.common.FileUtils;
import com.belnetec.timeline.model.TimeRange;
import com.belnetec.timeline.model.TimeValue;
import com.belnetec.videoeditor.mediaframework.composition.items.AudioMediaItem;
import com.belnetec.videoeditor.mediaframework.composition.items.MediaItem;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class WaveformGenerator {

    /**
     * Each slice decodes this far ahead of the point where its peaks are read, capped at the slice
     * end.
     */
    static final TimeValue timeOffset = TimeValue.ofSeconds(4.0f); // 4 seconds buffer offset

    private List<AudioMediaItem> items = null;
    private List<AudioReader> readers = null;

    private boolean cancelled = false;
    private int completedCount = 0;
    private Callback listener = null;

    private int sampleRate;
    private int channels;
    private AudioRingBuffer[] channelBuffers = null;
    private int expectedCount = 0;

    private WaveformData waveform = null;
    /**
     * This is only a default; prepare replaces it with the slice count.
     */
    private int threadCount = 6;

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    /**
     * prepare must succeed first, because it creates the readers and sets threadCount. It holds
     * the generator's lock, so no slice is counted as done before start's own completion check.
     */
    public synchronized void start() {
        cancelled = false;
        completedCount = 0;
        // There is one reader per slice, in slice order, so index i also selects the i-th ring
        // buffer.
        for (int i = 0; i < threadCount; ++i) {
            AudioReader reader = readers.get(i);
            startSliceTask(reader, i);
        }
        checkCompletion(0);
    }

    public boolean prepare(String path, TimeValue durationTime) {
        if (path != null && FileUtils.fileExists(path) && durationTime != null) {
            // Clears any earlier run so the generator can be prepared again.
            reset();

            // There is one slice per 10 s of duration, clamped to 1 through 6: 5 s gives 1, 25 s
            // gives 2, and 90 s gives 6.
            int threadCount = (int) Math.max(Math.min(6.0f, durationTime.toSeconds() / 10.0f), 1.0f);
            this.threadCount = threadCount;
            TimeRange[] sliceTimes = createSlices(durationTime, threadCount);

            items = new ArrayList<>();
            if (!createItems(items, path, sliceTimes)) {
                reset();
                return false;
            }

            readers = new ArrayList<>();
            if (!createDecoders(readers, items)) {
                reset();
                return false;
            }

            // Every slice opens the same file, so the first item's format stands for all of them.
            channels = items.get(0).getChannelCount();
            sampleRate = items.get(0).getSampleRate();
            int capacity = sampleRate * 4; // 4 sec
            // Each ring buffer gets sampleRate × 16 as its capacity, for example 705600 at 44100
            // Hz.
            channelBuffers = createBuffers(sliceTimes, (int)(capacity * 1 * 4.f));
            expectedCount = readers.size();
            // This uses the same 25 interval as frameStep and the frame size in createSlices, so
            // peak indexes line up.
            waveform = new WaveformData(durationTime, 25);
            return true;
        }

        return false;
    }

    /**
     * Each release is null-guarded, so a repeated call, or a call before prepare, only resets the
     * fields.
     */
    public void reset() {
        if (readers != null) {
            for (AudioReader reader : readers) {
                reader.release();
            }
            readers = null;
        }

        if (items != null) {
            for (AudioMediaItem item : items) {
                item.release();
            }
            items = null;
        }

        channelBuffers = null;
        completedCount = 0;
        expectedCount = 0;
        waveform = null;
        cancelled = false;
    }

    private TimeRange[] createSlices(TimeValue duration, int count) {
        long millis = (long) duration.toMillis();
        // Counts 25 ms frames rounding up, gives each slice frameCount / count frames and adds the
        // remainder to the last one: 25010 ms in 2 slices is 1001 frames, so slices of 500 and 501
        // frames starting at 0 s and 12.5 s.
        long frameCount = (millis + 25L - 1L) / 25L;
        long frameStride = frameCount / count;
        long modFrameCount = frameStride + frameCount % count;
        TimeValue sliceInterval = TimeValue.ofSeconds(frameStride * 25L / 1000.f);

        TimeRange[] slices = new TimeRange[count];
        TimeValue sliceTime = TimeValue.zero();
        for (int i = 0; i < count; ++i) {
            TimeRange slice = TimeRange.of(sliceTime, sliceInterval);
            slices[i] = slice;
            sliceTime = TimeValue.plus(sliceTime, sliceInterval);
        }
        // Only the last slice's duration is replaced, so it ends after all frames.
        slices[count - 1].duration = TimeValue.ofSeconds(modFrameCount * 25L / 1000.f);
        return slices;
    }

    private boolean createItems(List<AudioMediaItem> items, String path, TimeRange[] slices) {
        items.clear();
        boolean success = true;
        for (int i = 0; i < slices.length; ++i) {
            TimeRange sliceTime = slices[i];
            AudioMediaItem item = new AudioMediaItem(path);
            // Each item is opened to check the file, given its slice ranges, then closed; on any
            // failure every item made so far is released and the list is emptied.
            if (!item.open()) {
                item.release();
                success = false;
                break;
            }

            item.setSpeed(1.f);
            item.setSourceRange(sliceTime);
            item.setDisplayRange(sliceTime);
            items.add(item);
            item.close();
        }

        if (!success) {
            for (AudioMediaItem item : items) {
                item.release();
            }
            items.clear();
        }
        return success;
    }

    private AudioRingBuffer[] createBuffers(TimeRange[] sliceTimes, int capacity) {
        AudioRingBuffer[] buffers = new AudioRingBuffer[sliceTimes.length];
        for (int i = 0; i < sliceTimes.length; ++i) {
            TimeRange timeRange = sliceTimes[i];
            // Each buffer is told its slice's start and length in samples, and processSlice later
            // asks for absolute sample offsets.
            buffers[i] = new AudioRingBuffer(capacity, 1, AudioUtils.toSampleCount(timeRange.start, sampleRate), AudioUtils.toSampleCount(timeRange.duration, sampleRate));
        }
        return buffers;
    }

    private boolean createDecoders(List<AudioReader> readers, List<AudioMediaItem> items) {
        readers.clear();

        for (int i = 0; i < items.size(); i++) {
            MediaItem item = items.get(i);
            AudioReader reader = new AudioReader();
            reader.setMediaItem(item);
            reader.prepare();
            // Each reader starts at its own slice, so the slices decode independently.
            reader.seekTo(item.getSourceRange().start);
            readers.add(reader);
        }
        return true;
    }

    private static class SliceTask implements Runnable {
        final WaveformGenerator generator;
        final TimeRange range;
        final AudioReader reader;
        final int index;

        SliceTask(WaveformGenerator generator, TimeRange range, AudioReader reader, int index) {
            this.generator = generator;
            this.range = range;
            this.reader = reader;
            this.index = index;
        }

        @Override
        public final void run() {
            // Preloading stops 4 s into the slice or at its end, whichever comes first.
            generator.processSlice(range, TimeValue.min(TimeValue.plus(range.start, timeOffset), range.end()), reader, new BufferListener(this), index);
        }

        private static class BufferListener implements AudioReader.BufferCallback {
            final SliceTask sliceTask;

            BufferListener(SliceTask sliceTask) {
                this.sliceTask = sliceTask;
            }
            @Override
            public void onBuffer(AudioReader reader, ByteBuffer bufferData, long timeStamp) {
                // PCM from the reader goes to this slice's own ring buffer through addPcmBytes.
                sliceTask.generator.addPcmBytes(sliceTask.index, bufferData.array(), bufferData.remaining());
            }
        }
    }

    private void startSliceTask(final AudioReader reader, int index) {
        if (reader != null) {
            TimeRange sliceTime = reader.getMediaItem().getSourceRange();
            SliceTask task = new SliceTask(this, sliceTime, reader, index);
            // A plain thread is started per slice, up to six at once.
            new Thread(task).start();
        }
    }

    /**
     * Runs on a worker thread. The first loop only decodes up to preloadEnd. The second loop
     * keeps decoding that far ahead and writes one peak byte per step from startTime until
     * endTime or cancellation.
     */
    public void processSlice(TimeRange range, TimeValue preloadEnd, final AudioReader reader, final AudioReader.BufferCallback callback, int index) {
        TimeValue startTime = range.start;
        TimeValue endTime = range.end();

        final int READ_CHUNK = 80*1024;
        short[] buffer = new short[READ_CHUNK];

        TimeValue timeValue = startTime;
        while (TimeValue.compare(timeValue, preloadEnd) < 0 && !cancelled) {
            reader.decode(timeValue, callback);
            timeValue = TimeValue.plus(timeValue, WaveformConstants.frameStep);
        }
        TimeValue peakTime = startTime;
        while (!cancelled && TimeValue.compare(peakTime, endTime) < 0) {
            // Decoding stays one preload distance ahead of peakTime until the slice end, so
            // decoded samples lead the window being read.
            if (TimeValue.compare(timeValue, endTime) < 0) {
                reader.decode(timeValue, callback);
                timeValue = TimeValue.plus(timeValue, WaveformConstants.frameStep);
            }
            TimeValue clipEnd = TimeValue.min(TimeValue.plus(peakTime, WaveformConstants.frameStep), endTime);
            // At 44100 Hz, a window from 1.000 s to 1.025 s covers about 1102 samples.
            int startOffset = AudioUtils.toSampleCount(peakTime, sampleRate);
            int endOffset = AudioUtils.toSampleCount(clipEnd, sampleRate);
            int sampleCount = endOffset - startOffset;

            // The scratch array grows to three times the window once it is smaller than twice the
            // window.
            if (buffer.length < sampleCount * 2) {
                buffer = new short[sampleCount * 3];
            }

            byte bufferPeak = computePeak(index, buffer, startOffset, sampleCount);
            // Peaks are indexed by absolute time in 25 ms steps, so 1.000 s lands at index 40,
            // matching the WaveformData layout.
            int bufferOffset = Math.round(peakTime.toMillis() / 25.0f);
            waveform.samples[bufferOffset] = bufferPeak;

            peakTime = TimeValue.plus(peakTime, WaveformConstants.frameStep);
        }
        // Slices finish on separate threads
        synchronized (this) {
            ++completedCount;
            checkCompletion(index);
        }
    }

    private void checkCompletion(int index) {
        // Only the call that brings completedCount up to expectedCount reports, and it does so on
        // the thread that made that call.
        if (completedCount >= expectedCount && listener != null) {
            if (cancelled) {
                listener.onCancelled(this);
                reset();
            } else {
                // Levels are built here, so the receiver gets data ready for selectLevel.
                waveform.buildLevels();
                listener.onFinished(this, waveform);
            }
        }
    }

    public void addPcmBytes(int index, byte[] bufferData, int bufferRemaining) {
        // Multi-channel PCM is first downmixed to one channel: 4096 stereo bytes go into a
        // 2064-byte scratch array before the ring buffer write.
        if (channels != 1) {
            int outputStride = 1;
            byte[] outputData = new byte[(bufferRemaining * outputStride / channels + 16)];
            int outputRemaining = AudioUtils.downmixPcm(outputData, outputStride, bufferData, bufferRemaining, channels);
            bufferData = outputData;
            bufferRemaining = outputRemaining;
        }
        channelBuffers[index].writeBytes(bufferData, bufferRemaining);
        Log.d("Test", " addPCMBytes " + index);
    }

    private byte computePeak(int index, short[] data, int startTime, int count) {
        int n = channelBuffers[index].readInto(data, startTime, count);
        // At most about 200 points are inspected: n of 1102 gives stride 5, so points 0, 5, …
        // 1100.
        int stride = Math.max(n / 200, 1);
        int nResults = n / stride;
        if (nResults <= 0) {
            return 0;
        }

        long peak = 0;
        for (int i = 0; i < n; i += stride) {
            // Shifting by 8 keeps the high byte of each 16-bit sample, so the peak is the largest
            // high byte in absolute value.
            peak = Math.max(peak, Math.abs((data[i]) >> 8));
        }
        return (byte)peak;
    }

    public interface Callback {
        void onFinished(WaveformGenerator generator, WaveformData waveform);
        void onCancelled(WaveformGenerator generator);
    }
}
