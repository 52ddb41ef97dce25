/*
 * Keeps gradient shaders for drawing and rebuilds them only when their inputs change. Linear and
 * radial gradients each come in a normal and a color-swapped form. Both kinds share the cached
 * colors and radius, so an update of one changes what the other compares against.
 */
package widget.settings;

import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import app.graphics.CanvasUtils;

public final class GradientCache {
    public int cachedSize;
    public double cachedDiameter;
    public double cachedOffset;
    public LinearGradient linearGradient;
    public LinearGradient linearGradientReversed;
    public RadialGradient radialGradient;
    public RadialGradient radialGradientReversed;
    public int startColor;
    public int endColor;
    public double radiusCache;

    public final void updateLinearGradients(double radius, int startColor, int endColor, int size) {
        // Only a first build or a change of color or radius causes a rebuild; a new size alone
        // keeps the old shaders.
        if (this.linearGradient == null || this.startColor != startColor || this.endColor != endColor || this.radiusCache != radius) {
            this.cachedSize = size;
            double diameter = 2 * radius;
            // The band is centered in the size. Size 100 and radius 30 give diameter 60 and offset
            // 20, so the gradient runs from y 20 to 80 and mirrors beyond.
            double offset = (size - diameter) / 2;
            float y1 = (float) offset;
            float y2 = (float) (offset + diameter);
            this.linearGradient = new LinearGradient(0, y1, 0, y2, startColor, endColor, Shader.TileMode.MIRROR);
            this.linearGradientReversed = new LinearGradient(0, y1, 0, y2, endColor, startColor, Shader.TileMode.MIRROR);

            this.startColor = startColor;
            this.endColor = endColor;
            this.radiusCache = radius;
        }
    }

    /**
     * Uses the cached size, radius and colors, so updateLinearGradients must have run first. Both
     * colors are brightened by 50, and a new shader is made on each call.
     */
    public final LinearGradient createLinearGradient() {
        double offset = (this.cachedSize - this.radiusCache * 2) / 2;
        float y1 = (float) offset;
        float y2 = (float) (this.radiusCache * 2 + offset);
        return new LinearGradient(
                0,
                y1,
                0,
                y2,
                CanvasUtils.brightenColor(startColor, 50),
                CanvasUtils.brightenColor(endColor, 50),
                Shader.TileMode.MIRROR);
    }

    /** The hand drawer's names: the band of a hand of the given length, and its faded tip. */
    public final void update(double radius, int startColor, int endColor, int size) {
        updateLinearGradients(radius, startColor, endColor, size);
    }

    public final Shader fadedShader() {
        return createLinearGradient();
    }

    public final void updateRadialGradients(int startColor, int endColor, double diameter, float centerX, float centerY) {
        // The diameter is used as the radial gradient's radius and stored in the shared radius
        // field. A new center alone does not cause a rebuild.
        if (this.radialGradient == null || this.startColor != startColor || this.endColor != endColor || this.radiusCache != diameter) {
            this.radialGradient = new RadialGradient(centerX, centerY, (float) diameter, startColor, endColor, Shader.TileMode.CLAMP);
            this.radialGradientReversed = new RadialGradient(centerX, centerY, (float) diameter, endColor, startColor, Shader.TileMode.CLAMP);
            this.startColor = startColor;
            this.endColor = endColor;
            this.radiusCache = diameter;
        }
    }
}
