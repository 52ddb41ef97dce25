package app.shape;

import java.util.ArrayList;

/**
 * The placed elements of one display state of a face, in drawing order. The editor's lists read
 * and reorder them; the renderer draws them and looks up an element's counterpart by its link.
 */
public final class ElementCollection {
    public final ArrayList<ElementSelection> elements = new ArrayList<>();
    /** The same list, under the name the element menu uses. */
    public final ArrayList<ElementSelection> items = elements;
    /** Set while the elements move between the two display states. */
    public boolean transitioning;
    /** Set while an element runs its own animation. */
    public boolean animating;

    public boolean isTransitioning() {
        return transitioning;
    }

    public boolean isAnimating() {
        return animating;
    }

    /** The element with this id, or null. */
    public ElementSelection findById(String id) {
        if (id == null) return null;
        for (ElementSelection element : elements) {
            if (id.equals(element.id)) return element;
        }
        return null;
    }

    /** The element sharing this link with an element of the other display state, or null. */
    public ElementSelection findLinked(String linkId) {
        if (linkId == null) return null;
        for (ElementSelection element : elements) {
            if (linkId.equals(element.linkId)) return element;
        }
        return null;
    }

    /** Whether an element draws a watch part of this type. */
    public boolean contains(ElementType2 watchPart) {
        for (ElementSelection element : elements) {
            if (element != null && element.getDocument() != null && element.getDocument().watchPart == watchPart) return true;
        }
        return false;
    }

    /** The element of this group, or null. */
    public ElementSelection find(String groupKey) {
        if (groupKey == null) return null;
        for (ElementSelection element : elements) {
            if (groupKey.equals(element.groupKey)) return element;
        }
        return null;
    }
}
