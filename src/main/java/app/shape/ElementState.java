/*
 * Immutable pairing of an ElementSelection with a flag telling whether it is interactive.
 */
package app.shape;

public final class ElementState {
    public final ElementSelection element;
    public final boolean interactive;

    public ElementState(ElementSelection element, boolean interactive) {
        this.element = element;
        this.interactive = interactive;
    }
}
