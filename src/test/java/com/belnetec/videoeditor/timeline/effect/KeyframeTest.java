/*
 * Tests keyframe tracks. FloatKeyframe and IntKeyframe add, find, remove and interpolate entries
 * by time, and survive a reload of their JSON entries into a fresh keyframe. KeyframeManager keeps
 * its tracks sorted, replaces entries at the same time, keeps a set of KeyframeKeys and writes
 * each track to JSON under its name.
 */
package com.belnetec.videoeditor.timeline.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belnetec.timeline.model.TimeValue;
import com.belnetec.util.OptionsUtil.OptionsType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyframeTest {

    private static TimeValue s(float seconds) {
        return TimeValue.ofSeconds(seconds);
    }

    /** Loads every entry of the track written by writeKeyframes into a fresh keyframe. */
    private static void reload(KeyframeBase from, KeyframeBase to, String name) throws Exception {
        JSONObject json = new JSONObject();
        from.writeKeyframes(json);
        // Each entry holds a time in microseconds and a value object, which applyJsonKeyframe
        // turns back into a track entry.
        JSONArray entries = json.getJSONArray(name);
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            to.applyJsonKeyframe(new TimeValue(entry.getLong("time")), entry.getJSONObject("value"));
        }
    }

    @Test
    public void floatTrackAddsFindsInterpolatesRemovesAndReloads() throws Exception {
        FloatKeyframe k = new FloatKeyframe("opacity", 0f);
        // On an empty track this call returns null; the next call adds the 0 s entry with the
        // current value 0.
        assertNull(k.addOrFind(s(0f), true));
        k.addOrFind(s(0f), false);
        k.setValue(10f);
        // The 2 s entry takes the value current at that moment, 10, while the 0 s entry keeps 0.
        // So at 0.5 s the value is 0 + 0.25 × 10 = 2.5.
        KeyframeTrack.Entry last = k.addOrFind(s(2f), false);
        assertEquals(10f, last.getValue(), 0f);
        assertSame(last, k.findEntry(s(2f)));
        assertNull(k.findEntry(s(1f)));
        assertEquals(2, k.getKeyframes().size());

        k.applyFrame(s(0.5f));
        assertEquals(2.5f, k.getRawValue(), 1e-4f);
        // Past the last keyframe the value holds at that keyframe's 10.
        k.applyFrame(s(3f));
        assertEquals(10f, k.getRawValue(), 0f);

        FloatKeyframe copy = new FloatKeyframe("opacity", 1f);
        // The copy's starting value of 1 does not matter: the reloaded entries set 0 at 0 s and 10
        // at 2 s, giving 7.5 at 1.5 s.
        reload(k, copy, "opacity");
        copy.applyFrame(s(1.5f));
        assertEquals(7.5f, copy.getRawValue(), 1e-4f);

        // removeEntry returns the removed entry, and the value falls back to the remaining 0 s
        // entry's 0. A second removal finds nothing and returns null.
        assertSame(last, k.removeEntry(s(2f)));
        assertEquals(1, k.getKeyframes().size());
        assertEquals(0f, k.getValue(), 0f);
        assertNull(k.removeEntry(s(2f)));
    }

    @Test
    public void intTrackTruncatesAndReloads() throws Exception {
        IntKeyframe k = new IntKeyframe("level", OptionsType.FILTER, 0);
        k.addOrFind(s(0f), false);
        k.setValue(5);
        k.addOrFind(s(2f), false);
        // Halfway from 0 to 5 is 2.5, truncated to 2. At 1.6 s the copy gives 0.8 × 5 = 4.
        k.applyFrame(s(1f));
        assertEquals(2, k.getRawValue());

        IntKeyframe copy = new IntKeyframe("level", 1);
        reload(k, copy, "level");
        copy.applyFrame(s(1.6f));
        assertEquals(4, copy.getRawValue());
        // With only the 5 entry left, the value is 5 at any time, including 0 s.
        copy.removeEntry(s(0f));
        assertEquals(5, copy.getValue());
        copy.applyFrame(s(0f));
        assertEquals(5, copy.getRawValue());
    }

    @Test
    public void managerReplacesSameTimeKeepsOrderAndWritesTracks() throws Exception {
        KeyframeManager m = new KeyframeManager();
        m.addKeyframe("a", new FloatValue(1f), s(2f));
        m.addKeyframe("a", new FloatValue(0f), s(1f));
        // Same track, same time: this replaces the value 1 at 2 s. Entries stay sorted, so the 1 s
        // entry comes first.
        m.addKeyframe("a", new FloatValue(3f), s(2f));
        m.addKeyframe("b", new IntValue(7), s(0f));
        assertEquals(2, m.getTrack("a").getEntries().size());
        assertEquals(0f, m.getTrack("a").getEntries().get(0).getValue(), 0f);
        assertEquals(3f, m.getTrack("a").getEntries().get(1).getValue(), 0f);

        KeyframeKey key = new KeyframeKey(OptionsType.FILTER, s(1f));
        m.addKey(key);
        // Keys match by value: FILTER at 1,000,000 µs equals the key added at s(1f).
        assertTrue(m.hasKey(new KeyframeKey(OptionsType.FILTER, new TimeValue(1000000L))));
        assertFalse(m.hasKey(new KeyframeKey(OptionsType.TRANSFORM, s(1f))));

        JSONObject json = new JSONObject();
        m.toJson(json);
        assertEquals(2, json.getJSONArray("a").length());
        // The integer track writes its 7 under the float_value key.
        assertEquals(7, json.getJSONArray("b").getJSONObject(0).getJSONObject("value").getInt("float_value"));

        // clear removes both the tracks and the keys.
        m.clear();
        assertNull(m.getTrack("a"));
        assertFalse(m.hasKey(key));
    }
}
