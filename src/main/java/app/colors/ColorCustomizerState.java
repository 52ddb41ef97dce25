package app.colors;

/** Told that an element's setting changed, before the section's change listener runs. */
public interface ColorCustomizerState {
    void invalidate();
}
