/*
 * Blends a perspective-warped overlay texture onto the underlying frame in one pass, using either
 * a local blend-mode shader or a variant built from shared filter code that adds chroma keying.
 * The constructor picks the shader pair and builds a fixed texture-coordinate buffer.
 * initLocations then caches uniform and attribute locations and creates the chroma helper. Effect
 * settings arrive as uniforms through applyEffect, setChroma and the setters. Each drawTexture
 * binds the incoming frame on unit 0, lets bindToneCurve bind the overlay and set isReady, and
 * draws one quad. The overlay therefore shows only once an output texture exists or framebuffer
 * mode is on.
 */
package com.belnetec.videoeditor.timeline.adjustment;

import android.opengl.GLES30;

import com.belnetec.opengl.Rotation;
import com.belnetec.opengl.util.TextureRotationUtil;
import com.belnetec.opengl.video.ExternalTextureRenderer;
import com.belnetec.opengl.video.VideoColorUtils;
import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.timeline.effect3.AbstractMaskedEffect;
import com.belnetec.videoeditor.timeline.effect3.EffectShaderProgram;
import com.belnetec.videoeditor.timeline.filter.BaseFilter;
import com.belnetec.videoeditor.timeline.filter.FilterShaders;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class BlendOverlayFilter extends PerspectiveOverlayFilter {

    /**
     * Attribute location of inputTextureCoordinate2. The vertex shader forwards it as
     * textureCoordinate2, the coordinate both fragment sources use to sample the underlying frame
     * from inputImageTexture.
     */
    private int textureCoord2Location;
    /**
     * main keeps the frame colour unless isReady is 1.0 and the warped coordinate lies inside 0 to
     * 1; only then is the overlay blended over it with mask 1.0 and passed to mask(). In blend, an
     * overlayTransparency at or below 0.0 returns early with a straight linear mix and alpha
     * forced to 1.0, so blendMode is read only when overlayTransparency is positive. On that path
     * the weight is cut by BT.601 luma: with overlayTransparency 0.5 and gray 0.25, textureOpacity
     * is 0.5 and the weight halves, while any gray above 0.5 keeps the full weight.
     */
    private static String blendFragmentSource = " uniform sampler2D inputImageTexture; uniform lowp float perspectiveMat[9];" +
            " varying highp vec2 textureCoordinate; varying highp vec2 textureCoordinate2; uniform lowp float opacity; uniform lowp vec4 color; uniform lowp float isReady;" +
            FilterShaders.perspectiveTransformFunction +
            " uniform lowp float blendMode;\n" +
            " uniform lowp float overlayTransparency;\n" +
            "lowp vec4 blend(lowp vec4 overlayer, lowp vec4 textureColor, lowp float mask){" +
            "      lowp vec4 currentColor = overlayer;" +
            "      lowp float weight = mask * opacity * overlayer.a;\n" +
            "      if(overlayTransparency > 0.0){" +
            "           lowp vec3 grayConverter = vec3(0.299, 0.587, 0.114);\n" +
            "           lowp float gray = dot(overlayer.rgb, grayConverter);\n" +
            "           lowp float textureOpacity = gray > overlayTransparency ? 1.0 : (gray/overlayTransparency);" +
            "           weight = weight * textureOpacity;" +
            "           overlayer = vec4(overlayer.rgb * vec3(weight),weight);\n" +
            "       } else{" +
            "           if(overlayer.a > 0.0) \n" +
            "               overlayer.rgb = overlayer.rgb / overlayer.a; \n" +
            "         lowp vec4 outputColor = vec4((textureColor.rgb * (1.0 - weight) + (overlayer.rgb * weight)), (overlayer.a * weight + textureColor.a * (1.0 - weight)));\n" +
            "         outputColor = vec4(outputColor.rgb, 1.0);\n" +
            "         return outputColor;\n" +
            "       }" +
            "       if(blendMode == 0.0)" +
            "       {" +
            "           lowp vec4 outputColor = textureColor*(1.0 - weight) + overlayer * weight;" +
            "           return outputColor; \n" +
            "       }    \n" +
            "       if(blendMode == 1.0)" +
            "       {" +
            "           weight = mask * opacity;" +
            "           overlayer = vec4(currentColor.rgb * vec3(weight),weight);\n" +
            "           lowp vec4 whiteColor = vec4(1.0);\n" +
            "           lowp vec4 outputColor = whiteColor - ((whiteColor - overlayer) * (whiteColor - textureColor));\n" +
            "           return outputColor;" +
            "       }" +
            "       if(blendMode == 2.0)" +
            "       {" +
            "           lowp vec4 outputColor  = overlayer * textureColor + overlayer * (1.0 - textureColor.a) + textureColor * (1.0 - overlayer.a);\n" +
            "           return outputColor;" +
            "       }" +
            "       if(blendMode == 3.0)" +
            "       {" +
            "           lowp float ra;\n" +
            "           if (2.0 * textureColor.r < textureColor.a) {\n" +
            "               ra = 2.0 * overlayer.r * textureColor.r + overlayer.r * (1.0 - textureColor.a) + textureColor.r * (1.0 - overlayer.a);\n" +
            "           } else {\n" +
            "               ra = overlayer.a * textureColor.a - 2.0 * (textureColor.a - textureColor.r) * (overlayer.a - overlayer.r) + overlayer.r * (1.0 - textureColor.a) + textureColor.r * (1.0 - overlayer.a);\n" +
            "           }\n" +
            "           lowp float ga;\n" +
            "           if (2.0 * textureColor.g < textureColor.a) {\n" +
            "               ga = 2.0 * overlayer.g * textureColor.g + overlayer.g * (1.0 - textureColor.a) + textureColor.g * (1.0 - overlayer.a);\n" +
            "           } else {\n" +
            "               ga = overlayer.a * textureColor.a - 2.0 * (textureColor.a - textureColor.g) * (overlayer.a - overlayer.g) + overlayer.g * (1.0 - textureColor.a) + textureColor.g * (1.0 - overlayer.a);\n" +
            "           }\n" +
            "           \n" +
            "            lowp float ba;\n" +
            "           if (2.0 * textureColor.b < textureColor.a) {\n" +
            "                ba = 2.0 * overlayer.b * textureColor.b + overlayer.b * (1.0 - textureColor.a) + textureColor.b * (1.0 - overlayer.a);\n" +
            "           } else {\n" +
            "                ba = overlayer.a * textureColor.a - 2.0 * (textureColor.a - textureColor.b) * (overlayer.a - overlayer.b) + overlayer.b * (1.0 - textureColor.a) + textureColor.b * (1.0 - overlayer.a);\n" +
            "            }\n" +
            "            \n" +
            "           lowp vec4 outputColor = vec4(ra, ga, ba, 1.0);\n" +
            "           return outputColor;" +
            "       }" +
            "       if(blendMode == 4.0){" +
            "           lowp float alphaDivisor = textureColor.a + step(textureColor.a, 0.0);\n" +
            "           mediump vec4 outputColor = textureColor * (overlayer.a * (textureColor / alphaDivisor) + (2.0 * overlayer * (1.0 - (textureColor / alphaDivisor)))) + overlayer * (1.0 - textureColor.a) + textureColor * (1.0 - overlayer.a);\n" +
            "           return outputColor;" +
            "       }" +
            "       if(blendMode == 5.0){" +
            "           lowp float ra;\n" +
            "           if (2.0 * overlayer.r < overlayer.a) {\n" +
            "               ra = 2.0 * overlayer.r * textureColor.r + overlayer.r * (1.0 - textureColor.a) + textureColor.r * (1.0 - overlayer.a);\n" +
            "           } else {\n" +
            "               ra = overlayer.a * textureColor.a - 2.0 * (textureColor.a - textureColor.r) * (overlayer.a - overlayer.r) + overlayer.r * (1.0 - textureColor.a) + textureColor.r * (1.0 - overlayer.a);\n" +
            "           }\n" +
            "           lowp float ga;\n" +
            "           if (2.0 * overlayer.g < overlayer.a) {\n" +
            "               ga = 2.0 * overlayer.g * textureColor.g + overlayer.g * (1.0 - textureColor.a) + textureColor.g * (1.0 - overlayer.a);\n" +
            "           } else {\n" +
            "               ga = overlayer.a * textureColor.a - 2.0 * (textureColor.a - textureColor.g) * (overlayer.a - overlayer.g) + overlayer.g * (1.0 - textureColor.a) + textureColor.g * (1.0 - overlayer.a);\n" +
            "           }\n" +
            "           lowp float ba;\n" +
            "           if (2.0 * overlayer.b < overlayer.a) {\n" +
            "               ba = 2.0 * overlayer.b * textureColor.b + overlayer.b * (1.0 - textureColor.a) + textureColor.b * (1.0 - overlayer.a);\n" +
            "           } else {\n" +
            "               ba = overlayer.a * textureColor.a - 2.0 * (textureColor.a - textureColor.b) * (overlayer.a - overlayer.b) + overlayer.b * (1.0 - textureColor.a) + textureColor.b * (1.0 - overlayer.a);\n" +
            "           }\n" +
            "           lowp vec4 outputColor = vec4(ra, ga, ba, 1.0);" +
            "           return outputColor;" +
            "       }" +
            "       if(blendMode == 6.0){" +
            "           weight = mask * opacity;" +
            "           overlayer = vec4(currentColor.rgb * vec3(weight),weight);\n" +
            "           lowp vec4 outputColor = max(textureColor, overlayer);" +
            "           return outputColor;" +
            "       }" +
            "       if(blendMode == 7.0){" +
            "           lowp vec4 outputColor = vec4(min(overlayer.rgb * textureColor.a, textureColor.rgb * overlayer.a) + overlayer.rgb * (1.0 - textureColor.a) + textureColor.rgb * (1.0 - overlayer.a), 1.0);" +
            "           return outputColor;" +
            "       } " +
            " return textureColor;" +
            "}" +
            FilterShaders.maskFunction +
            " void main()\n" +
            " {" +
            "     lowp vec4 baseColor = texture2D(inputImageTexture, textureCoordinate2);" +
            "     gl_FragColor = baseColor;" +
            "     if(isReady == 1.0){" +
            "       lowp vec2 textureCoordinateToUse = getPerspectiveTransform();" +
            "       if(textureCoordinateToUse.x >= 0.0 && textureCoordinateToUse.x <= 1.0 && textureCoordinateToUse.y >= 0.0 && textureCoordinateToUse.y <= 1.0){" +
            "          highp vec4 textureColor = texture2D(inputBaseTexture, textureCoordinateToUse);\n" +
            "          lowp vec4 finalColor = blend(textureColor, baseColor, 1.0);" +
            "          gl_FragColor = mask(finalColor, baseColor, textureCoordinate2);" +
            "      }" +
            "   }" +
            " }";

    /**
     * This chroma variant gates the same way, but the overlay goes through textureAdjustment and
     * the identity filter and then FilterShaders.blendFunction, so the local blend code above does
     * not apply here. chroma is given the raw overlay sample, the frame colour and the blended
     * colour.
     */
    private static String filterFragmentSource = " uniform sampler2D inputImageTexture; uniform lowp float perspectiveMat[9];" +
            " varying highp vec2 textureCoordinate; varying highp vec2 textureCoordinate2; uniform lowp float opacity; uniform lowp vec4 color; uniform lowp float isReady;" +
            FilterShaders.filterHeader +
            " uniform lowp float filterStrength;" +
            "lowp vec4 filter(lowp vec4 textureColor){return textureColor;}" +
            FilterShaders.perspectiveTransformFunction +
            FilterShaders.blendFunction +
            FilterShaders.maskFunction +
            FilterShaders.chromaFunction +
            " void main()\n" +
            " {" +
            "     lowp vec4 baseColor = texture2D(inputImageTexture, textureCoordinate2);" +
            "     gl_FragColor = baseColor;" +
            "     if(isReady == 1.0){" +
            "       lowp vec2 textureCoordinateToUse = getPerspectiveTransform();" +
            "       if(textureCoordinateToUse.x >= 0.0 && textureCoordinateToUse.x <= 1.0 && textureCoordinateToUse.y >= 0.0 && textureCoordinateToUse.y <= 1.0){" +
            "           highp vec4 textureColor = texture2D(inputBaseTexture, textureCoordinateToUse);\n" + FilterShaders.textureAdjustment +
            "          lowp vec4 finalColor = filter(textureColor);" +
            "          finalColor = blend(finalColor, baseColor, 1.0);" +
            "          finalColor = mask(finalColor, baseColor, textureCoordinate2);" +
            "          gl_FragColor = chroma(texture2D(inputBaseTexture, textureCoordinateToUse), baseColor, finalColor);" +
            "      }" +
            "   }" +
            " }";

    /**
     * Fixed coordinates fed to inputTextureCoordinate in drawTexture, whatever buffer the caller
     * passes. The buffer is direct and in native order so GL can read it through the client
     * pointer.
     */
    protected final FloatBuffer textureBuffer;

    /**
     * This form builds the variant without chroma.
     */
    public BlendOverlayFilter(boolean forFrameBuffer) {
        this(forFrameBuffer, false);
    }

    /**
     * Both sources rely on this inputBaseTexture declaration being placed first. hasChroma true
     * selects filterFragmentSource, the one with chroma(), and false selects blendFragmentSource.
     */
    private static String buildFragmentSource(boolean hasChroma) {
        return " uniform sampler2D inputBaseTexture;" + (hasChroma ? filterFragmentSource : blendFragmentSource);
    }

    private int blendModeLocation;
    private int isReadyLocation = -1;
    private EffectShaderProgram chromaFilter;
    private int chromaColorLocation;
    private int chromaSpreadLocation;
    private int overlayTransparencyLocation;
    private boolean chromaKeyEnabled;

    /**
     * addChroma chooses the fragment source once and is kept in chromaKeyEnabled, so applyOptions
     * rebuilds the same variant. isFrameBuffer sets framebuffer mode directly; when it is true, a
     * helper renderer is created for drawFramebuffer.
     */
    public BlendOverlayFilter(boolean isFrameBuffer, boolean addChroma) {
        // The vertex shader passes both coordinate sets through unchanged as textureCoordinate and
        // textureCoordinate2.
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nattribute vec4 inputTextureCoordinate2;\nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n    textureCoordinate2 = inputTextureCoordinate2.xy;\n}",
                buildFragmentSource(addChroma));
        this.needsFramebuffer = isFrameBuffer;
        chromaKeyEnabled = addChroma;

        float[] textureCords = TextureRotationUtil.getRotation(Rotation.NORMAL, false, false);
        // The buffer needs 4 bytes per float, so n coordinates take 4n bytes.
        textureBuffer = ByteBuffer.allocateDirect(textureCords.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // The position is rewound to 0 after put because GL reads from the buffer's current
        // position.
        textureBuffer.put(textureCords).position(0);
        // A FILTER_NONE helper is in place until applyOptions replaces it.
        shaderProgram = BaseFilter.create(this, OptionsUtil.OptionsType.FILTER_NONE);
        if (needsFramebuffer)
            framebufferHelper = new ExternalTextureRenderer();
    }

    @Override
    public void applyOptions(OptionsUtil.OptionsType optionsType) {
        // BaseFilter.create runs inside the argument, so shaderProgram already holds the new
        // helper when updateShaders swaps in the adjusted source for the variant chosen at
        // construction.
        super.updateShaders("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nattribute vec4 inputTextureCoordinate2;\nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n    textureCoordinate2 = inputTextureCoordinate2.xy;\n}",
                (shaderProgram = BaseFilter.create(this, optionsType)).adjustShader(buildFragmentSource(chromaKeyEnabled), optionsType));
    }

    /**
     * index goes to the shader as a float and is compared for exact equality. 0 is a weighted mix.
     * 1 computes 1-(1-o)(1-b) with the overlay rescaled by mask*opacity only, so o=b=0.5 gives
     * 0.75. 2 multiplies and 7 takes the minimum, both with alpha cross terms. 3 and 5 pick per
     * channel on whether twice the frame or overlay channel is below its alpha. 4 uses step to
     * make a zero frame alpha divide by 1, and 6 takes the maximum. Any other value returns the
     * frame unchanged.
     */
    public void setBlendMode(int index) {
        setFloat(blendModeLocation, index);
    }

    /**
     * Despite its name, this sets overlayTransparency, the luma threshold in blend. Values at or
     * below 0.0 select the plain mix path and ignore blendMode.
     */
    public void setExposure(float value) {
        setFloat(overlayTransparencyLocation, value);
    }

    @Override
    protected void bindToneCurve() {
        // The superclass binds the overlay on unit 4 whenever outputTexture is set.
        super.bindToneCurve();
        // isReady tells the shader whether an overlay texture is available
        if (!needsFramebuffer)
            setFloat(isReadyLocation, outputTexture == -1 ? 0 : 1);
    }

    @Override
    public void initLocations() {
        // glGetUniformLocation returns -1 for a name the linked program lacks, and GL ignores
        // uniform calls at -1, so the same setters work with either fragment source.
        super.initLocations();
        textureCoord2Location = GLES30.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        blendModeLocation = GLES30.glGetUniformLocation(getProgram(), "blendMode");
        chromaColorLocation = GLES30.glGetUniformLocation(getProgram(), "chromaColor");
        chromaSpreadLocation = GLES30.glGetUniformLocation(getProgram(), "chromaSpread");
        overlayTransparencyLocation = GLES30.glGetUniformLocation(getProgram(), "overlayTransparency");
        isReadyLocation = GLES30.glGetUniformLocation(getProgram(), "isReady");
        // The chroma helper is created only here, after the program exists, which is why
        // applyEffect checks it for null.
        chromaFilter = new EffectShaderProgram(this);
        chromaFilter.initLocations();
        // Framebuffer mode starts ready. Otherwise the shader keeps the plain frame until
        // bindToneCurve finds an output texture.
        setFloat(isReadyLocation, needsFramebuffer ? 1 : 0);

    }

    @Override
    public void onInitialized() {
        super.onInitialized();
    }

    @Override
    public void drawTexture(int previousTexture, FloatBuffer shapeBuffer, FloatBuffer textureBuffer) {
        // The program is made current before pending tasks run so that queued uniform updates land
        // on it. An uninitialized filter returns after that without drawing.
        GLES30.glUseProgram(glProgId);
        runPendingOnDrawTasks();

        if (!isInitialized) {
            return;
        }

        shapeBuffer.position(0);
        GLES30.glVertexAttribPointer(glAttribPosition, 2, GLES30.GL_FLOAT, false, 0,
                shapeBuffer);
        GLES30.glEnableVertexAttribArray(glAttribPosition);

        // inputTextureCoordinate always gets the fixed field buffer, while the caller's buffer
        // goes to inputTextureCoordinate2 below and steers sampling of the frame.
        this.textureBuffer.position(0);
        GLES30.glVertexAttribPointer(glAttribTextureCoordinate, 2, GLES30.GL_FLOAT, false, 0,
                this.textureBuffer);
        GLES30.glEnableVertexAttribArray(glAttribTextureCoordinate);

        textureBuffer.position(0);
        GLES30.glVertexAttribPointer(textureCoord2Location, 2, GLES30.GL_FLOAT, false, 0,
                textureBuffer);
        GLES30.glEnableVertexAttribArray(textureCoord2Location);

        // -1 means there is no incoming frame, so unit 0 is left as it was.
        if (previousTexture != -1) {
            GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, previousTexture);
            GLES30.glUniform1i(glUniformTexture, 0);
        }
        // Runs after the frame is bound to unit 0, so the overlay goes to its own unit and isReady
        // is current for this draw.
        bindToneCurve();
        // Four vertices drawn as a triangle strip make one quad.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, 4);
        // The arrays are disabled and the texture unbound so the next program starts without these
        // attributes enabled.
        GLES30.glDisableVertexAttribArray(glAttribPosition);
        GLES30.glDisableVertexAttribArray(glAttribTextureCoordinate);
        GLES30.glDisableVertexAttribArray(textureCoord2Location);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
    }

    public void setChroma(int color, float spread) {
        // The colour int becomes a vec4 through VideoColorUtils.toVec4, and spread goes to
        // chromaSpread unchanged.
        setFloatVec4(chromaColorLocation, VideoColorUtils.toVec4(color));
        setFloat(chromaSpreadLocation, spread);
    }

    public void applyEffect(AbstractMaskedEffect effect) {
        // chromaFilter stays null until initLocations runs.
        if (chromaFilter != null)
            chromaFilter.apply(effect);
        // The enum ordinal becomes blendMode, so the enum's order decides which shader branch
        // runs. The effect's opacity is sent as overlayTransparency.
        setBlendMode(effect.getBlendMode().ordinal());
        setExposure(effect.getOpacity());
    }
}
