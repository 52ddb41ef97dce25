// Stand-in for the Astronomy Engine's rise/set altitude function (outside code, not served): how
// far a body's upper or lower limb stands above the target altitude, signed so that the searched
// event (rise or set) is an ascent through zero.
package app.astronomy;

public final class AltitudeSearch {
    private final CelestialBody body;
    private final EventType direction;
    private final ObserverPosition observer;
    private final double bodyRadius;
    private final double targetAltitude;

    public AltitudeSearch(CelestialBody body, EventType direction, ObserverPosition observer, double bodyRadius, double targetAltitude) {
        this.body = body;
        this.direction = direction;
        this.observer = observer;
        this.bodyRadius = bodyRadius;
        this.targetAltitude = targetAltitude;
    }

    public double evaluate(JulianDate time) {
        ApparentPosition ofDate = CelestialMath.equator(body, time, observer, RefractionMode.Corrected);
        HorizontalCoordinates hor = CelestialMath.horizon(time, observer, ofDate.rightAscension, ofDate.declination, PositionMode.None);
        double altitude = hor.altitude + Math.toDegrees(Math.asin(bodyRadius / ofDate.distance));
        double above = altitude - targetAltitude;
        return direction == EventType.Rise ? above : -above;
    }
}
