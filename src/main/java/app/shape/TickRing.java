package app.shape;

import java.util.ArrayList;

/** The custom tick layers of one display state, each paired with its other-state twin by key. */
public class TickRing {
    public final ArrayList<ElementSelection> elements = new ArrayList<>();

    /** The layer with the given key, or null. */
    public ElementSelection findMatch(String key) {
        if (key == null) {
            return null;
        }
        for (ElementSelection element : elements) {
            if (element != null && key.equals(element.key)) {
                return element;
            }
        }
        return null;
    }
}
