/*
 * Tests the filter classes with a shadowed GLES20 and a recording ParameterSink. BaseFilter.create
 * picks the class for each filter type. bindUniforms looks up uniform locations through the
 * shadow, which numbers them and remembers their names. The setters then push values to the sink
 * by location, so each test can read the last value of any uniform by name.
 */
package com.belnetec.videoeditor.timeline.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.opengl.GLES20;

import com.belnetec.util.OptionsUtil.OptionsType;
import com.belnetec.videoeditor.timeline.ParameterSink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The filters' own shader bodies come from the native library, which is not here, so adjustShader
 * runs only for types that keep the in-code placeholder; the other tests set the type directly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BaseFilterTest.ShadowUniforms.class)
public class BaseFilterTest {

    /** Hands out uniform locations 1, 2, 3 ... in lookup order and remembers their names. */
    @Implements(GLES20.class)
    public static class ShadowUniforms {
        /**
         * Shared across all tests and cleared in setUp. Location n belongs to names.get(n - 1).
         */
        static final List<String> names = new ArrayList<>();

        @Implementation
        protected static int glGetUniformLocation(int program, String name) {
            // Every lookup, even a repeated name, appends and returns the new size, so locations
            // start at 1 and 0 is never handed out.
            names.add(name);
            return names.size();
        }
    }

    /** Keeps the last value each uniform received, by name. */
    private static class Sink implements ParameterSink {
        final Map<String, float[]> values = new HashMap<>();

        @Override
        public void setFloat(int index, float f) {
            // A single float is stored as a one-element array so that get can always read element
            // 0.
            setFloatVec3(index, new float[]{f});
        }

        @Override
        public void setFloatVec3(int index, float[] v) {
            // Location 0 is recorded as "unbound". The clone keeps a later change to the caller's
            // array from altering what was recorded.
            values.put(index == 0 ? "unbound" : ShadowUniforms.names.get(index - 1), v.clone());
        }

        float get(String name) {
            // Throws a NullPointerException if the uniform was never set, which fails the test.
            return values.get(name)[0];
        }
    }

    /**
     * The pass-through body: it declares filterStrength and returns the input colour unchanged.
     */
    private static final String PLACEHOLDER =
            " uniform lowp float filterStrength;lowp vec4 filter(lowp vec4 textureColor){return textureColor;}";

    private Sink sink;

    @Before
    public void setUp() {
        // Restarts the location numbering at 1 and drops the values from the previous test.
        ShadowUniforms.names.clear();
        sink = new Sink();
    }

    @Test
    public void createChoosesTheFilterAndPlainTypesKeepThePassThrough() {
        // NATURE and PEACH give LevelsFilter, WARM and COLD give WarmColdFilter, AZURE gives
        // AzureFilter, and plain FILTER stays a BaseFilter.
        assertEquals(LevelsFilter.class, BaseFilter.create(sink, OptionsType.FILTER_NATURE).getClass());
        assertEquals(LevelsFilter.class, BaseFilter.create(sink, OptionsType.FILTER_PEACH).getClass());
        assertEquals(WarmColdFilter.class, BaseFilter.create(sink, OptionsType.FILTER_WARM).getClass());
        assertEquals(WarmColdFilter.class, BaseFilter.create(sink, OptionsType.FILTER_COLD).getClass());
        assertEquals(AzureFilter.class, BaseFilter.create(sink, OptionsType.FILTER_AZURE).getClass());
        BaseFilter plain = BaseFilter.create(sink, OptionsType.FILTER);
        assertEquals(BaseFilter.class, plain.getClass());

        String shader = "precision mediump float;" + PLACEHOLDER + "void main(){}";
        // For the FILTER type, both the plain and the levels filter return the shader unchanged.
        assertEquals(shader, plain.adjustShader(shader, OptionsType.FILTER));
        assertEquals(shader, new LevelsFilter(sink).adjustShader(shader, OptionsType.FILTER));
        // Binding first is needed: it resolves filterStrength's location, which setStrength then
        // writes to.
        plain.bindUniforms(1);
        plain.setStrength(0.7f);
        assertEquals(0.7f, sink.get("filterStrength"), 0f);
    }

