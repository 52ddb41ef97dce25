// Stand-in for the Astronomy Engine's Equatorial (outside code, not served): right ascension in
// hours, declination in degrees, distance in AU, and the same place as a vector.
package app.astronomy;

public final class ApparentPosition {
    public final double rightAscension;
    public final double declination;
    public final double distance;
    public final Vector vector;

    ApparentPosition(Vector vector) {
        this.vector = vector;
        this.distance = vector.length();
        double ra = Math.toDegrees(Math.atan2(vector.y, vector.x)) / 15.0;
        this.rightAscension = ra < 0.0 ? ra + 24.0 : ra;
        this.declination = Math.toDegrees(Math.asin(vector.z / distance));
    }
}
