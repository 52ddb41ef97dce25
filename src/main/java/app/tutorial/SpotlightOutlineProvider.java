/*
 * Gives the spotlight view a circular outline of the spotlight's radius around its center, shifted
 * down by offsetY. No outline is set before center exists.
 */
package app.tutorial;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class SpotlightOutlineProvider extends ViewOutlineProvider {
    public final Spotlight spotlight;

    public SpotlightOutlineProvider(Spotlight spotlight) {
        this.spotlight = spotlight;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        int[] center = spotlight.center;
        if (center == null) {
            return;
        }

        float radius = spotlight.radius;
        outline.setOval((int) ((float) center[0] - radius),
                (int)((float)center[1] - radius),
                (int)((float)center[0] + radius),
                (int)((float)center[1] + radius)
        );

        // alpha is on a 0–255 scale and Outline takes 0–1, so 255 maps to 1.0 and 128 to about
        // 0.5.
        outline.setAlpha((float) spotlight.alpha / 255.0f);
        outline.offset(0, spotlight.offsetY);
    }
}
