/*
 * Mutable width, height and scale, each zero until set.
 */
package app.shape;

public final class SizeValues {

    public float width;
    public float height;
    public float scale;

    public SizeValues() {}

    public SizeValues(int ignored) {}
}
