package app.complications;

/**
 * Index of a complication type as the designer's preview and the share renderer store it: the
 * type's position counted from 1, so 0 stays free for "no type".
 */
public final class ComplicationTypes {

    public static int toIndex(final ComplicationType type) {
        return type.ordinal() + 1;
    }
}
