package app.ui3;

import android.graphics.Bitmap;

import app.scheme.ColorScheme;

import com.google.android.material.color.utilities.QuantizerCelebi;
import com.google.android.material.color.utilities.Scheme;
import com.google.android.material.color.utilities.Score;

/** Colours taken from an image, with Material's colour quantizer and scoring. */
public final class ColorExtractor {

    private ColorExtractor() {
    }

    /** The colour a scheme is built from: the best-scoring of the image's quantized colours. */
    public static int extractSeedColor(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return Score.score(QuantizerCelebi.quantize(pixels, 128)).get(0);
    }

    /** The light scheme of the image's seed colour. */
    public static ColorScheme extractScheme(Bitmap bitmap) {
        Scheme source = Scheme.light(extractSeedColor(bitmap));
        ColorScheme scheme = new ColorScheme();
        scheme.primary = source.getPrimary();
        scheme.onPrimary = source.getOnPrimary();
        scheme.primaryContainer = source.getPrimaryContainer();
        scheme.onPrimaryContainer = source.getOnPrimaryContainer();
        scheme.secondary = source.getSecondary();
        scheme.onSecondary = source.getOnSecondary();
        scheme.secondaryContainer = source.getSecondaryContainer();
        scheme.onSecondaryContainer = source.getOnSecondaryContainer();
        scheme.tertiary = source.getTertiary();
        scheme.onTertiary = source.getOnTertiary();
        scheme.tertiaryContainer = source.getTertiaryContainer();
        scheme.onTertiaryContainer = source.getOnTertiaryContainer();
        scheme.error = source.getError();
        scheme.onError = source.getOnError();
        scheme.errorContainer = source.getErrorContainer();
        scheme.onErrorContainer = source.getOnErrorContainer();
        scheme.background = source.getBackground();
        scheme.onBackground = source.getOnBackground();
        scheme.surface = source.getSurface();
        scheme.onSurface = source.getOnSurface();
        scheme.surfaceVariant = source.getSurfaceVariant();
        scheme.onSurfaceVariant = source.getOnSurfaceVariant();
        scheme.outline = source.getOutline();
        scheme.outlineVariant = source.getOutlineVariant();
        scheme.shadow = source.getShadow();
        scheme.scrim = source.getScrim();
        scheme.inverseSurface = source.getInverseSurface();
        scheme.inverseOnSurface = source.getInverseOnSurface();
        scheme.inversePrimary = source.getInversePrimary();
        return scheme;
    }
}
