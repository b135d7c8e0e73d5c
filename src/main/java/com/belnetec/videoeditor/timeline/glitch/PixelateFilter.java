/*
 * Builds one of three pixelate shaders, chosen by the options value, each prefixed with the shared
 * ellipse mask shader. Any other option compiles a pass-through that samples the input unchanged.
 * setOptions recompiles with the same vertex source. applyParams fills the mask and pixel
 * uniforms, whose location fields are inherited rather than declared here.
 */
package com.belnetec.videoeditor.timeline.glitch;

import andor.videoeditor.maker.videomix.R;

import com.belnetec.ShaderLoader;
import com.belnetec.application.BaseApplication;
import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.timeline.effect3.AbstractMaskedEffect;
import com.belnetec.videoeditor.timeline.effect3.EffectParameters;
import com.belnetec.videoeditor.timeline.filter.FilterShaders;
import com.belnetec.videoeditor.timeline.transition.mask.MaskFilter;
import com.belnetec.timeline.model.TimeValue;

public class PixelateFilter extends MaskFilter {

    public PixelateFilter(OptionsUtil.OptionsType option) {
        // The vertex stage passes position and texture coordinate through with no transform;
        // setOptions repeats this exact source.
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", buildFragmentShader(option));
    }

    private static String buildFragmentShader(OptionsUtil.OptionsType option) {
        String fragmentShaderString = "";


        // A null option makes this switch throw NullPointerException.
        switch (option) {
            case PIXELATE01: {
                fragmentShaderString += FilterShaders.ellipseMaskShader;
                fragmentShaderString += ShaderLoader.loadShader(50);
                break;
            }
            case PIXELATE02: {
                fragmentShaderString += FilterShaders.ellipseMaskShader;
                fragmentShaderString += ShaderLoader.loadShader(63);
                break;
            }
            case PIXELATE03: {
                fragmentShaderString += FilterShaders.ellipseMaskShader;
                fragmentShaderString += ShaderLoader.loadShader(61);
                break;
            }
            default:
                // This case assigns rather than appends, so it drops any prefix and declares none
                // of the mask uniforms.
                fragmentShaderString = "varying highp vec2 textureCoordinate;\n" +
                        " \n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}";
        }
        return fragmentShaderString;
    }


    @Override
    public void setOptions(OptionsUtil.OptionsType option) {
        // This rebuilds the program for a new option. The vertex source must stay the same as the
        // constructor's, because both pair it with buildFragmentShader.
        initShaders("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", buildFragmentShader(option));
    }

    @Override
    public void applyParams(AbstractMaskedEffect abstractMaskedEffect, TimeValue currentTime) {
        // Unlike CrtScanFilter, NoiseFilter and SliceShiftFilter, this neither calls
        // super.applyParams nor casts the copy. Any EffectParameters therefore works here, and
        // this method sets each mask uniform itself.
        EffectParameters effectParameters = abstractMaskedEffect.getEffectCopy();
        setFloat(ellipseHeight, effectParameters.getEllipseHeight());
        setFloat(ellipseWidth,  effectParameters.getEllipseWidth());
        setFloat(innerRadius,  effectParameters.getInnerRadius());
        setFloat(outerRadius,  effectParameters.getOuterRadius());
        setFloat(cosOrientation,  effectParameters.getCosOrientation());
        setFloat(sinOrientation,  effectParameters.getSinOrientation());
        setFloat(aspectRatio,  effectParameters.getAspectRatio());

        setFloatVec2(centrePoint, new float[]{ effectParameters.getCentre().x,  effectParameters.getCentre().y});
        float normFactor = 100f;
        // Only strength is divided by 100, so 40 becomes 0.4; the ellipse sizes, radii,
        // orientation, centre, width, height and angle are sent as stored.
        setFloat(strength,  effectParameters.getStrength()/normFactor);
        setFloat(width,  effectParameters.getWidth());
        setFloat(height,  effectParameters.getHeight());

        setInteger(maskType, abstractMaskedEffect.getMaskTypeIndex());
        // Inversion is passed only when the mask type index is non-zero: type 0 always sends 0,
        // while type 2 with the effect inverted sends 1.
        setInteger(isInverted, (abstractMaskedEffect.getMaskTypeIndex() != 0 && abstractMaskedEffect.isInverted()) ? 1 : 0);

        setFloat(angle, effectParameters.getAngle());

    }

    @Override
    public int getEffectColor() {
        return BaseApplication.getInstance().getResources().getColor(R.color.color_glitch);
    }
}
