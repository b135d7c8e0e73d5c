/*
 * Shifts the red, green and blue channels of the input by separate noise-driven offsets that
 * change with time, producing an RGB-split glitch. The shader source is fixed at construction.
 * onInit caches the shift, speed and time uniform locations. setSize then writes shift and speed
 * from its width and height divided by 100, and time from the timeline's current time divided by
 * 1000.
 */
package com.belnetec.videoeditor.timeline.glitch;

import android.opengl.GLES30;

import andor.videoeditor.maker.videomix.R;

import com.belnetec.application.BaseApplication;
import com.belnetec.videoeditor.timeline.TimelineManager;
import com.belnetec.videoeditor.timeline.transition.mask.MaskFilter;

public class RgbShiftFilter extends MaskFilter {

    protected int shiftLocation;
    protected int speedLocation;
    /**
     * onInit writes this value to the time uniform, and the next setSize call overwrites it.
     */
    protected float speed = 10f;
    protected int timeLocation;

    public RgbShiftFilter(){
        // The fragment shader raises a hash of a time-based point to the 8th power on x, y and z,
        // so most frames get tiny offsets and a few get large ones: 0.5 becomes about 0.004 and
        // 0.9 about 0.43. These are scaled by 0.25 times shift, and the sign comes from w through
        // 2w-1. Each channel samples at its own rotated pair of components, and output alpha is
        // always 1.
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
                " uniform highp float speed;\n" +
                " uniform highp float shift;\n" +
                " uniform highp float time;" +
                "lowp vec4 hashInt(lowp vec3 x0){\n" +
                "    lowp vec4 x = x0.xyzz;\n" +
                " x.r = floor(x.r / 256.0) * float(0x45d9f3b); x.g = floor(x.g / 256.0) * float(0x45d9f3b); x.b = floor(x.b / 256.0) * float(0x45d9f3b); return x;\n" +
                "}" +
                "lowp vec4 noise_hash(lowp vec3 p){\n" +
                "    lowp float scale = 1.0/float(0xffffffff);\n" +
                "    lowp vec4 h = hashInt(vec3(p));\n" +
                "    return fract(vec4(h)*scale);\n" +
                "}" +
                "lowp vec4 noise_hash(lowp vec2 p){\n" +
                "    return noise_hash(vec3(p, 0));\n" +
                "}" +
                "highp vec4 float4pow(highp vec4 v, highp float p) {\n" +
                "    return vec4(pow(v.x,p), pow(v.y,p), pow(v.z,p), v.w);\n" +
                "}" +
                "highp vec4 vec4pow(highp vec4 v, highp float p ) {\n" +
                "    // Don't touch alpha (w), we use it to choose the direction of the shift\n" +
                "    // and we don't want it to go in one direction more often than the other\n" +
                "    return vec4(pow(v.x,p),pow(v.y,p),pow(v.z,p),v.w); \n" +
                "}\n" +
                " void main()\n" +
                " {" +
                "    highp vec2 p = vec2(textureCoordinate.x, textureCoordinate.y);\n" +
                "    highp float shiftFactor = shift;\n" +
                "    highp float speedFactor = 50.0 * speed;\n" +
                "    highp float AMPLITUDE = 0.25*shiftFactor;\n" +
                "    highp vec4 shift = float4pow(noise_hash( vec2(1.0+speedFactor*time, 2.0+2.0*speedFactor*time/25.0) ), 8.0) * vec4(AMPLITUDE,AMPLITUDE,AMPLITUDE,1.0);\n" +
                "    shift *= 2.0*shift.w - 1.0;\n" +
                "    highp vec2 rs = vec2(shift.x,-shift.y);\n" +
                "    highp vec2 gs = vec2(shift.y,-shift.z);\n" +
                "    highp vec2 bs = vec2(shift.z,-shift.x);\n" +
                "    highp float r = texture2D(inputImageTexture, vec2((p.x+rs.x),(p.y+rs.y))).r;" +
                "    highp float g = texture2D(inputImageTexture, vec2((p.x+gs.x),(p.y+gs.y))).g;" +
                "    highp float b = texture2D(inputImageTexture, vec2((p.x+bs.x),(p.y+bs.y))).b;" +
                "    gl_FragColor = vec4(r, g, b, 1.0);" +
                "}");
    }

    @Override
    public void setSize(int width, int height) {
        // Example: width 50 gives shift 0.5, height 20 gives speed 0.2, and a timeline time of
        // 2500 gives time 2.5. The time uniform only advances when this method is called.
        setFloat(shiftLocation, width / 100f);
        setFloat(speedLocation, height / 100f);
        float factor = TimelineManager.getInstance().getTimeline().getCurrentTime()/1000f;
        setFloat(timeLocation, factor);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Needs the program from super.onInit; any name the shader does not use yields -1.
        shiftLocation = GLES30.glGetUniformLocation(getProgram(), "shift");
        speedLocation = GLES30.glGetUniformLocation(getProgram(), "speed");
        timeLocation = GLES30.glGetUniformLocation(getProgram(), "time");
        setFloat(timeLocation, speed);
    }


    @Override
    public int getEffectColor() {
        return BaseApplication.getInstance().getResources().getColor(R.color.color_glitch);
    }
}
