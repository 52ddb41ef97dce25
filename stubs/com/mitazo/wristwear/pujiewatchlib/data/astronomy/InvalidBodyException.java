// Stand-in for the Astronomy Engine's InvalidBodyException (outside code, not served): a body the
// calculation does not support.
package com.mitazo.wristwear.pujiewatchlib.data.astronomy;

public class InvalidBodyException extends IllegalArgumentException {
    public InvalidBodyException(Object body) {
        super("Invalid body: " + body);
    }
}
