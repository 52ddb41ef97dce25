/*
 * Shakes a view sideways once with a fading amplitude by animating a list of offsets that a
 * ShakeListener receives over 800 ms.
 */
package app.ui3;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.anim.ShakeListener;

import java.util.ArrayList;
import java.util.List;

public final class ViewShaker {
    public static void shakeView(View view, float shakeLength, AccelerateDecelerateInterpolator interpolator) {
        float numShakes = 4.0f;
        float intensityStep = 1.0f / numShakes;
        List<Float> valueList = new ArrayList<>();
        // Three rounds with intensity 1, 0.75 and 0.5 give 0, -L, 0, L, then 0, -0.75L, 0, 0.75L,
        // then 0, -0.5L, 0, 0.5L, and a final 0, which makes 13 values in all.
        for (int i = 0; i < 3; i++) {
            valueList.add(0.0f);
            float intensity = 1.0f - (i * intensityStep);
            valueList.add(-shakeLength * intensity);
            valueList.add(0.0f);
            valueList.add(intensity * shakeLength);
        }
        valueList.add(0.0f);
        float[] values = new float[valueList.size()];
        for (int i = 0; i < valueList.size(); i++) {
            values[i] = valueList.get(i);
        }
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.addUpdateListener(new ShakeListener(view, 1));
        animator.setInterpolator(interpolator);
        // ofFloat spaces the 13 values evenly, so each of the 12 steps takes about 67 ms before
        // the interpolator reshapes the timing.
        animator.setDuration(800L);
        animator.start();
    }
}
