/*
 * Per-channel levels adjustment. Five three-element arrays hold input minimum, middle and maximum
 * and output minimum and maximum, indexed red, green, blue; every setter writes one channel and
 * then uploadLevels sends all five vectors as vec3 uniforms. adjustShader installs the levels body
 * for nature and peach and presets their channels, and setStrength recomputes the middle levels
 * from the strength. Because presets can be written before bindUniforms has filled the locations,
 * applyDefaults uploads again once they are bound.
 */
package com.belnetec.videoeditor.timeline.filter;

import android.opengl.GLES20;

import com.belnetec.ShaderLoader;
import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.timeline.ParameterSink;

public class LevelsFilter extends BaseFilter {

    /**
     * Index 0 is red, 1 green, 2 blue; the starting values are the identity mapping.
     */
    private float[] levelMinimums = {0.0f, 0.0f, 0.0f};
    private float[] levelMiddles = {1.0f, 1.0f, 1.0f};
    private float[] levelMaximums = {1.0f, 1.0f, 1.0f};
    private float[] minOutputs = {0.0f, 0.0f, 0.0f};
    private float[] maxOutputs = {1.0f, 1.0f, 1.0f};

    public LevelsFilter(ParameterSink parameterSink) {
        super(parameterSink);
        // Rewrites the same identity values and uploads them while every location is still 0.
        setAll(0, 1.0f, 1.0f, 0.0f, 1.0f);
    }

    @Override
    public String adjustShader(String shader, OptionsUtil.OptionsType type) {
        this.type = type;
        // Other types return the shader unchanged and leave the levels as they are.
        if(type == OptionsUtil.OptionsType.FILTER_NATURE) {
            shader = shader.replace(" uniform lowp float filterStrength;lowp vec4 filter(lowp vec4 textureColor){return textureColor;}", ShaderLoader.loadShader(48));
            // Nature lowers red's middle to 0.85 and raises green's to 1.15; peach below does the
            // same to green and blue.
            setRed(0.0f, 0.85f, 1.0f);
            setGreen(0.0f, 1.15f, 1.0f);
        } else if(type == OptionsUtil.OptionsType.FILTER_PEACH) {
            shader = shader.replace(" uniform lowp float filterStrength;lowp vec4 filter(lowp vec4 textureColor){return textureColor;}", ShaderLoader.loadShader(48));
            setGreen(0.0f, 0.85f, 1.0f);
            setBlue(0.0f, 1.15f, 1.0f);
        }

        return shader;
    }

    @Override
    public void applyDefaults() {
        super.applyDefaults();
        uploadLevels();
    }

    /**
     * Sends all channels, not just the changed one, so each single setter costs five uploads and
     * setAll costs fifteen.
     */
    public void uploadLevels() {
        getParameterSink().setFloatVec3(levelMinimumLocation, levelMinimums);
        getParameterSink().setFloatVec3(levelMiddleLocation, levelMiddles);
        getParameterSink().setFloatVec3(levelMaximumLocation, levelMaximums);
        getParameterSink().setFloatVec3(minOutputLocation, minOutputs);
        getParameterSink().setFloatVec3(maxOutputLocation, maxOutputs);
    }

    /**
     * The last two parameters go to the output minimum and maximum arrays.
     */
    public void setAll(float newLevelMinimums, float newLevelMiddles, float newLevelMaximums, float newMinGray, float newMaxGray) {
        setRed(newLevelMinimums, newLevelMiddles, newLevelMaximums, newMinGray, newMaxGray);
        setGreen(newLevelMinimums, newLevelMiddles, newLevelMaximums, newMinGray, newMaxGray);
        setBlue(newLevelMinimums, newLevelMiddles, newLevelMaximums, newMinGray, newMaxGray);
    }

    public void setRed(float newLevelMinimums, float newLevelMiddles, float newLevelMaximums, float newMinGray, float newMaxGray) {
        this.levelMinimums[0] = newLevelMinimums;
        this.levelMiddles[0] = newLevelMiddles;
        this.levelMaximums[0] = newLevelMaximums;
        this.minOutputs[0] = newMinGray;
        this.maxOutputs[0] = newMaxGray;

        uploadLevels();
    }

