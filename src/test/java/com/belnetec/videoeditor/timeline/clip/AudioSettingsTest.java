/*
 * Exercises AudioSettings: the defaults, volume, mute, the in and out fade slots keyed by
 * OptionsType, the JSON round trip, clearing one fade, and loading a partial JSON object.
 */
package com.belnetec.videoeditor.timeline.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belnetec.util.OptionsUtil.OptionsType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioSettingsTest {

    @Test
    public void volumeMuteAndFadesRoundTrip() throws Exception {
        AudioSettings audio = new AudioSettings();
        assertFalse(audio.hasFadeIn() || audio.hasFadeOut() || audio.isMuted());
        audio.setVolume(0.4f);
        audio.toggleMute();
        // The ANIMATION_IN slot gets the fade-out type with 1500 ms. Setting only a duration on
        // ANIMATION_OUT also makes that slot report the fade-out type (see the next asserts).
        audio.setFade(OptionsType.ANIMATION_IN, OptionsType.ANIMATION_FADE_OUT, 1500L);
        audio.setFadeDuration(OptionsType.ANIMATION_OUT, 800L);
        assertTrue(audio.hasFadeIn() && audio.hasFadeOut());
        assertEquals(1500L, audio.getFadeDuration(OptionsType.ANIMATION_IN));
        assertSame(OptionsType.ANIMATION_FADE_OUT, audio.getFadeType(OptionsType.ANIMATION_IN));
        assertSame(OptionsType.ANIMATION_FADE_OUT, audio.getFadeType(OptionsType.ANIMATION_OUT));
        // A slot type with no fade returns -1 as its duration.
        assertEquals(-1L, audio.getFadeDuration(OptionsType.NONE));

        // getFadeIn and getFadeOut on the reloaded copy give back the 1500 and 800 ms durations.
        AudioSettings back = new AudioSettings(audio.toJson());
        assertTrue(back.isMuted());
        assertEquals(0.4f, back.getVolume(), 1e-6f);
        assertEquals(1500f, back.getFadeIn(), 0f);
        assertEquals(800f, back.getFadeOut(), 0f);

        // Clearing the in fade leaves the out fade untouched.
        back.clearFade(OptionsType.ANIMATION_IN);
        assertFalse(back.hasFadeIn());
        assertTrue(back.hasFadeOut());
        // Given only mute and volume, the loader leaves volume at its default 1, not 0.2.
        AudioSettings partial = new AudioSettings(new JSONObject().put("mute", true).put("volume", 0.2));
        assertEquals(1f, partial.getVolume(), 0f);
    }
}
