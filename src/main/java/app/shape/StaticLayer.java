package app.shape;

/**
 * Marks a layer that is drawn without animation: the designer does not prepare and draw it again
 * in its animated state while automation plays.
 */
public interface StaticLayer {
}
