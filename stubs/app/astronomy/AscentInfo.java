// Stand-in for the Astronomy Engine's AscentInfo (outside code, not served): a time window in
// which a searched altitude function rises through zero.
package app.astronomy;

public final class AscentInfo {
    public final JulianDate start;
    public final JulianDate end;

    AscentInfo(JulianDate start, JulianDate end) {
        this.start = start;
        this.end = end;
    }
}
