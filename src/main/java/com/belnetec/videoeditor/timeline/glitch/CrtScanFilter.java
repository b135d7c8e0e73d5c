/*
 * Builds a CRT-scan glitch as a MaskFilter shader program and feeds it the effect's settings each
 * frame. The fragment source joins uniform declarations, a shared random helper and a loaded
 * shader body, and MaskFilter pairs it with the vertex shader it picks for the background flag.
 * onInit must run once the program exists, because it caches the uniform locations that
 * applyParams then writes.
 */
package com.belnetec.videoeditor.timeline.glitch;

import android.opengl.GLES30;

import andor.videoeditor.maker.videomix.R;

import com.belnetec.ShaderLoader;
import com.belnetec.application.BaseApplication;
import com.belnetec.timeline.model.TimeValue;
import com.belnetec.videoeditor.timeline.effect3.AbstractMaskedEffect;
import com.belnetec.videoeditor.timeline.effect3.GlitchParameters;
import com.belnetec.videoeditor.timeline.filter.FilterShaders;
import com.belnetec.videoeditor.timeline.transition.mask.MaskFilter;

public class CrtScanFilter extends MaskFilter{

    /**
     * Uniform locations; they are 0 until onInit sets them from the linked program.
     */
    protected int curveStrengthLocation;
    protected int rgbStrengthLocation;
    protected int flickerLocation;
    protected int scanSpeedLocation;
    protected int intensityLocation;
    protected int timeLocation;

    public CrtScanFilter(boolean isBackground) {
        super(MaskFilter.getVertexShader(isBackground), buildFragmentShader());
    }

    public static  String buildFragmentShader(){
        // These uniform names must match the strings looked up in onInit. They are declared ahead
        // of the appended code because GLSL requires a name to be declared before it is used.
        String fragmentShaderString = " uniform sampler2D inputImageTexture;\n" +
                " varying highp vec2 textureCoordinate;\n" +
                " uniform highp float curveStrength;\n" +
                " uniform highp float intensity;\n" +
                " uniform highp float rgbStrength;" +
                " uniform highp float flickerStrength;" +
                " uniform highp float scanSpeedStrength;" +
                " uniform highp float time;";

        fragmentShaderString += FilterShaders.randomShader;

        fragmentShaderString += ShaderLoader.loadShader(36);
        return fragmentShaderString;
    }

    @Override
    public void applyParams(AbstractMaskedEffect abstractMaskedEffect, TimeValue currentTime) {
        super.applyParams(abstractMaskedEffect, currentTime);
        float normFactor = 100f;
        // The cast throws ClassCastException if the effect's copy is not a GlitchParameters.
        GlitchParameters glitchParameters = (GlitchParameters) abstractMaskedEffect.getEffectCopy();
        // Each setting is divided by 100, so a strength of 75 reaches the intensity uniform as
        // 0.75.
        setFloat(intensityLocation, glitchParameters.getStrength()/normFactor);
        setFloat(scanSpeedLocation, glitchParameters.getSpeed()/normFactor);
        setFloat(curveStrengthLocation, glitchParameters.getCurve()/normFactor);
        setFloat(rgbStrengthLocation, glitchParameters.getRgb()/normFactor);
        setFloat(flickerLocation, glitchParameters.getFlicker()/normFactor);
        // With no time given, the time uniform keeps its previous value, so the animation holds
        // still instead of advancing.
        if(currentTime != null){
            setFloat(timeLocation, currentTime.toSeconds());
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        // Needs the program built by super.onInit; glGetUniformLocation gives -1 for a name the
        // shader does not use.
        intensityLocation = GLES30.glGetUniformLocation(getProgram(), "intensity");
        curveStrengthLocation = GLES30.glGetUniformLocation(getProgram(), "curveStrength");
        rgbStrengthLocation = GLES30.glGetUniformLocation(getProgram(), "rgbStrength");
        flickerLocation = GLES30.glGetUniformLocation(getProgram(), "flickerStrength");
        scanSpeedLocation = GLES30.glGetUniformLocation(getProgram(), "scanSpeedStrength");
        timeLocation = GLES30.glGetUniformLocation(getProgram(), "time");
    }

    @Override
    public int getEffectColor() {
        return BaseApplication.getInstance().getResources().getColor(R.color.color_glitch);
    }
}
