/*
 * Slides views in and out vertically over 200 ms with TranslateAnimation. slideIn puts a single
 * child into a container and moves the container up into place. slideOut moves a view down by its
 * own height, then hides it with GONE and passes each animation callback on to an optional
 * listener. The two methods share no state.
 */
package com.belnetec.r.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class ViewSlider {

    /**
     * Any running animation on the container is cancelled first, so a new slide-in does not
     * overlap an old one. The container's children are then replaced with the one view. The slide
     * starts one container-height below its resting place, or 80 pixels when the container has not
     * been measured yet and reports height 0.
     */
    public static void slideIn(final ViewGroup viewGroup, final View view) {
        if (viewGroup.getAnimation() != null) {
            viewGroup.getAnimation().cancel();
        }
        viewGroup.removeAllViews();
        viewGroup.addView(view);
        viewGroup.setVisibility(View.VISIBLE);
        int y = viewGroup.getHeight();
        if (y == 0) {
            y = 80;
        }
        TranslateAnimation trans = new TranslateAnimation(0, 0, y, 0);
        trans.setDuration(200);
        trans.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The container is set visible again on end, because it is already visible when
                // the animation starts.
                viewGroup.setVisibility(View.VISIBLE);
            }
        });
        viewGroup.startAnimation(trans);

    }

    /**
     * A view that is already GONE returns at once, and the listener is never called for it.
     */
    public static void slideOut(final View view, final Animation.AnimationListener listener) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        int y = view.getHeight();
        // An unmeasured view reports height 0, so a fixed 50-pixel drop is used instead.
        if (y == 0) {
            y = 50;
        }
        TranslateAnimation trans = new TranslateAnimation(0, 0, 0, y);
        trans.setDuration(200);
        trans.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null)
                    listener.onAnimationStart(animation);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (listener != null)
                    listener.onAnimationRepeat(animation);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation does not keep its end position, so the view would jump back into
                // place when it finishes; setting GONE here hides it first. The caller's
                // onAnimationEnd runs after the view is hidden.
                view.setVisibility(View.GONE);
                if (listener != null)
                    listener.onAnimationEnd(animation);
            }
        });
        view.startAnimation(trans);
    }
}
