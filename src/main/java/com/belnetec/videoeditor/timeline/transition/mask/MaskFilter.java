/*
 * Draws one texture onto a full-screen quad using indexed triangles. The vertex shader is either a
 * camera variant that multiplies by uPMatrix or a plain pass-through. onInit looks up a set of
 * mask uniform locations, and initHandles then resolves the sampler, matrix and attribute handles
 * and builds direct vertex, index and texture-coordinate buffers. onDraw clears the viewport to
 * gray, sets an orthographic projection and then calls drawTexture, drawElements and
 * disableAttributes in that order. setSize, setOptions and applyParams do nothing at this level.
 */
package com.belnetec.videoeditor.timeline.transition.mask;

import andor.videoeditor.maker.videomix.R;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.belnetec.application.BaseApplication;
import com.belnetec.timeline.model.TimeValue;
import com.belnetec.opengl.video.GlVideoFilter;
import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.timeline.effect3.AbstractMaskedEffect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class MaskFilter extends GlVideoFilter {

    /**
     * Quad corners in clip space as x,y pairs; the index order below relies on this corner order.
     */
    public static float[] vertexCoords = {
            -1.0f, 1.0f,// top left
            1.0f, 1.0f,// top right
            -1.0f, -1.0f,// bottom left
            1.0f, -1.0f// bottom right
    };
    /**
     * Two triangles, (top left, top right, bottom left) and (top right, bottom right, bottom
     * left), that together cover the quad.
     */
    public static short[] drawOrder = {0, 1, 2, 1, 3, 2};
    /**
     * Unlike cameraVertexShader, this variant also multiplies the texture coordinate by
     * camTextureTransform before passing it on.
     */
    public static String transformVertexShader = "" +
            "attribute vec4 position;\n" +
            "\n" +
            "//camera transform and texture\n" +
            "uniform mat4 camTextureTransform;\n" +
            "uniform mat4 uPMatrix;\n" +
            "\n" +
            "attribute vec4 camTexCoordinate;\n" +
            "\n" +
            "//tex coords\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    //camera texcoord needs to be manipulated by the transform given back from the system\n" +
            "    textureCoordinate = (camTextureTransform * camTexCoordinate).xy;\n" +
            "    gl_Position =  uPMatrix * position;\n" +
            "}";
    public static String cameraVertexShader =
            "attribute vec4 position;\n" +
                    "//camera transform and texture\n" +
                    "uniform mat4 uPMatrix;\n" +
                    "attribute vec4 camTexCoordinate;\n" +
                    "//tex coords\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "void main()\n" +
                    "{\n" +
                    "    //camera texcoord needs to be manipulated by the transform given back from the system\n" +
                    "    textureCoordinate = camTexCoordinate.xy;\n" +
                    "    gl_Position =  uPMatrix * position;\n" +
                    "}";
    protected float[] projectionMatrix = new float[16];
    /**
     * These hold uniform locations resolved in onInit, not the values themselves, and are -1
     * wherever the fragment shader lacks that name.
     */
    protected int aspectRatio, cosOrientation, sinOrientation, strength, angle, centrePoint, outerRadius, innerRadius,
            ellipseWidth, ellipseHeight, isInverted, width, height;
    protected int maskType;
    protected boolean ready;
    private int texCoordHandle = -1;
    private int positionHandle = -1;
    private int textureHandle = -1;
    private int matrixHandle = -1;
    /**
     * Vertically flipped relative to vertexCoords: the top-left vertex samples v = 1 and the
     * bottom-left samples v = 0.
     */
    private float[] defaultTexCoords = {
            //flipped texture coordinates
            0.0f, 1.0f, //top left
            1.0f, 1.0f, //top right
            0.0f, 0.0f, //bottom left
            1.0f, 0.0f//bottom right
    };
    private FloatBuffer vertexBuffer;
    private ShortBuffer indexBuffer;
    private FloatBuffer texCoordBuffer;

    public MaskFilter(boolean camera) {
        // Pairs the chosen vertex shader with a fragment shader that outputs the sampled texel
        // unchanged.
        this(getVertexShader(camera),
                "varying highp vec2 textureCoordinate;\n" +
                        " \n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}");
    }

    public MaskFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    public static String getVertexShader(boolean camera) {
        String vertexShader;
        if (camera) {
            vertexShader = cameraVertexShader;
        } else {
            vertexShader = "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    " \n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = position;\n" +
                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "}";
        }

        return vertexShader;
    }

    private void initHandles() {
        textureHandle = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture");
        // uPMatrix and camTexCoordinate are found only when the vertex shader declares them, as
        // the camera and transform shaders do. The plain shader uses inputTextureCoordinate
        // instead, which is looked up when camTexCoordinate is missing.
        matrixHandle = GLES20.glGetUniformLocation(getProgram(), "uPMatrix");

        texCoordHandle = GLES20.glGetAttribLocation(getProgram(), "camTexCoordinate");
        if (texCoordHandle == -1)
            texCoordHandle = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate");
        positionHandle = GLES20.glGetAttribLocation(getProgram(), "position");

        createBuffers();
        createTexCoordBuffer();
    }

    @Override
    public void onDraw(int texture0, int width, int height) {
        // Ortho over -1..1 on every axis scales x and y by 1 and z by -1. The two-component
        // positions get z = 0 and w = 1, so they come out unchanged.
        Matrix.orthoM(projectionMatrix, 0, -1.0f, 1.0f, -1.0f, 1.0f, -1.0f, 1.0f);

        // Here width and height are the method parameters in pixels; they hide the fields of the
        // same name, which hold uniform locations.
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0.329412f, 0.329412f, 0.329412f, 1.0f);//clear with gray color
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        GLES20.glUseProgram(getProgram());

        runPendingTasks();
        drawTexture(texture0);
        drawElements();
        disableAttributes();
    }

    /**
     * Leaves the position and texture-coordinate attributes enabled; disableAttributes must follow
     * the draw to turn them off again.
     */
    protected void drawTexture(int texture0) {
        GLES20.glEnableVertexAttribArray(positionHandle);
        // A stride of 2 * 4 is eight bytes: two 4-byte floats per vertex.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, vertexBuffer);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture0);
        GLES20.glUniform1i(textureHandle, 0);
        onDrawArraysPre();

        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, texCoordBuffer);

        // Sends the projection even when uPMatrix is absent; in that case matrixHandle is -1 and
        // GL ignores the write.
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, projectionMatrix, 0);

    }

    @Override
    public void onInit() {
        super.onInit();
        ellipseHeight = GLES30.glGetUniformLocation(getProgram(), "ellipseHeight");
        ellipseWidth = GLES30.glGetUniformLocation(getProgram(), "ellipseWidth");
        cosOrientation = GLES30.glGetUniformLocation(getProgram(), "cosOrinetation");
        sinOrientation = GLES30.glGetUniformLocation(getProgram(), "sinOrientation");
        centrePoint = GLES30.glGetUniformLocation(getProgram(), "centrePoint");
        aspectRatio = GLES30.glGetUniformLocation(getProgram(), "aspectRatio");
        isInverted = GLES30.glGetUniformLocation(getProgram(), "isInverted");
        width = GLES30.glGetUniformLocation(getProgram(), "width");
        height = GLES30.glGetUniformLocation(getProgram(), "height");
        maskType = GLES30.glGetUniformLocation(getProgram(), "maskType");
        outerRadius = GLES30.glGetUniformLocation(getProgram(), "outerRadius");
        innerRadius = GLES30.glGetUniformLocation(getProgram(), "innerRadius");
        strength = GLES30.glGetUniformLocation(getProgram(), "strength");
        angle = GLES30.glGetUniformLocation(getProgram(), "angle");
        // Runs after the mask lookups so the handles and buffers exist before the first onDraw.
        initHandles();
    }

    public void setSize(int w, int h) {
    }

    protected void drawElements() {

        // Draws all six indices as unsigned shorts, which matches the ShortBuffer built in
        // createBuffers.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawOrder.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
    }

    public void setOptions(OptionsUtil.OptionsType optionsType) {

    }

    public void applyParams(AbstractMaskedEffect abstractMaskedEffect, TimeValue timeValue) {
    }

    public int getEffectColor() {
        // Resolves the color through the application-wide resources, so it needs the
        // BaseApplication instance to exist.
        return BaseApplication.getInstance().getResources().getColor(R.color.color_effect);
    }

    protected void disableAttributes() {
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);

    }

    protected void createTexCoordBuffer() {
        // GL needs direct, native-order buffers; each float takes 4 bytes, so the eight
        // coordinates need 32 bytes.
        ByteBuffer tempBuff = ByteBuffer.allocateDirect(defaultTexCoords.length * 4);
        tempBuff.order(ByteOrder.nativeOrder());
        texCoordBuffer = tempBuff.asFloatBuffer();
        texCoordBuffer.put(defaultTexCoords);
        // Rewinds after put, because GL reads from the buffer's position, which put leaves at the
        // end.
        texCoordBuffer.position(0);
    }

    protected void createBuffers() {
        ByteBuffer tempBuff;
        // Each short index takes 2 bytes, so the six indices need 12 bytes.
        tempBuff = ByteBuffer.allocateDirect(drawOrder.length * 2);
        tempBuff.order(ByteOrder.nativeOrder());
        indexBuffer = tempBuff.asShortBuffer();
        indexBuffer.put(drawOrder);
        indexBuffer.position(0);

        tempBuff = ByteBuffer.allocateDirect(vertexCoords.length * 4);
        tempBuff.order(ByteOrder.nativeOrder());
        vertexBuffer = tempBuff.asFloatBuffer();
        vertexBuffer.put(vertexCoords);
        vertexBuffer.position(0);
    }
}
