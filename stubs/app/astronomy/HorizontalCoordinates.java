// Stand-in for the Astronomy Engine's Topocentric (outside code, not served): azimuth from north
// through east and altitude, in degrees.
package app.astronomy;

public final class HorizontalCoordinates {
    public final double azimuth;
    public final double altitude;

    HorizontalCoordinates(double azimuth, double altitude) {
        this.azimuth = azimuth;
        this.altitude = altitude;
    }
}
