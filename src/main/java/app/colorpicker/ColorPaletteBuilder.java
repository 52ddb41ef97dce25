package app.colorpicker;

/** The name most callers use for the swatch and action-editor helpers of {@link Designer}. */
public final class ColorPaletteBuilder extends Designer {
}
