/*
 * Covers AdjustmentEffect. It loads settings from JSON into per-option values and the derived
 * shader numbers (scales, offsets, multipliers, temperature), then keyframes and interpolates
 * them. It builds 256-entry curve tables from channel knots and master points, and derives shadow
 * and highlight bounds that setData applies.
 */
package com.belnetec.videoeditor.timeline.effect;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import com.belnetec.timeline.model.TimeValue;
import com.belnetec.util.OptionsUtil.OptionsType;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdjustmentEffectTest {

    @Test
    public void settingsLoadSelectInterpolateAndSetLevels() throws Exception {
        JSONObject json = new AdjustmentEffect().toJson();
        // With the gamma key removed, the value under gaama is what getValueFor(GAMMA) returns
        // below (-50).
        json.remove("gamma");
        json.put("gaama", -50);
        json.put("temperature", 50);
        json.put("brightness", 40);
        json.put("contrast", -100);
        AdjustmentEffect fx = new AdjustmentEffect(json);
        assertEquals(-50, fx.getValueFor(OptionsType.GAMMA));
        // Slider values map to shader values: temperature 50 gives 6000, brightness 40 gives 0.2,
        // contrast -100 gives 0.5, and gamma -50 gives a scale of 0.5.
        assertEquals(6000f, fx.getTemperature(), 0f);
        assertEquals(0.2f, fx.getBrightness(), 1e-6f);
        assertEquals(0.5f, fx.getContrast(), 1e-6f);
        assertEquals(0.5f, fx.getScales()[2], 1e-6f);

        // The 0 s keyframe keeps gamma at -50. The later setValue(50) goes into the 2 s keyframe,
        // so at 1.5 s gamma is -50 + 0.75 × 100 = 25, a scale of 1.25. Brightness is 40 at both
        // keyframes and stays 40.
        fx.addKeyframe(TimeValue.ofSeconds(0f));
        fx.setOptionsType(OptionsType.GAMMA);
        assertEquals(-50, fx.getValue());
        fx.setValue(50);
        assertEquals(1.5f, fx.getScales()[0], 1e-6f);
        assertEquals(50, fx.toJson().getInt("gamma"));
        fx.addKeyframe(TimeValue.ofSeconds(2f));
        fx.applyFrame(TimeValue.ofSeconds(1.5f));
        assertEquals(25, fx.getValueFor(OptionsType.GAMMA));
        assertEquals(1.25f, fx.getScales()[1], 1e-6f);
        assertEquals(40, fx.getValueFor(OptionsType.BRIGHTNESS));
    }

    @Test
    public void curveTablesHoldOneOffsetPerLevel() {
        AdjustmentEffect fx = new AdjustmentEffect();
        fx.setOptionsType(OptionsType.RED);
        fx.setValue(100);
        fx.setOptionsType(OptionsType.BLUE);
        fx.setValue(-100);
        List<Float> red = fx.getRedCurve();
        assertEquals(256, red.size());
        // The lifted red knot sits at (73, 181), the lowered blue one at (181, 73).
        assertEquals(108f, red.get(73), 0f);
        assertEquals(-108f, fx.getBlueCurve().get(181), 0f);
        assertEquals(0f, fx.getGreenCurve().get(128), 0f);
        assertEquals(0f, fx.getMasterCurve().get(200), 0f);

        // With points (0.2, 0), (0.6, 0.6) and (1, 1), levels up to 0.2 × 255 = 51 map to 0, so
        // level 10 gets offset -10 and level 51 gets -51. Level 255 maps to itself, offset 0.
        fx.setMasterPoints(new PointF[]{new PointF(0.2f, 0f), new PointF(0.6f, 0.6f), new PointF(1f, 1f)});
        List<Float> master = fx.getMasterCurve();
        assertEquals(256, master.size());
        assertEquals(-10f, master.get(10), 0f);
        assertEquals(-51f, master.get(51), 0f);
        assertEquals(0f, master.get(255), 0f);
    }

    @Test
    public void levelBoundsFollowShadowHighlightAndReset() {
        // A shadow slider of -50 gives -0.5. Only after setData(getData()) does the level offset
        // become 0.15; a slider of 0 later brings it back to 0.
        AdjustmentEffect fx = new AdjustmentEffect();
        fx.setOptionsType(OptionsType.SHADOW);
        fx.setValue(-50);
        assertEquals(-0.5f, fx.getShadow(), 0f);
        fx.setData(fx.getData());
        assertEquals(0.15f, fx.getOffsets()[0], 1e-6f);
        fx.setValue(0);
        fx.getShadow();
        fx.setData(fx.getData());
        assertEquals(0f, fx.getOffsets()[0], 0f);

        fx.setOptionsType(OptionsType.HIGHLIGHT);
        // A highlight slider of 50 gives 1 and, after setData, a top multiplier of 0.85. reset()
        // returns the multiplier to 1.
        fx.setValue(50);
        assertEquals(1f, fx.getHighlight(), 0f);
        fx.setData(fx.getData());
        assertEquals(0.85f, fx.getMultipliers()[2], 1e-6f);
        fx.reset();
        assertEquals(1f, fx.getMultipliers()[2], 0f);
    }
}
