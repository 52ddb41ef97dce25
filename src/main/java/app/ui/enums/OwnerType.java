package app.ui.enums;

/**
 * Who provides a cloud item other than a user: an item with an owner is one of Mitazo's own
 * (its cards read "Mitazo" where a designer's name would stand).
 */
public enum OwnerType {
    Mitazo(0xFFFFC107);

    /** The ring colour of the owner's card previews. */
    public final int color;

    OwnerType(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
