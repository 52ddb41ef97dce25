/*
 * Wraps one string that cannot be reassigned after construction.
 */
package app.model;

public final class TextValue {
    public final String value;

    public TextValue(String value) {
        this.value = value;
    }
}
