/*
 * Root of the filter hierarchy. create picks a subclass from the options type; adjustShader then
 * splices a filter body into the shader source and records the type, bindUniforms reads uniform
 * locations from the program, and applyDefaults and setStrength send values through the shared
 * ParameterSink. Subclasses read the recorded type and the locations, which stay 0 until
 * bindUniforms runs, so the calls are expected in that order.
 */
package com.belnetec.videoeditor.timeline.filter;

import android.opengl.GLES30;

import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.timeline.ParameterSink;

public class BaseFilter {
    protected ParameterSink parameterSink;
    protected OptionsUtil.OptionsType type;

    public BaseFilter(ParameterSink parameterSink) {
        this.parameterSink = parameterSink;
    }

    private static boolean isWarmColdType(OptionsUtil.OptionsType type) {
        return type == OptionsUtil.OptionsType.FILTER_COLD || type == OptionsUtil.OptionsType.FILTER_WARM;
    }

    private static boolean isNatureType(OptionsUtil.OptionsType type) {
        return type == OptionsUtil.OptionsType.FILTER_NATURE || type == OptionsUtil.OptionsType.FILTER_PEACH;
    }

    /**
     * Nature and peach map to LevelsFilter, cold and warm to WarmColdFilter, and azure to
     * AzureFilter; every other type, null included, gets a plain BaseFilter.
     */
    public static BaseFilter create(ParameterSink parameterSink,  OptionsUtil.OptionsType type) {

        if(isNatureType(type)) {
            return new LevelsFilter(parameterSink);
        } else if (isWarmColdType(type)) {
            return new WarmColdFilter(parameterSink);
        } else if(type == OptionsUtil.OptionsType.FILTER_AZURE) {
            return new AzureFilter(parameterSink);
        } else {
            return new BaseFilter(parameterSink);
        }
    }

    public String adjustShader(String shader, OptionsUtil.OptionsType type) {
        this.type = type;

        // Identity placeholder: types without a body here replace it with itself, leaving the
        // shader unchanged. String.replace swaps every occurrence.
        String fragmentShader = " uniform lowp float filterStrength;lowp vec4 filter(lowp vec4 textureColor){return textureColor;}";
        if(type == OptionsUtil.OptionsType.FILTER_SEPIA)  {
            fragmentShader = FilterShaders.sepiaShader;
        } else if(type == OptionsUtil.OptionsType.FILTER_VIVID) {
            fragmentShader = FilterShaders.vividShader;
        } else if(type == OptionsUtil.OptionsType.FILTER_BLEACH) {
            fragmentShader = FilterShaders.bleachShader;
        } else if(type == OptionsUtil.OptionsType.FILTER_BNW_NORMAL) {
            fragmentShader = FilterShaders.bnwShader;
        }

        shader = shader.replace(" uniform lowp float filterStrength;lowp vec4 filter(lowp vec4 textureColor){return textureColor;}", fragmentShader);
        return shader;
    }

    protected int strengthLocation;

    public void bindUniforms(int programHandle) {
        strengthLocation = GLES30.glGetUniformLocation(programHandle, "filterStrength");
    }

    /**
     * Empty hook; subclasses upload their starting values here.
     */
    public void applyDefaults(){

    }

    public ParameterSink getParameterSink() {
        return parameterSink;
    }

    public void setStrength(float strength) {
        getParameterSink().setFloat(strengthLocation, strength);
    }
}