    @Test
    public void levelsStrengthMovesTheChannelMiddles() {
        LevelsFilter nature = (LevelsFilter) BaseFilter.create(sink, OptionsType.FILTER_NATURE);
        nature.type = OptionsType.FILTER_NATURE;
        nature.bindUniforms(1);
        // At full strength nature moves the red middle to 0.5 and peach (below) moves the green
        // middle to 0.75; the other channels stay at 1.
        nature.setStrength(1f);
        assertEquals(1f, sink.get("filterStrength"), 0f);
        assertEquals(1f, sink.get("highlightsFilter"), 0f);
        assertArrayEquals(new float[]{0.5f, 1f, 1f}, sink.values.get("levelMiddleFilter"), 1e-6f);

        LevelsFilter peach = (LevelsFilter) BaseFilter.create(sink, OptionsType.FILTER_PEACH);
        peach.type = OptionsType.FILTER_PEACH;
        // Each bind looks the names up again and gets new locations, but the sink keys by name, so
        // the later filter's values replace the earlier ones.
        peach.bindUniforms(2);
        peach.setStrength(1f);
        assertArrayEquals(new float[]{1f, 0.75f, 1f}, sink.values.get("levelMiddleFilter"), 1e-6f);

        LevelsFilter plain = new LevelsFilter(sink);
        plain.bindUniforms(3);
        plain.setStrength(0.5f);
        // A levels filter with no type set gives 0.8 in every channel at strength 0.5, with the
        // maximum output at 1.
        assertArrayEquals(new float[]{0.8f, 0.8f, 0.8f}, sink.values.get("levelMiddleFilter"), 1e-6f);
        assertArrayEquals(new float[]{1f, 1f, 1f}, sink.values.get("maxOutputFilter"), 0f);
    }

    @Test
    public void azureDefaultsAndStrengthSetLevelsAndWhiteBalance() {
        AzureFilter azure = (AzureFilter) BaseFilter.create(sink, OptionsType.FILTER_AZURE);
        azure.bindUniforms(1);
        // Azure's defaults are temperature -0.28, tint 0 and channel middles of 0.8.
        azure.applyDefaults();
        assertEquals(-0.28f, sink.get("temperatureFilter"), 1e-6f);
        assertEquals(0f, sink.get("tintFilter"), 0f);
        assertArrayEquals(new float[]{0.8f, 0.8f, 0.8f}, sink.values.get("levelMiddleFilter"), 1e-6f);

        // At full strength the temperature becomes -0.24 and the middles 0.7. Calling
        // applyDefaults afterwards keeps -0.24.
        azure.setStrength(1f);
        assertEquals(1f, sink.get("filterStrength"), 0f);
        assertEquals(-0.24f, sink.get("temperatureFilter"), 1e-6f);
        assertArrayEquals(new float[]{0.7f, 0.7f, 0.7f}, sink.values.get("levelMiddleFilter"), 1e-6f);
        azure.applyDefaults();
        assertEquals(-0.24f, sink.get("temperatureFilter"), 1e-6f);
        // Tint is sent as the slider value divided by 100: 50 gives 0.5.
        azure.setTint(50f);
        assertEquals(0.5f, sink.get("tintFilter"), 0f);
    }

    @Test
    public void warmColdSaturationAndTemperature() {
        WarmColdFilter warm = (WarmColdFilter) BaseFilter.create(sink, OptionsType.FILTER_WARM);
        warm.type = OptionsType.FILTER_WARM;
        warm.bindUniforms(1);
        // Binding alone already sends a temperature of 0.
        assertEquals(0f, sink.get("temperatureFilter"), 0f);
        // Warm's defaults are saturation 1.5 and temperature 0.09; strength 0 sets saturation back
        // to 1.
        warm.applyDefaults();
        assertEquals(1.5f, sink.get("saturationFilter"), 0f);
        assertEquals(0.09f, sink.get("temperatureFilter"), 1e-6f);
        warm.setStrength(0f);
        assertEquals(1f, sink.get("saturationFilter"), 0f);

        WarmColdFilter cold = (WarmColdFilter) BaseFilter.create(sink, OptionsType.FILTER_COLD);
        cold.type = OptionsType.FILTER_COLD;
        cold.bindUniforms(2);
        // Cold's default temperature is -0.2. Strength 0.5 gives saturation 0.9, and 0 gives 1.
        cold.applyDefaults();
        assertEquals(-0.2f, sink.get("temperatureFilter"), 1e-6f);
        cold.setStrength(0.5f);
        assertEquals(0.9f, sink.get("saturationFilter"), 1e-6f);
        cold.setStrength(0f);
        assertEquals(1f, sink.get("saturationFilter"), 1e-6f);
        // A temperature of 6000 is sent as 0.06, and tint -50 as -0.5.
        cold.setTemperature(6000f);
        cold.setTint(-50f);
        assertEquals(0.06f, sink.get("temperatureFilter"), 1e-6f);
        assertEquals(-0.5f, sink.get("tintFilter"), 0f);
    }
}
