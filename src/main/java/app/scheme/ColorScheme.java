package app.scheme;

/** The colour roles of a Material colour scheme, as ARGB values. */
public final class ColorScheme {
    public int primary;
    public int onPrimary;
    public int primaryContainer;
    public int onPrimaryContainer;
    public int secondary;
    public int onSecondary;
    public int secondaryContainer;
    public int onSecondaryContainer;
    public int tertiary;
    public int onTertiary;
    public int tertiaryContainer;
    public int onTertiaryContainer;
    public int error;
    public int onError;
    public int errorContainer;
    public int onErrorContainer;
    public int background;
    public int onBackground;
    public int surface;
    public int onSurface;
    public int surfaceVariant;
    public int onSurfaceVariant;
    public int outline;
    public int outlineVariant;
    public int shadow;
    public int scrim;
    public int inverseSurface;
    public int inverseOnSurface;
    public int inversePrimary;
}
