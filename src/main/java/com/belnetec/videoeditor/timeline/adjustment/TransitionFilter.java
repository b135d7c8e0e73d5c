/*
 * Builds and runs a two-texture GLSL transition. A numeric type picks a fragment body, mostly
 * fetched from ShaderStore, and buildFragmentShader prefixes it with shared declarations of both
 * samplers, progress, aspectRatio and bgColor. onInit resolves those uniform locations and pushes
 * the background color, and onPrepare pushes it again before each use. applyProgress writes the
 * progress uniform directly, while draw binds the two input textures to units 0 and 1, sets
 * aspectRatio from the stored progress field and renders a four-vertex triangle strip.
 * setTransitionType swaps in a new fragment shader but keeps the same pass-through vertex shader.
 */
package com.belnetec.videoeditor.timeline.adjustment;

import android.opengl.GLES20;
import android.opengl.GLES30;

import com.belnetec.ShaderStore;
import com.belnetec.opengl.GlRenderState;
import com.belnetec.opengl.video.GlVideoFilter;

import java.nio.FloatBuffer;

public class TransitionFilter extends GlVideoFilter {

    /**
     * Uniform locations filled in by onInit; a name the linked shader does not use yields -1, and
     * GL silently ignores uniform writes to location -1.
     */
    private int texture1Location;
    private int progressLocation;
    private int aspectRatioLocation;
    private int bgColorLocation;
    /**
     * Kept apart from the progress uniform: applyProgress never touches this field, and draw only
     * uses it to derive aspectRatio.
     */
    private float progress = 1.0f;

    public TransitionFilter(int type) {
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", buildFragmentShader(type));
    }

    /**
     * Maps a transition type to GLSL source; the result always starts with the shared uniform
     * header except for type 0, which returns its own complete shader.
     */
    private static String buildFragmentShader(int type) {
        // Starts empty, so a type with no case, such as 19 or 32, falls out of the switch with
        // data still empty and only the header is returned.
        String data = "";
        switch (type) {
            case 0: {
                data = "varying highp vec2 textureCoordinate;\n" +
                        " \n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}";
                // Returning early keeps the shared header from being prepended, which would
                // declare inputImageTexture a second time, since this shader already declares it.
                return data;
            }
            case 1: {
                data = ShaderStore.get(7);
                break;
            }
            case 2: {
                data = ShaderStore.get(22);
                break;
            }
            case 3: {
                // Because data starts empty, += gives the same result as plain assignment here.
                data += ShaderStore.get(56);
                break;
            }
            case 4: {
                data = ShaderStore.get(16);
                break;
            }
            // Types 5 and 6 share one fragment body.
            case 5:
            case 6: {
                data = ShaderStore.get(13);
                break;
            }
            case 7: {
                data = ShaderStore.get(23);
                break;
            }
            case 8: {
                data = ShaderStore.get(76);
                break;
            }
            case 9: {
                data = ShaderStore.get(69);
                break;
            }
            case 10: {
                data = ShaderStore.get(57);
                break;
            }
            case 11: {
                data = ShaderStore.get(33);
                break;
            }
            case 12: {
                data = ShaderStore.get(26);
                break;
            }
            case 13: {
                data = ShaderStore.get(27);
                break;
            }
            case 14: {
                data = ShaderStore.get(34);
                break;
            }
            case 15: {
                data = ShaderStore.get(40);
                break;
            }
            case 16: {
                data = ShaderStore.get(5);
                break;
            }
            case 17: {
                data = ShaderStore.get(51);
                break;
            }
            case 18: {
                // The two fetched pieces are joined in this order, first 80 then 58, and the break
                // after the block ends the case.
                data = ShaderStore.get(80)
                        + ShaderStore.get(58);
            }
            break;

            case 20: {
                // inBounds is true only strictly inside the unit square, so edges at 0.0 or 1.0
                // count as outside. project flips and stretches y by -1.2 and shifts it down by
                // floating/100; for p = (0.5, 0.5) and floating = 10 it gives (0.5, -0.7).
                final String helperFunctions = "bool inBounds (lowp vec2 p) {\n" +
                        "    return 0.0<p.x && 0.0 < p.y && p.x< 1.0 && p.y < 1.0;\n" +
                        "}\n" +
                        "lowp vec2 project (lowp vec2 p, lowp float floating) {\n" +
                        "    return p * vec2(1.0, -1.2) + vec2(0.0, -floating/100.);\n" +
                        "}\n";
                data = helperFunctions + ShaderStore.get(73);
            }
            break;
            case 21: {
                data = ShaderStore.get(10);
                break;
            }
            case 22: {
                data = ShaderStore.get(81);
                break;
            }
            case 23: {
                data = ShaderStore.get(65);
                break;
            }
            case 24: {
                // Same helper functions as type 20, combined here with a different ShaderStore
                // body.
                final String helperFunctions = "bool inBounds (lowp vec2 p) {\n" +
                        "    return 0.0<p.x && 0.0 < p.y && p.x< 1.0 && p.y < 1.0;\n" +
                        "}\n" +
                        "lowp vec2 project (lowp vec2 p, lowp float floating) {\n" +
                        "    return p * vec2(1.0, -1.2) + vec2(0.0, -floating/100.);\n" +
                        "}\n";
                data = helperFunctions + ShaderStore.get(8);
                break;
            }
            case 25: {
                data = ShaderStore.get(70);
                break;
            }
            case 26: {
                // rand takes the fract of a scaled sine of a dot product, so its result always
                // lies in [0, 1).
                data = "lowp float rand( lowp vec2 n ) {\n" +
                        "    return fract(sin(dot(n, vec2(12.9898, 78.233)))* 43758.5453);\n" +
                        "}" +
                        ShaderStore.get(64);
                break;
            }
            case 27: {
                data = ShaderStore.get(20);
                break;
            }
            case 28: {
                data = ShaderStore.get(59);
                break;
            }
            case 29: {
                data = ShaderStore.get(15);
                break;
            }
            case 30: {
                data = ShaderStore.get(77);
                break;
            }
            case 31: {
                data = ShaderStore.get(11);
                break;
            }
            case 35: {
                data = ShaderStore.get(6);
                break;
            }
        }
        // The header declares every uniform that onInit and draw look up, so the ShaderStore
        // bodies can use these names without declaring them again.
        data = " uniform sampler2D inputImageTexture; uniform sampler2D inputImageTexture1; varying highp vec2 textureCoordinate; uniform lowp float progress; uniform lowp float aspectRatio; uniform lowp vec4 bgColor;"
                + data;
        return data;
    }

