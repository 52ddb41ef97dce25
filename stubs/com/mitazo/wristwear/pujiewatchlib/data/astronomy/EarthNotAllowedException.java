// Stand-in for the Astronomy Engine's EarthNotAllowedException (outside code, not served): the
// Earth was given where only another body makes sense (rise and set seen from the Earth).
package com.mitazo.wristwear.pujiewatchlib.data.astronomy;

public class EarthNotAllowedException extends IllegalArgumentException {
    public EarthNotAllowedException() {
        super("The Earth is not allowed as the body parameter.");
    }
}
