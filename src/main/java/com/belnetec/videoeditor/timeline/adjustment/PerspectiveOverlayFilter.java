/*
 * Renders one overlay layer, chosen by sourceType: a warped texture mixed into a fill colour, a
 * flat colour, a clip colour, or a lottie frame composited over the fill. The overlay texture id
 * lives in outputTexture, where -1 means none. It is set by loadBitmap, by setOutputTexture, or by
 * drawFramebuffer, which in sourceType 1 renders the listener's external video into a framebuffer.
 * bindToneCurve binds that texture on unit 4 for each draw. releaseOutput deletes it except in
 * framebuffer mode.
 */
package com.belnetec.videoeditor.timeline.adjustment;

import android.graphics.Bitmap;
import android.opengl.GLES30;

import com.belnetec.opengl.GlRenderState;
import com.belnetec.opengl.OpenGlUtils;
import com.belnetec.opengl.video.ExternalTextureRenderer;
import com.belnetec.util.OptionsUtil;
import com.belnetec.util.ScreenSize;
import com.belnetec.videoeditor.timeline.ParameterSink;
import com.belnetec.videoeditor.timeline.filter.BaseFilter;
import com.belnetec.videoeditor.timeline.filter.FilterShaders;

import java.nio.FloatBuffer;

/**
 * Draws inputBaseTexture warped by the 3x3 perspectiveMat over a fill colour. sourceType selects
 * the fragment shader. Coordinates that land outside 0 to 1 keep the fill colour.
 */
public class PerspectiveOverlayFilter extends AdjustmentFilter implements ParameterSink {

    protected boolean needsFramebuffer;
    protected ExternalTextureRenderer framebufferHelper;
    /**
     * bindToneCurve uses entry 1 of both arrays, which is GL_TEXTURE4 with sampler value 4.
     */
    public static final int[] textureUnitEnums = {GLES30.GL_TEXTURE3, GLES30.GL_TEXTURE4, GLES30.GL_TEXTURE5, GLES30.GL_TEXTURE6, GLES30.GL_TEXTURE5, GLES30.GL_TEXTURE6};
    public static final int[] textureUnitIndices = {3, 4, 5, 6, 7, 8};
    /**
     * -1 means there is no overlay texture, and bindToneCurve then skips binding.
     */
    int outputTexture = -1;
    int inputBaseTextureLocation;
    private int colorLocation;
    private int opacityLocation;
    private int perspectiveMatLocation;
    private int colorClipLocation;
    /**
     * Supplies the external video texture and its transform matrix in framebuffer mode.
     */
    VideoTexture listener;
    /**
     * Option-specific shader helper, replaced each time applyOptions runs.
     */
    protected BaseFilter shaderProgram;
    private int sourceType = 0;
    /**
     * The fill colour stays wherever the warped coordinate leaves 0 to 1. Inside that range, the
     * adjusted sample is mixed into the fill by opacity and passed through the identity filter.
     * For example, opacity 0.25 gives 25% texture and 75% fill.
     */
    private static String opacityFragmentSource = " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputBaseTexture;\n" +
            " uniform lowp float perspectiveMat[9];\n" +
            " varying highp vec2 textureCoordinate;\n" +
            " uniform lowp float opacity;\n" +
            " uniform lowp vec4 color;\n" + FilterShaders.filterHeader +
            " uniform lowp float filterStrength;" +
            "lowp vec4 filter(lowp vec4 textureColor){return textureColor;}" +
            FilterShaders.perspectiveTransformFunction +
            " void main()\n" +
            " {" +
            "     lowp vec2 textureCoordinateToUse = getPerspectiveTransform();\n" +
            "     gl_FragColor = color;" +
            "     if(textureCoordinateToUse.x >= 0.0 && textureCoordinateToUse.x <= 1.0 && textureCoordinateToUse.y >= 0.0 && textureCoordinateToUse.y <= 1.0){" +
            "           highp vec4 textureColor = texture2D(inputBaseTexture, textureCoordinateToUse);\n" + FilterShaders.textureAdjustment +
            "          gl_FragColor = filter(opacity * textureColor + (1.0 - opacity) * color);" +
            "      }" +
            " }";

