/*
 * Renders a camera frame through a fragment shader chosen by a filter type, with a BaseFilter
 * binder built for that same type supplying the shader's extra uniforms. The binder gets this
 * object as its ParameterSink, so the values it computes come back through setFloat and
 * setFloatVec3 into the GL program. After the program is linked, getLocations lets the binder look
 * up its uniforms and write their defaults. On every draw, bindDrawState binds geometry and
 * texture, then bindExtras pushes the current intensity. A type change can be applied directly or
 * queued through runOnDraw.
 */
package com.belnetec.videoeditor.camera.gl.filter;

import android.opengl.GLES20;

import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.camera.CameraShaders;
import com.belnetec.videoeditor.timeline.ParameterSink;
import com.belnetec.videoeditor.timeline.filter.BaseFilter;
import com.belnetec.videoeditor.timeline.transition.mask.MaskFilter;

public class FilterEffect extends GlFilter implements ParameterSink {
    private BaseFilter filterBinder;

    /**
     * Strength handed to the binder on every draw through bindExtras; it starts at full strength
     * 1.
     */
    private float intensity = 1f;

    public FilterEffect(OptionsUtil.OptionsType filterType) {
        super(MaskFilter.cameraVertexShader, CameraShaders.getFilterShader(filterType));

        filterBinder = BaseFilter.create(this, filterType);
        // Only for what it records: the type and levels that applyDefaults and setStrength read.
        filterBinder.adjustShader(CameraShaders.filterShaderTemplate, filterType);
    }

    /**
     * The binder and the adjusted shader source come from the same type, so the uniforms the
     * binder later looks up in getLocations exist in the new shader; intensity is kept and
     * reapplied on the next draw.
     */
    public void setFilterType(OptionsUtil.OptionsType filterType) {
        filterBinder = BaseFilter.create(this, filterType);
        setShaders(MaskFilter.cameraVertexShader, filterBinder.adjustShader(CameraShaders.filterShaderTemplate, filterType));
    }

    public void setFilterTypeOnGlThread(final OptionsUtil.OptionsType filterType) {
        // Queues the swap through runOnDraw instead of replacing the binder and shaders at once,
        // so no draw runs with a binder that does not match the linked program.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                setFilterType(filterType);
            }
        });
    }

    @Override
    protected void bindExtras() {
        super.bindExtras();
        filterBinder.setStrength(intensity);
    }

    @Override
    protected void getLocations() {
        super.getLocations();
        // The binder needs the linked program to find its uniform locations, so this must follow
        // super.getLocations; applyDefaults then writes the levels recorded in the constructor or
        // in setFilterType.
        filterBinder.bindUniforms(program);
        filterBinder.applyDefaults();
    }

    @Override
    protected void bindDrawState(int textureId) {
        GLES20.glEnableVertexAttribArray(positionLocation);
        // Stride 8 is two 4-byte floats per vertex, matching the component count of 2.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureLocation, 0);

        // Runs after the texture is bound to unit 0 and before the texture coordinates, so
        // intensity is set on every draw, not only once at setup.
        bindExtras();

        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, textureCoordBuffer);

        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, mvpMatrix, 0);
    }

    @Override
    public void setFloat(int location, float floatValue) {
        super.setFloat(location, floatValue);
    }

    @Override
    public void setFloatVec3(int location, float[] arrayValue) {
        super.setFloatVec3(location, arrayValue);
    }
}