    public void setRed(float minimum, float mid, float maximum) {
        setRed(minimum, mid, maximum, 0.0f, 1.0f);
    }

    public void setGreen(float minimum, float mid, float maximum) {
        setGreen(minimum,  mid, maximum,  0.0f, 1.0f);
    }

    public void setAll(float minimum, float mid, float maximum) {
        setAll(minimum, mid, maximum,0.0f, 1.0f);
    }

    public void setGreen(float newLevelMinimums, float newLevelMiddles, float newLevelMaximums, float newMinGray, float newMaxGray) {
        this.levelMinimums[1] = newLevelMinimums;
        this.levelMiddles[1] = newLevelMiddles;
        this.levelMaximums[1] = newLevelMaximums;
        this.minOutputs[1] = newMinGray;
        this.maxOutputs[1] = newMaxGray;
        uploadLevels();
    }

    public void setBlue(float newLevelMinimums, float newLevelMiddles, float newLevelMaximums, float newMinGray, float newMaxGray) {
        this.levelMinimums[2] = newLevelMinimums;
        this.levelMiddles[2] = newLevelMiddles;
        this.levelMaximums[2] = newLevelMaximums;
        this.minOutputs[2] = newMinGray;
        this.maxOutputs[2] = newMaxGray;
        uploadLevels();
    }

    public void setBlue(float newLevelMinimums, float newLevelMiddles, float newLevelMaximums) {
        setBlue(newLevelMinimums, newLevelMiddles, newLevelMaximums, 0.0f, 1.0f);
    }

    private int levelMinimumLocation;
    private int levelMiddleLocation;
    private int levelMaximumLocation;
    private int minOutputLocation;
    private int maxOutputLocation;
    /**
     * Read only by setStrength, which always sends 1.0 to it.
     */
    private int highlightsLocation;

    @Override
    public void bindUniforms(int programHandle) {
        super.bindUniforms(programHandle);
        levelMinimumLocation = GLES20.glGetUniformLocation(programHandle, "levelMinimumFilter");
        levelMiddleLocation = GLES20.glGetUniformLocation(programHandle, "levelMiddleFilter");
        levelMaximumLocation = GLES20.glGetUniformLocation(programHandle, "levelMaximumFilter");
        minOutputLocation = GLES20.glGetUniformLocation(programHandle, "minOutputFilter");
        maxOutputLocation = GLES20.glGetUniformLocation(programHandle, "maxOutputFilter");
        highlightsLocation = GLES20.glGetUniformLocation(programHandle, "highlightsFilter");
    }

    @Override
    public void setStrength(float strength) {
        super.setStrength(strength);

        // Strength 1 gives -0.3; strength 0 gives -0.1.
        float min = -0.1f - 0.2f * strength;


        getParameterSink().setFloat(highlightsLocation, 1.0f);
        // Both branches equal 1 + min, so middle is 0.9 - 0.2 * strength: 0.7 at strength 1, 0.9
        // at strength 0.
        float middle = min > 0.0 ? min + 1f : 1.0f - Math.abs(min);
            // Nature and peach ignore middle and change one channel's middle: red becomes 0.8 -
            // 0.3 * strength, 0.5 at strength 1, or green becomes 0.9 - 0.15 * strength, 0.75 at
            // strength 1. The other channels keep their preset values.
            if(type == OptionsUtil.OptionsType.FILTER_NATURE) {
                setRed(0.0f, 0.8f - 0.3f* strength, 1f);

            } else if(type == OptionsUtil.OptionsType.FILTER_PEACH) {
                setGreen(0, 0.9f - 0.15f * strength, 1.0f);

            }else {
                // Every other type, azure included, gets the same middle on all three channels
                // with outputs 0 to 1.
                setAll(0, middle, 1.0f, 0.0f, 1.0f);
            }
    }



}
