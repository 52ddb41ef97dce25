// Stand-in for the Astronomy Engine's MoonQuarterInfo (outside code, not served): 0 new moon,
// 1 first quarter, 2 full moon, 3 third quarter, and when it happens.
package app.astronomy;

public final class MoonQuarter {
    public final int quarter;
    public final JulianDate time;

    MoonQuarter(int quarter, JulianDate time) {
        this.quarter = quarter;
        this.time = time;
    }
}
