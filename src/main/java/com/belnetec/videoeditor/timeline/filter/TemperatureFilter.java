/*
 * Sends colour temperature and tint as float uniforms, keeping the last values so bindUniforms can
 * send them as soon as the locations are known.
 */
package com.belnetec.videoeditor.timeline.filter;

import android.opengl.GLES20;

import com.belnetec.videoeditor.timeline.ParameterSink;

public class TemperatureFilter extends BaseFilter {
    private int temperatureLocation;
    private int tintLocation;

    public TemperatureFilter(ParameterSink parameterSink) {
        super(parameterSink);
    }

    @Override
    public void bindUniforms(int programHandle) {
        super.bindUniforms(programHandle);

        temperatureLocation = GLES20.glGetUniformLocation(programHandle, "temperatureFilter");
        tintLocation = GLES20.glGetUniformLocation(programHandle, "tintFilter");

        setTemperature(temperature);
        setTint(tint);
    }

    /**
     * 5000 is the neutral point, mapping to a uniform of 0.
     */
    private float temperature = 5000f;
    private float tint = 0.0f;

    public void setTint(float tint) {
        this.tint = tint;
        // Tint is divided by 100, so 50 sends 0.5.
        getParameterSink().setFloat(tintLocation, (float)(this.tint / 100.0));
    }

    /**
     * Examples: 4000 sends -1000 * 0.0004 = -0.4; 6500 sends 1500 * 0.00006 = 0.09.
     */
    public void setTemperature(float temperature) {
        this.temperature = temperature;
        // Cooler and warmer temperatures are scaled with different factors
        getParameterSink().setFloat(temperatureLocation, (float)((temperature - 5000.0) * (temperature < 5000.0 ? 0.0004 : 0.00006)));
    }
}
