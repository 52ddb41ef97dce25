/*
 * Supplies a label, its enum choices and the current value as text.
 */
package app.common;

public interface ValueProvider {
    String getLabel();
    Enum[] getValues();
    String getValue();
}
