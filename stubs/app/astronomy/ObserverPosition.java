// Stand-in for the Astronomy Engine's Observer (outside code, not served): a place on the Earth.
package app.astronomy;

public final class ObserverPosition {
    public final double latitude;
    public final double longitude;
    public final double height;

    public ObserverPosition(double latitude, double longitude, double height) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.height = height;
    }
}
