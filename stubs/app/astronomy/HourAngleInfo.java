// Stand-in for the Astronomy Engine's HourAngleInfo (outside code, not served): when a body
// reaches an hour angle.
package app.astronomy;

public final class HourAngleInfo {
    public final JulianDate time;
    /** The same moment, under the name the sun object's code reads. */
    public final JulianDate event;

    HourAngleInfo(JulianDate time) {
        this.time = time;
        this.event = time;
    }
}
