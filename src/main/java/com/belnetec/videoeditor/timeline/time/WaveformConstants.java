/*
 * Holds the 25 ms step between successive waveform peaks.
 */
package com.belnetec.videoeditor.timeline.time;

import com.belnetec.timeline.model.TimeValue;

public class WaveformConstants {
    public static final TimeValue frameStep = TimeValue.ofSeconds(0.025f);
}