    /**
     * The sample's rgb is divided by its alpha and then mixed over the fill with weight opacity
     * times alpha. With opacity 1.0 and a sample of (0.4,0.2,0,0.5), rgb becomes (0.8,0.4,0), and
     * the result is (0.4,0.2,0) plus half the fill, with alpha forced to 1.0.
     */
    private static String lottieFragmentSource = " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputBaseTexture;\n" +
            " uniform lowp float perspectiveMat[9];\n" +
            " varying highp vec2 textureCoordinate;\n" +
            " uniform lowp float opacity;\n" +
            " uniform lowp vec4 color;\n" +
            FilterShaders.filterHeader +
            " uniform lowp float filterStrength;" +
            "lowp vec4 filter(lowp vec4 textureColor){return textureColor;}" +
            FilterShaders.perspectiveTransformFunction +
            " void main()\n" +
            " {" +
            "     lowp vec2 textureCoordinateToUse = getPerspectiveTransform();\n" +
            "     highp vec4 textureColor = color;\n" +
            "     gl_FragColor = textureColor;" +
            "     if(textureCoordinateToUse.x >= 0.0 && textureCoordinateToUse.x <= 1.0 && textureCoordinateToUse.y >= 0.0 && textureCoordinateToUse.y <= 1.0){" +
            "         highp vec4 overlayer = texture2D(inputBaseTexture, textureCoordinateToUse);\n" +
            "          lowp float weight = opacity * overlayer.a;\n" +
            "         if(overlayer.a > 0.0) \n" +
            "              overlayer.rgb = overlayer.rgb / overlayer.a; \n" +
            "         lowp vec4 lottieColor = vec4((textureColor.rgb * (1.0 - weight) + (overlayer.rgb * weight)), (overlayer.a * weight + textureColor.a * (1.0 - weight)));\n" +
            "         textureColor = vec4(lottieColor.rgb, 1.0);\n" + FilterShaders.textureAdjustment +
            "          gl_FragColor = filter(textureColor);" +
            "      }" +
            " }";

    private static String solidColorFragmentSource = " uniform lowp vec4 color;\n void main()\n {     gl_FragColor = color; }";

    private static String clipFragmentSource = " uniform lowp vec4 colorClip;\n void main()\n {     gl_FragColor = colorClip; }";

    /**
     * Types 0 and 1 share the opacity shader and 2 and 3 the flat colour. 4 draws colorClip and 5
     * uses the lottie shader. Any other value falls back to the flat colour.
     */
    private static String pickFragmentSource(int sourceType) {
        switch (sourceType) {
            case 0:
            case 1:
                return opacityFragmentSource;
            case 2:
            case 3:
                return solidColorFragmentSource;
            case 4:
                return clipFragmentSource;
            case 5:
                return lottieFragmentSource;
            default:
                return solidColorFragmentSource;
        }
    }

    /**
     * Only sourceType 1 turns on framebuffer mode and creates the helper that draws the listener's
     * video. The value is stored so applyOptions can pick the same source later.
     */
    public PerspectiveOverlayFilter(int sourceType) {
        this("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                PerspectiveOverlayFilter.pickFragmentSource(sourceType));
        this.sourceType = sourceType;
        needsFramebuffer = sourceType == 1;
        shaderProgram = BaseFilter.create(this, OptionsUtil.OptionsType.FILTER_NONE);
        if (needsFramebuffer)
            framebufferHelper = new ExternalTextureRenderer();
    }

    /**
     * This constructor leaves needsFramebuffer, sourceType and shaderProgram at their defaults.
     */
    public PerspectiveOverlayFilter(String vertexSource, String fragmentSource) {
        super(vertexSource, fragmentSource);
    }

    public void setListener(VideoTexture listener) {
        this.listener = listener;
    }

    public void applyOptions(OptionsUtil.OptionsType optionsType) {
        // Rebuilds shaderProgram for the given options, then swaps in the adjusted source chosen
        // by sourceType.
        super.updateShaders("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nattribute vec4 inputTextureCoordinate2;\nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n    textureCoordinate2 = inputTextureCoordinate2.xy;\n}",
                (shaderProgram = BaseFilter.create(this, optionsType)).adjustShader(pickFragmentSource(sourceType), optionsType));
    }

    /**
     * A 4x4 matrix, refilled from the listener before each framebuffer draw.
     */
    protected float[] transformMatrix = new float[16];

    public void setOutputTexture(int texture) {
        // -1 is ignored, so this cannot clear the overlay; releaseOutput does that.
        if (texture != -1)
            outputTexture = texture;
    }

    public void setBrightness(float value) {
        // Converts a percent to a strength, so 100 becomes 1.0. The call is skipped while
        // shaderProgram is null.
        if (shaderProgram != null)
            shaderProgram.setStrength(value / 100.0f);
    }

    public void setContrast(float value) {
        // Sets the opacity uniform as a fraction, so 50 gives an even mix of texture and fill.
        setFloat(opacityLocation, value / 100.0f);
    }

    @Override
    public void releaseOutput() {
        super.releaseOutput();
        // In framebuffer mode outputTexture holds the texture passed to drawFramebuffer, and it is
        // left undeleted and still set.
        if (outputTexture != -1 && !needsFramebuffer) {
            int textures[] = new int[1];
            textures[0] = outputTexture;
            GLES30.glDeleteTextures(1, textures, 0);
            outputTexture = -1;
        }
    }

    @Override
    protected void bindToneCurve() {
        super.bindToneCurve();

        if (outputTexture != -1) {
            // The sampler is set to 4 and the same unit is made active before binding, so
            // inputBaseTexture reads the overlay.
            GLES30.glUniform1i(inputBaseTextureLocation, textureUnitIndices[1]);
            GLES30.glActiveTexture(textureUnitEnums[1]);
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, outputTexture);
        }
    }

