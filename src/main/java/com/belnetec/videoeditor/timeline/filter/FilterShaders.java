/*
 * Holds GLSL source strings, each read once through ShaderLoader when the class is first
 * initialized, so the first access to any field loads them all. Some strings are built by
 * concatenation, prefixing declarations or helper functions to a loaded body.
 */
package com.belnetec.videoeditor.timeline.filter;

import com.belnetec.ShaderLoader;

public class FilterShaders {

    /**
     * Declared before ellipseMaskShader because static fields initialize in textual order; placed
     * below it, this would still be null and be concatenated as the text null.
     */
    private static final String maskFragmentBody = ShaderLoader.loadShader(49);

    /**
     * The uniform declarations precede the loaded body, and the last one has no newline, so the
     * body text follows it directly.
     */
    public static final String ellipseMaskShader = " uniform sampler2D inputImageTexture;\n" +
            " varying highp vec2 textureCoordinate;\n" +
            " uniform highp float ellipseWidth;\n" +
            " uniform highp float ellipseHeight;\n" +
            " uniform highp float cosOrinetation;\n" +
            " uniform highp float sinOrientation;\n" +
            " uniform highp vec2 centrePoint;\n" +
            " uniform highp float aspectRatio;\n" +
            " uniform highp float innerRadius;\n" +
            " uniform highp float outerRadius;\n" +
            " uniform highp int isInverted;\n" +
            " uniform highp int maskType;\n" +
            " uniform highp float width;\n" +
            " uniform highp float height;\n" +
            " uniform highp float strength;\n" +
            " uniform highp float angle;" +
            maskFragmentBody;

    public static final String sepiaShader = ShaderLoader.loadShader(1);
    public static final String vividShader = ShaderLoader.loadShader(32);
    public static final String bleachShader = ShaderLoader.loadShader(14);
    public static final String bnwShader = ShaderLoader.loadShader(66);

    /**
     * Prefixes a rand helper; fract keeps its result in [0, 1).
     */
    public static final String randomShader = "lowp float rand( lowp vec2 n ) {\n" +
            "    return fract(sin(dot(n, vec2(12.9898, 78.233)))* 43758.5453);\n" +
            "}"+ShaderLoader.loadShader(4);

    public static final String shaderSource43 = ShaderLoader.loadShader(43);


    public static final String shaderSource45 = ShaderLoader.loadShader(45);

    public static final String shaderSource68 = ShaderLoader.loadShader(68);

    public static final String shaderSource84 = ShaderLoader.loadShader(84);


    public static final String shaderSource30 = ShaderLoader.loadShader(30);

    public static final String shaderSource25 = ShaderLoader.loadShader(25);

    /**
     * shaderSource25 must stay declared above this line for the same initialization-order reason.
     */
    public static final String shaderSource25With62 = shaderSource25 + ShaderLoader.loadShader(62);

}
