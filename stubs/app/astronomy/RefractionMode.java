// Stand-in for the Astronomy Engine's aberration option of its equator call (outside code, not
// served): Corrected adds the annual aberration of light to the apparent position.
package app.astronomy;

public enum RefractionMode {
    None, Corrected
}
