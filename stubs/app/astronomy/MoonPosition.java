// Stand-in for the Astronomy Engine's geocentric Moon model (outside code, not served): ecliptic
// latitude and longitude of date in degrees, distance in AU.
package app.astronomy;

import geo.SphericalPoint;

public final class MoonPosition {
    private final JulianDate time;

    public MoonPosition(JulianDate time) {
        this.time = time;
    }

    public SphericalPoint spherical() {
        double[] m = CelestialMath.moonEcliptic(time);
        return new SphericalPoint(m[1], m[0], m[2]);
    }
}