    @Override
    public void initLocations() {
        super.initLocations();
        inputBaseTextureLocation = GLES30.glGetUniformLocation(getProgram(), "inputBaseTexture");
        perspectiveMatLocation = GLES30.glGetUniformLocation(getProgram(), "perspectiveMat");
        colorLocation = GLES30.glGetUniformLocation(getProgram(), "color");
        colorClipLocation = GLES30.glGetUniformLocation(getProgram(), "colorClip");
        opacityLocation = GLES30.glGetUniformLocation(getProgram(), "opacity");
        // The initial colours and both percent setters at 100 give full opacity and full strength
        // before the helper binds its own uniforms.
        setFloatVec4(colorLocation, getColorArray());
        setFloatVec4(colorClipLocation, getClipColorArray());

        setContrast(100);
        setBrightness(100);
        shaderProgram.bindUniforms(getProgram());
        // The helper exists only in framebuffer mode, and its GL setup runs here with the program.
        if (framebufferHelper != null)
            framebufferHelper.init();
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        shaderProgram.applyDefaults();
    }

    public boolean isFramebufferMode() {
        return needsFramebuffer;
    }

    @Override
    public void drawFramebuffer(int frameBuffer, int texture, FloatBuffer mShapeBuffer,
                                FloatBuffer mTextureBuffer) {
        // Draws only in framebuffer mode with both the helper and the listener present. Otherwise
        // outputTexture keeps its previous value.
        if (isFramebufferMode() && framebufferHelper != null && listener != null) {
            listener.getTransformMatrix(transformMatrix);
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, frameBuffer);
            // The clear colour comes from the first three ScreenSize components, with alpha 1.
            GLES30.glClearColor(ScreenSize.getInstance().getColorComponent(0), ScreenSize.getInstance().getColorComponent(1), ScreenSize.getInstance().getColorComponent(2), 1);

            framebufferHelper.drawFrame(transformMatrix, listener.getTextureId(),
                    mShapeBuffer, mTextureBuffer);
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
            // The framebuffer's texture becomes the overlay that bindToneCurve binds next.
            outputTexture = texture;
        }
    }

    public void setPerspectiveMatrix(float[] matrix) {
        // The shader declares perspectiveMat as 9 floats, a row of three per matrix row.
        setFloatArray(perspectiveMatLocation, matrix);
    }

    @Override
    public void onOutputSizeChanged(GlRenderState sizeSnapshot) {
        super.onOutputSizeChanged(sizeSnapshot);
        // Re-sends colorClip after the superclass has handled the new output size.
        setFloatVec4(colorClipLocation, getClipColorArray());
    }

    @Override
    public void onInputSizeChanged(GlRenderState sizeSnapshot) {
        super.onInputSizeChanged(sizeSnapshot);
        // Re-sends the fill colour after the superclass has handled the new input size.
        setFloatVec4(colorLocation, getColorArray());
    }

    public void setFilterType(OptionsUtil.OptionsType optionsType) {
        // FILTER_NONE skips the shader rebuild, and init runs either way.
        if (optionsType != OptionsUtil.OptionsType.FILTER_NONE) {
            applyOptions(optionsType);
        }
        super.init();
    }

    @Override
    public void loadBitmap(Bitmap bitmap) {
        // The upload is queued with runOnDraw, and its result replaces outputTexture; the current
        // id is passed in so loadTexture is given the existing texture.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                outputTexture = OpenGlUtils.loadTexture(bitmap, outputTexture, true);
            }
        });
    }
}
