/*
 * Returns an eased value from elapsed time t over totalDuration, a start value currentValue and a
 * change amount duration. The curve is picked by type: 0 gives elastic ease-in, 1 gives quintic
 * ease-out, and any other value gives sine ease-in.
 */
package easing;

import animation.Easing;

public final class EasingEvaluator extends Easing {
    public final int type;

    public EasingEvaluator(float distance, int type) {
        super(distance);
        this.type = type;
    }

    @Override
    public final Float evaluate(float t, float currentValue, float duration, float totalDuration) {
        switch (this.type) {
            case 0:
                // elastic ease-in
                Float result;
                float progress = t / totalDuration;
                // The two endpoints are returned exactly, so the oscillating formula never runs at
                // t 0 or at full progress.
                if (t == 0.0f) {
                    result = Float.valueOf(currentValue);
                } else if (progress == 1.0f) {
                    result = Float.valueOf(currentValue + duration);
                } else {
                    // The period is 0.3 of totalDuration, and the curve is shifted by a quarter of
                    // that period.
                    float period = totalDuration * 0.3f;
                    float shift = period / 4.0f;
                    float shiftedProgress = progress - 1.0f;
                    result = Float.valueOf(-(duration * (float) Math.pow(2.0d, 10.0f * shiftedProgress) * (float) Math.sin(((shiftedProgress * totalDuration) - shift) * 6.2831855f / period)) + currentValue);
                }
                return result;
            case 1:
                // quintic ease-out
                float shifted = (t / totalDuration) - 1.0f;
                return Float.valueOf((shifted * shifted * shifted * shifted * shifted + 1.0f) * duration + currentValue);
            // At progress 0 the cosine is 1 and the result is currentValue; at progress 1 it is 0
            // and the result is currentValue plus duration.
            default:
                // sine ease-in
                return Float.valueOf((-duration) * ((float) Math.cos((t / totalDuration) * 1.5707963267948966d)) + duration + currentValue);
        }
    }
}
