/*
 * Builds a noise glitch as a MaskFilter shader program whose fragment source is uniform
 * declarations, a rand helper and two loaded shader bodies. onInit caches the three uniform
 * locations once the program exists. applyParams then sends strength and speed divided by 100, and
 * the current time in seconds.
 */
package com.belnetec.videoeditor.timeline.glitch;

import android.opengl.GLES30;

import andor.videoeditor.maker.videomix.R;

import com.belnetec.ShaderLoader;
import com.belnetec.application.BaseApplication;
import com.belnetec.timeline.model.TimeValue;
import com.belnetec.videoeditor.timeline.effect3.AbstractMaskedEffect;
import com.belnetec.videoeditor.timeline.effect3.GlitchParameters;
import com.belnetec.videoeditor.timeline.transition.mask.MaskFilter;

public class NoiseFilter extends MaskFilter{

    protected int intensityLocation;
    protected int speedLocation;
    protected int timeFactorLocation;

    public NoiseFilter(boolean isBackground) {
        super(MaskFilter.getVertexShader(isBackground), buildFragmentShader());

    }

    public static String buildFragmentShader(){
        String fragmentShaderString = " uniform sampler2D inputImageTexture;\n" +
                " varying highp vec2 textureCoordinate;\n" +
                " uniform highp float intensity;\n" +
                " uniform highp float speed;\n" +
                " uniform highp float timeFactor;";


        // Hash of a 2D point: fract of a scaled sine of a dot product gives a value in [0,1).
        fragmentShaderString += "lowp float rand( lowp vec2 n ) {\n" +
                "    return fract(sin(dot(n, vec2(12.9898, 78.233)))* 43758.5453);\n" +
                "}";
        // Both bodies are appended after rand because GLSL needs a function declared before any
        // call to it, and their own order matters for the same reason.
        fragmentShaderString += ShaderLoader.loadShader(39);

        fragmentShaderString += ShaderLoader.loadShader(67);


        return fragmentShaderString;
    }

    @Override
    public void applyParams(AbstractMaskedEffect abstractMaskedEffect, TimeValue currentTime) {
        super.applyParams(abstractMaskedEffect, currentTime);
        float normFactor = 100f;
        GlitchParameters glitchParameters = (GlitchParameters) abstractMaskedEffect.getEffectCopy();
        // A strength of 30 becomes 0.3; the cast fails with ClassCastException for a non-glitch
        // effect.
        setFloat(intensityLocation, glitchParameters.getStrength()/normFactor);
        setFloat(speedLocation, glitchParameters.getSpeed()/normFactor);
        // Skipped for a null time, which leaves timeFactor at its previous value.
        if(currentTime != null){
            setFloat(timeFactorLocation, currentTime.toSeconds());
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        intensityLocation = GLES30.glGetUniformLocation(getProgram(), "intensity");
        speedLocation = GLES30.glGetUniformLocation(getProgram(), "speed");
        timeFactorLocation = GLES30.glGetUniformLocation(getProgram(), "timeFactor");
    }

    @Override
    public int getEffectColor() {
        return BaseApplication.getInstance().getResources().getColor(R.color.color_glitch);
    }
}
