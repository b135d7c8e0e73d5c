/*
 * Receives float and three-element float vector values addressed by an integer index.
 */
package com.belnetec.videoeditor.timeline;

public interface ParameterSink {

    void setFloat(int index, float f);
    void setFloatVec3(int index, float[] v);
}
