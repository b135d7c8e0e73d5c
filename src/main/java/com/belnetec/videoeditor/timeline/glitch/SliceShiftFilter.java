/*
 * Draws a slice-shift glitch: horizontal bands of the input are displaced sideways and one colour
 * channel is offset, with positions drawn from a hash seeded by time. The shader is fixed at
 * construction. onInit caches the translation, speed and currentTime uniform locations.
 * applyParams fills them from the glitch settings each frame, with translation and speed divided
 * by 100 and time in seconds.
 */
package com.belnetec.videoeditor.timeline.glitch;

import android.opengl.GLES30;

import andor.videoeditor.maker.videomix.R;

import com.belnetec.application.BaseApplication;
import com.belnetec.timeline.model.TimeValue;
import com.belnetec.videoeditor.timeline.effect3.AbstractMaskedEffect;
import com.belnetec.videoeditor.timeline.effect3.GlitchParameters;
import com.belnetec.videoeditor.timeline.transition.mask.MaskFilter;

public class SliceShiftFilter extends MaskFilter {

    protected int translationLocation;
    protected int speedLocation;
    protected int currentTimeLocation;

    /**
     * In the shader, time is currentTime times 30 times speed, so speed 0.5 at 2 s gives 30;
     * because it seeds every hash, the slices jump to new places as it changes. rnd and the
     * horizontal colour offset share the seed vec2(time, 9545.0) and so the same random value:
     * when rnd is below 0.33, red is picked and its x offset always falls in the lowest third of
     * ±amount/6.
     */
    public SliceShiftFilter(){
        // The value amount is 0.4 times translation, and it also bounds the loop at 10 times
        // amount. Translation 1.0 therefore gives amount 0.4, four slices and sideways offsets
        // within ±0.2. Each slice gets a random start, a height up to 0.25 and an offset, and a
        // later slice overwrites an earlier one where they overlap.
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}",
                " uniform sampler2D inputImageTexture;\n" +
                " varying highp vec2 textureCoordinate;\n" +
                " uniform highp float translation;\n" +
                " uniform highp float speed;\n" +
                " uniform highp float currentTime;" +
                "lowp float rand( lowp vec2 n ) {\n" +
                "    return fract(sin(dot(n, vec2(12.9898, 78.233)))* 43758.5453);\n" +
                "}" +
                "highp float randomRange (highp vec2 seed, highp float min, highp float max) {\n" +
                "    return min + rand(seed) * (max - min);\n" +
                "}\n" +
                "highp float insideRange(highp float v, highp float bottom, highp float top) {\n" +
                "    return step(bottom, v) - step(top, v);\n" +
                "}\n" +
                " void main()\n" +
                " {" +
                "    highp vec2 uv = vec2(textureCoordinate.x, textureCoordinate.y);\n" +
                "    highp float amount = 0.4*translation;\n" +
                "    highp float time = currentTime * 0.5 * speed * 60.0;\n" +
                "    highp vec3 outCol = texture2D(inputImageTexture, uv).rgb;\n" +
                "    highp float maxOffset = amount/2.0;\n" +
                "    for (highp float i = 0.0; i < 10.0 * amount; i += 1.0) {\n" +
                "        highp float sliceY = rand(vec2(time, 2000.0 + float(i)));\n" +
                "        highp float sliceH = rand(vec2(time, 9000.0 + float(i))) * 0.25;\n" +
                "        highp float hOffset = randomRange(vec2(time , 10000.0 + float(i)), -maxOffset, maxOffset);\n" +
                "        highp vec2 uvOff = uv;\n" +
                "        uvOff.x += hOffset;\n" +
                "        if (insideRange(uv.y, sliceY, fract( sliceY + sliceH )) == 1.0 ){\n" +
                "            outCol = texture2D(inputImageTexture, vec2(uvOff.x, uv.y)).rgb;" +
                "        }\n" +
                "    }\n" +
                "    //do slight offset on one entire channel\n" +
                "    lowp float maxColOffset = amount/6.0;\n" +
                "    lowp float rnd = rand(vec2(time , 9545.0));\n" +
                "    lowp vec2 colOffset = vec2(randomRange(vec2(time , 9545.0),-maxColOffset,maxColOffset),\n" +
                "                              randomRange(vec2(time , 7205.0),-maxColOffset,maxColOffset));\n" +
                "    lowp vec2 updatedUV = vec2(uv.x+colOffset.x, uv.y+colOffset.y);\n" +
                "    if (rnd < 0.33){\n" +
                "        outCol.r = texture2D(inputImageTexture, vec2(updatedUV.x, updatedUV.y)).r;\n" +
                "    }else if (rnd < 0.66){\n" +
                "        outCol.g = texture2D(inputImageTexture, vec2(updatedUV.x, updatedUV.y)).g;\n" +
                "    } else{\n" +
                "        outCol.b = texture2D(inputImageTexture, vec2(updatedUV.x, updatedUV.y)).b;\n" +
                "    }\n" +
                "    gl_FragColor = vec4(outCol, 1.0);" +
                "}");
    }

    @Override
    public void applyParams(AbstractMaskedEffect abstractMaskedEffect, TimeValue currentTime) {
        super.applyParams(abstractMaskedEffect, currentTime);
        float normFactor = 100f;
        // The cast throws ClassCastException if the effect's copy is not a GlitchParameters.
        GlitchParameters glitchParameters = (GlitchParameters) abstractMaskedEffect.getEffectCopy();
        // Example: a translation setting of 50 arrives as 0.5, so the shader's amount is 0.2 and
        // its slice loop runs twice.
        setFloat(translationLocation, glitchParameters.getTranslation()/normFactor);
        setFloat(speedLocation, glitchParameters.getSpeed()/normFactor);
        // A null time leaves currentTime at its previous value, which freezes the slices in place.
        if(currentTime!=null){
            setFloat(currentTimeLocation, currentTime.toSeconds());
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        translationLocation = GLES30.glGetUniformLocation(getProgram(), "translation");
        speedLocation = GLES30.glGetUniformLocation(getProgram(), "speed");
        currentTimeLocation = GLES30.glGetUniformLocation(getProgram(), "currentTime");
    }

    @Override
    public int getEffectColor() {
        return BaseApplication.getInstance().getResources().getColor(R.color.color_glitch);
    }
}
