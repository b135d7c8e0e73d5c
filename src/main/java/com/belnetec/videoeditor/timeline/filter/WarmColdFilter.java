/*
 * Warm and cold looks: a loaded body replaces the filter placeholder, and the filter adds a
 * saturation uniform to the temperature and tint ones. applyDefaults sets the type's saturation
 * and temperature, and setStrength then moves only saturation.
 */
package com.belnetec.videoeditor.timeline.filter;

import android.opengl.GLES20;

import com.belnetec.ShaderLoader;
import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.timeline.ParameterSink;

public class WarmColdFilter extends TemperatureFilter {
    public WarmColdFilter(ParameterSink parameterSink) {
        super(parameterSink);
    }

    private int saturationLocation;

    @Override
    public void bindUniforms(int programHandle) {
        super.bindUniforms(programHandle);
        saturationLocation = GLES20.glGetUniformLocation(programHandle, "saturationFilter");
    }

    @Override
    public void applyDefaults() {
        super.applyDefaults();
        if(type == OptionsUtil.OptionsType.FILTER_WARM) {
            setSaturation(1.5f);
            // 6500 maps to a temperature uniform of 0.09; the cold 4500 below maps to -0.2.
            setTemperature(6500);
        } else if(type == OptionsUtil.OptionsType.FILTER_COLD) {
            setSaturation(0.8f);
            setTemperature(4500);
        }
    }

    public void setSaturation(float strength) {
        getParameterSink().setFloat(saturationLocation, strength);
    }

    @Override
    public void setStrength(float strength) {
        // Saturation reaches 1.0 at strength 0 for both; at strength 1 warm gives 1.5 and cold, or
        // any other type, 0.8. The base strength uniform is not sent here.
        if(type == OptionsUtil.OptionsType.FILTER_WARM) {
            setSaturation(1.5f - 0.5f * (1.0f - strength));
        } else {
            setSaturation(0.8f + 0.2f * (1.0f - strength));
        }

    }

    @Override
    public String adjustShader(String shader, OptionsUtil.OptionsType type) {
        this.type = type;
        shader = shader.replace(" uniform lowp float filterStrength;lowp vec4 filter(lowp vec4 textureColor){return textureColor;}", ShaderLoader.loadShader(52));
        return shader;
    }
}
