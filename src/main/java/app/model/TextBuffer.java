/*
 * Holds one mutable string, which is null until it is assigned.
 */
package app.model;

public final class TextBuffer {
    public String text;
}
