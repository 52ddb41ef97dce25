// Stand-in for the Astronomy Engine's InternalError (outside code, not served): a search found a
// result it should not have.
package com.mitazo.wristwear.pujiewatchlib.data.astronomy;

public class InternalError extends RuntimeException {
    public InternalError(String message) {
        super(message);
    }
}
