/*
 * Holds 16-bit PCM samples in a circular short array that covers one clip's frame range, from
 * startIndex to endIndex. writeBytes decodes little-endian bytes into the array and wraps at
 * capacity. readInto copies samples for a frame position. readIntoScaled mixes them, optionally
 * scaled by a volume, into samples already in the destination.
 */
package com.belnetec.r.audio;

public class AudioRingBuffer {
    private short[] buffer;

    private int startOffset;
    /**
     * Writing starts at array index 0.
     */
    private int writeIndex = startOffset;

    private int channels;
    private int capacity;

    private int startIndex;
    private int endIndex;

    public AudioRingBuffer(int bufferSize, int channels, int startIndex, int samplesInFrames) {

        this.startIndex = startIndex;
        this.endIndex = startIndex + samplesInFrames;
        this.channels = channels;

        // The buffer holds at least 480000 shorts, whatever smaller size is requested.
        this.capacity = Math.max(bufferSize, 480000);
        this.buffer = new short[this.capacity];
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void writeBytes(byte[] data, int count) {
        for (int i = 0; i < count; i += 2) {
            // The low byte is masked to 0..255, and the high byte keeps its sign, so the sample is
            // signed. For example, bytes 0x10 and 0xFF give 0xFF10, which is -240.
            buffer[writeIndex] = (short) ((data[i] & 0xFF) | (data[i + 1] << 8));
            writeIndex = (writeIndex + 1) % capacity;
        }
    }

    public int readInto(short[] destination, int position, int sampleCount) {

        if (isOutOfRange(position, sampleCount)) {
            // don't read from outside the range
            return 0;
        }

        // Positions are in frames and offsets are in shorts. With channels 2, startIndex 100,
        // endIndex 150, position 140 and sampleCount 20, localOffset is 80 and count is min(20,
        // 10) * 2 = 20 shorts.
        int localOffset = (startOffset + ((position - startIndex) * channels)) % capacity;
        int count = Math.min(sampleCount, endIndex - position) * channels;

        // A position before startIndex reads nothing, as in readIntoScaled.
        if (localOffset < 0) {
            return 0;
        }

        for (int i = 0; i < count; i++) {
            destination[i] = buffer[(localOffset + i) % capacity];
        }

        return count;
    }

    public int readIntoScaled(short[] destination, int position, int sampleCount, float volume) {
        if (isOutOfRange(position, sampleCount)) {
            // don't read from outside the range
            return 0;
        }

        int localOffset = (startOffset + ((position - startIndex) * channels)) % capacity;
        int count = Math.min(sampleCount, endIndex - position) * channels;

        // A position before startIndex gives a negative offset, because Java's % keeps the sign,
        // so nothing is read.
        if (volume == 0.0f || localOffset < 0) {
            return 0;
        } else if (!(0.99f > volume) && !(volume > 1.01f)) {
            // need to clamp values
            for (int i = 0; i < count; i++) {
                // A volume between 0.99 and 1.01 counts as unity, so samples are added without
                // scaling. The sum is clamped to -32767..32767.
                destination[i] =
                        (short) Math.min(Math.max(destination[i] + buffer[(localOffset + i) % capacity], -Short.MAX_VALUE), Short.MAX_VALUE);
            }
        } else {
            // need to clamp values
            for (int i = 0; i < count; i++) {
                destination[i] =
                        (short) Math.min(
                                Math.max(destination[i] + (int) (buffer[(localOffset + i) % capacity] * volume), -Short.MAX_VALUE),
                                Short.MAX_VALUE
                        );
            }
        }

        return count;
    }

    private boolean isOutOfRange(int position, int sampleCount) {
        // A read overlaps the range unless it ends before startIndex or starts after endIndex.
        return position + sampleCount < startIndex || endIndex < position;
    }
}
