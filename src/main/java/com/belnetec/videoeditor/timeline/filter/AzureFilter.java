/*
 * Azure look built on the levels filter. adjustShader swaps the identity filter placeholder for a
 * loaded body, bindUniforms adds temperature and tint locations to the levels ones, and
 * applyDefaults and setStrength push values through the parameter sink. The starting temperature
 * of 4300 maps to a uniform of (4300 - 5000) * 0.0004 = -0.28.
 */
package com.belnetec.videoeditor.timeline.filter;

import android.opengl.GLES20;

import com.belnetec.ShaderLoader;
import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.timeline.ParameterSink;

public class AzureFilter extends LevelsFilter {
    private int temperatureLocation;
    private int tintLocation;

    public AzureFilter(ParameterSink parameterSink) {
        super(parameterSink);
    }

    @Override
    public void bindUniforms(int programHandle) {
        super.bindUniforms(programHandle);

        temperatureLocation = GLES20.glGetUniformLocation(programHandle, "temperatureFilter");
        tintLocation = GLES20.glGetUniformLocation(programHandle, "tintFilter");
    }

    @Override
    public void applyDefaults() {
        super.applyDefaults();

        // Field initializers have run by now, so this sends 4300 and tint 0; the locations are 0
        // until bindUniforms has filled them.
        setTemperature(temperature);
        setTint(tint);
        setAll(0.0f, 0.8f, 1f);
    }
    private float temperature = 4300.0f;
    private float tint = 0.0f;

    public void setTint(float tint) {
        this.tint = tint;
        getParameterSink().setFloat(tintLocation, (float)(this.tint / 100.0));
    }



    @Override
    public void setStrength(float strength) {
        super.setStrength(strength);

        // Strength 0 gives -0.8 and temperature 4200; strength 1 gives -0.6 and 4400. The super
        // call has already reset every channel's middle level to 0.9 - 0.2 * strength.
        float newStrength = 0.2f * strength -0.8f;
        if (newStrength < 0.0) {
            setTemperature(5000.0f +  (newStrength) * 1000);
        } else {
            setTemperature(5000.0f +  (newStrength) * 2000);
        }
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
        // Cooler and warmer temperatures are scaled with different factors
        getParameterSink().setFloat(temperatureLocation, (float)((temperature - 5000.0) * (temperature < 5000.0 ? 0.0004 : 0.00006)));
    }

    @Override
    public String adjustShader(String shader, OptionsUtil.OptionsType type) {
        this.type = type;
        shader = shader.replace(" uniform lowp float filterStrength;lowp vec4 filter(lowp vec4 textureColor){return textureColor;}", ShaderLoader.loadShader(24));
        return shader;
    }
}
