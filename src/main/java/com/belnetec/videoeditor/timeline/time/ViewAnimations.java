/*
 * Starts one-shot property animations on a View with a decelerating ease: animateY moves it to an
 * absolute Y position and animateScale scales both axes to one factor. Each call builds and starts
 * its own AnimatorSet, does nothing for a null view, and attaches the optional listener to the
 * whole set.
 */
package com.belnetec.videoeditor.timeline.time;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class ViewAnimations {

    public static void animateY(View v, int targetY, long duration, Animator.AnimatorListener listener) {
        if (v != null) {
            AnimatorSet animator = new AnimatorSet();

            animator.playSequentially();

            // Animates from the view's current Y to targetY, converted to float.
            animator.playTogether(
                    ObjectAnimator.ofFloat(v, View.Y, targetY)
            );

            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(duration);
            if (listener != null) {
                animator.addListener(listener);
            }
            animator.start();
        }
    }

    public static void animateScale(View v, float targetScale, long duration, Animator.AnimatorListener listener) {
        if (v != null) {
            AnimatorSet animator = new AnimatorSet();

            animator.playSequentially();

            // Both axes run in one set, so they share the duration and interpolator and stay in
            // step.
            animator.playTogether(
                    ObjectAnimator.ofFloat(v, View.SCALE_X, targetScale),
                    ObjectAnimator.ofFloat(v, View.SCALE_Y, targetScale)
            );

            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(duration);
            if (listener != null) {
                animator.addListener(listener);
            }
            animator.start();
        }
    }
}
