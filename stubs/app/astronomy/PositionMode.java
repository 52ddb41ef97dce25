// Stand-in for the Astronomy Engine's refraction option of its horizon call (outside code, not
// served): Normal lifts the altitude by the atmospheric refraction.
package app.astronomy;

public enum PositionMode {
    None, Normal
}
