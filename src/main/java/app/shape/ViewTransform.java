package app.shape;

/**
 * Converts between model and view coordinates and lengths, and holds an invalidation flag that
 * layers read before reusing cached geometry.
 */
public interface ViewTransform {
    float toContentWidth(float simContentWidth);

    float toViewY(float simY);

    float toModelX(float simX);

    public boolean isInvalidated();

    public float toModelLength(float simWidth);

    public float toViewX(float simX);

    public float toViewLength(float simWidth);

    public void setInvalidated(boolean invalidated);

    public float toModelY(float simY);


}
