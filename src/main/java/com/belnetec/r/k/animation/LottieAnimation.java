/*
 * Loads a Lottie composition either from an app raw resource or from a JSON file. It plays that
 * composition in an endlessly repeating LottieDrawable scaled to AppInfo.frameSize, and draws
 * single frames into new square ARGB bitmaps. renderFrameAt turns a timeline time into a frame
 * index, wrapping times past the composition's length, then hands that index to renderFrame. When
 * no composition loads, the constructor returns before creating the drawable, and every other
 * method reads that drawable.
 */
package com.belnetec.r.k.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.belnetec.callback.Marker;
import com.belnetec.timeline.model.TimeValue;
import com.belnetec.util.AppInfo;
import com.belnetec.videoeditor.application.LightxApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class LottieAnimation extends FrameSource {
    private LottieDrawable animation;
    private float scale;
    private int size;

    public LottieAnimation(String path, final Marker callback) {
        LottieComposition composition = null;
        scale = 1;
        size = AppInfo.frameSize;
        // Paths prefixed with "raw:" name a raw resource of the app
        if (path.startsWith("raw:")) {
            Context context = LightxApplication.getInstance();
            // For "raw:name" the split yields "name", which getIdentifier then resolves to a raw
            // resource id in the app's own package.
            String file = path.split("raw:")[1];
            int res = context.getResources().getIdentifier(file, "raw", context.getPackageName());
            composition = LottieCompositionFactory.fromRawResSync(context, res).getValue();
        } else {
            File file = new File(path);
            try {
                FileInputStream stream = new FileInputStream(file);
                composition = LottieCompositionFactory.fromJsonInputStreamSync(stream, path).getValue();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (composition == null) {
            return;
        }
        animation = new LottieDrawable();
        // A repeat count of -1 is LottieDrawable's infinite repeat.
        animation.setRepeatCount(-1);
        animation.setComposition(composition);
        animation.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
            }
        });


        float baseSpeed = animation.getComposition().getDuration();
        float speed = 1.0f;
        animation.setSpeed(speed);
        Log.d("Test", "speed: " + speed + ", " + baseSpeed);


        setSize(size);
    }

    public void play() {
        animation.playAnimation();
    }

    public void setSize(int size) {
        // Only the intrinsic width sets the factor, so the height scales by the same amount; e.g.
        // size 1080 and intrinsic width 540 give scale 2.
        this.scale = size / (float) animation.getIntrinsicWidth();
        animation.setScale(scale);
    }

    public Bitmap renderFrame(int frame) {
        animation.setFrame(frame);
        // The bitmap takes the size field fixed in the constructor; setSize changes only the
        // drawing scale.
        int width = size, height = size;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        animation.draw(canvas);
        return bitmap;
    }

    public Bitmap renderFrameAt(TimeValue timeValue) {
        float totalFrames = animation.getComposition().getDurationFrames();
        float startFrames = animation.getComposition().getStartFrame();
        // Pausing keeps playback from advancing the frame between setFrame and draw.
        animation.pauseAnimation();

        float baseDuration = animation.getComposition().getDuration();
        float duration = timeValue.toMillis();

        // Times past the end loop back into the animation
        if (duration > baseDuration) {
            // E.g. with a 2000 ms composition, 4500 ms wraps to 500 ms; exactly 2000 ms is not
            // wrapped and maps to the total frame count.
            duration = duration % baseDuration;
        }

        // Frames scale linearly with time: 60 total frames at 500 ms of a 2000 ms composition give
        // frame 15, and the cast truncates any fraction.
        int currentFrame = (int) (totalFrames * duration / baseDuration);

        Log.d("Test", "getFrameAtIndex " + currentFrame + " " + timeValue.toMicrosLong());
        return renderFrame(currentFrame);
    }

}
