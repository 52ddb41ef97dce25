// Stand-in for the Astronomy Engine's HourAngleInfo (outside code, not served): when a body
// reaches an hour angle.
package app.astronomy;

public final class HourAngleInfo {
    public final JulianDate time;

    HourAngleInfo(JulianDate time) {
        this.time = time;
    }
}
