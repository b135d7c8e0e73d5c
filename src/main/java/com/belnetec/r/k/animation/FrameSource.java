/*
 * Abstract base with no members, extended by the Lottie frame source.
 */
package com.belnetec.r.k.animation;

public abstract class FrameSource {
    public FrameSource() {
    }
}
