/*
 * Static helpers for audio. They convert between times, sample counts and frame ratios, build and
 * stop streaming 16-bit AudioTracks, and fold interleaved 16-bit PCM from one channel count into
 * another.
 */
package com.belnetec.r.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.belnetec.timeline.model.TimeValue;

public class AudioUtils {
    public static int toSampleCount(TimeValue time, int sampleRate) {
        // The result is rounded to the nearest sample, so 0.5 s at 44100 Hz gives 22050.
        return Math.round(time.toSeconds() * sampleRate);
    }

    public static int microsToSamples(long microseconds, int sampleRate) {
        // For example, 500000 µs at 48000 Hz is 0.5 × 48000 = 24000 samples.
        return Math.round((microseconds / 1E06F) * sampleRate);
    }

    public static TimeValue fromRatio(int value, int frameRate) {
        // The division is done in float, so a value of 30 at a frame rate of 60 gives 0.5 s
        // instead of 0.
        return TimeValue.ofSeconds(value / (float) frameRate);
    }

    public static AudioTrack createAudioTrack(int sampleRate, int channelCount, int bufferMultiplier) {
        // Any count above 1 is played as stereo.
        int config = (channelCount > 1) ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int bufferSize = AudioTrack.getMinBufferSize(sampleRate, config, AudioFormat.ENCODING_PCM_16BIT);

        AudioTrack audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                sampleRate,
                config,
                AudioFormat.ENCODING_PCM_16BIT,
                Math.max(bufferMultiplier, 1) * bufferSize,
                AudioTrack.MODE_STREAM);

        audioTrack.setPlaybackRate(sampleRate);

        return audioTrack;
    }

    public static void stopTrack(AudioTrack audioTrack) {
        // Only an initialized track is paused and flushed. Errors are printed and not passed on.
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            try {
                audioTrack.pause();
                audioTrack.flush();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns the number of bytes written to destination, or -1 when an array is null or a count
     * is not positive.
     */
    public static int downmixPcm(byte[] destination,
                                 int destinationChannels,
                                 byte[] source,
                                 int count,
                                 int channels) {

        if (destination == null || source == null ||
                channels <= 0 || destinationChannels <= 0 || count <= 0) {
            return -1;
        }

        int sample;
        int bytesPerFrame = channels * 2;
        int destinationIndex = 0;

        // A partial frame at the end is dropped. For example, 10 bytes of stereo, at 4 bytes a
        // frame, gives 8 usable bytes.
        int validLength = count - (count % bytesPerFrame);

        if (channels == destinationChannels) {
            // With equal channel counts the bytes are copied as they are, including any partial
            // frame.
            System.arraycopy(source, 0, destination, 0, count);

            return count;
        } else if (destinationChannels == 1 && channels == 2) {
            for (int i = 0; i < validLength; i += bytesPerFrame) {
                sample = ((source[i + 0] & 0xFF) | (source[i + 1] << 8)) +
                        ((source[i + 2] & 0xFF) | (source[i + 3] << 8));

                // Stereo to mono averages the two channels. L = 1000 and R = 3000 give 2000,
                // written low byte first.
                sample = sample / channels;

                destination[destinationIndex++] = (byte) (sample & 0xFF);
                destination[destinationIndex++] = (byte) ((sample >> 8) & 0xFF);
            }
        } else {
            for (int i = 0; i < validLength; i += bytesPerFrame) {
                sample = 0;

                for (int ch = 0; ch < channels; ++ch) {
                    sample += (source[ch * 2 + i] & 0xFF) | (source[ch * 2 + 1 + i] << 8);
                }

                // Otherwise the average of all source channels is written to every destination
                // channel. Mono to stereo therefore duplicates the sample.
                sample = sample / channels;

                for (int ch = 0; ch < destinationChannels; ++ch) {
                    destination[destinationIndex++] = (byte) (sample & 0xFF);
                    destination[destinationIndex++] = (byte) ((sample >> 8) & 0xFF);
                }
            }
        }

        return destinationIndex;
    }
}