    @Override
    public void onPrepare(GlRenderState renderInfo) {
        super.onPrepare(renderInfo);

        // Re-sends the background color on every prepare, so a color that changed after onInit
        // still reaches the shader.
        setColorUniform(bgColorLocation, getBackgroundColor());
    }

    @Override
    public void applyProgress(float progress) {
        // Writes the uniform straight from the argument; the progress field is left unchanged.
        setFloat(progressLocation, progress);
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * Uses the same pass-through vertex shader as the constructor, so only the fragment stage
     * varies between transition types.
     */
    public void setTransitionType(int type) {
        setShaders("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", buildFragmentShader(type));
    }

    @Override
    public void onInit() {
        super.onInit();
        texture1Location = GLES30.glGetUniformLocation(getProgram(), "inputImageTexture1");
        progressLocation = GLES30.glGetUniformLocation(getProgram(), "progress");
        aspectRatioLocation = GLES30.glGetUniformLocation(getProgram(), "aspectRatio");
        bgColorLocation = GLES30.glGetUniformLocation(getProgram(), "bgColor");
        // Pushes the color as soon as the locations are known, so the shader has one even before
        // onPrepare runs.
        setColorUniform(bgColorLocation, getBackgroundColor());
    }

    /**
     * The program is made current and pending tasks are run before the initialized check, so
     * queued work still executes even when drawing is skipped.
     */
    public void draw(int texture0, int texture1, FloatBuffer vertexBuffer, FloatBuffer texBuffer0) {
        GLES20.glUseProgram(program);
        runPendingTasks();
        if (!initialized) {
            return;
        }
        // glVertexAttribPointer reads from the buffer's current position, so both buffers are
        // rewound first; a stride of 0 means tightly packed pairs of floats.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(attribPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(attribPosition);

        texBuffer0.position(0);
        GLES20.glVertexAttribPointer(attribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, texBuffer0);
        GLES20.glEnableVertexAttribArray(attribTextureCoordinate);

        // -1 means "no texture". The unit is then left with whatever it had bound before, and the
        // sampler uniform is not updated.
        if (texture0 != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture0);
            GLES20.glUniform1i(uniformTexture, 0);
        }

        if (texture1 != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture1);
            GLES20.glUniform1i(texture1Location, 1);
        }
        // With the default progress of 1.0 this sends 1.0; after setProgress(0.5) it sends 2.0.
        setFloat(aspectRatioLocation, 1.0f / progress);

        onDrawArraysPre();

        // Four vertices as a triangle strip form one quad, so both buffers must hold at least four
        // x,y pairs.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);


        GLES20.glDisableVertexAttribArray(attribPosition);
        GLES20.glDisableVertexAttribArray(attribTextureCoordinate);

        // Unbinds only from the currently active unit: unit 1 if texture1 was bound, otherwise
        // unit 0 if texture0 was bound.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

    }
}
