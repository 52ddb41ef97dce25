/*
 * Converts x and y between data space and view space, converts sizes to and from pixels and
 * fractions, and carries an enabled flag.
 */
package app.shape;

public interface ViewTransform {
    float fromFraction(float simContentWidth);

    float toViewY(float simY);

    float toDataX(float simX);

    public boolean isEnabled();

    public float scaleFromPixels(float simWidth);

    public float toViewX(float simX);

    public float scaleToPixels(float simWidth);

    public void setEnabled(boolean invalidated);

    public float toDataY(float simY);


}
